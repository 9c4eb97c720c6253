/*
 * Declares the typed holder for the service list fragment layout, with no bindable variables. It
 * exposes the SearchButton named searchView and the SwipeRecycler named serviceRecycler. Instances
 * come from inflate, which creates the layout from service_list_fragment, or from bind, which
 * wraps a view already built from it. Each path ends in the data binding library and casts the
 * result to this type.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.view.layouts.SwipeRecycler;
import kz.garroro.mobile.view.widgets.SearchButton;

public abstract class ServiceListFragmentBinding extends ViewDataBinding {
  @NonNull
  public final SearchButton searchView;

  @NonNull
  public final SwipeRecycler serviceRecycler;

  protected ServiceListFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SearchButton searchView, SwipeRecycler serviceRecycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.searchView = searchView;
    this.serviceRecycler = serviceRecycler;
  }

  /**
   * attachToRoot decides whether the inflated tree joins root at once or only borrows its layout
   * parameters.
   */
  @NonNull
  public static ServiceListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Overloads without a component pass DataBindingUtil's default component.
   */
  @NonNull
  public static ServiceListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ServiceListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ServiceListFragmentBinding>inflateInternal(inflater, kz.garroro.mobile.R.layout.service_list_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ServiceListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ServiceListFragmentBinding>inflateInternal(inflater, kz.garroro.mobile.R.layout.service_list_fragment, null, false, component);
  }

  /**
   * Wraps an existing view instead of inflating; the layout id selects the binding class to
   * create.
   */
  public static ServiceListFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ServiceListFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (ServiceListFragmentBinding)bind(component, view, kz.garroro.mobile.R.layout.service_list_fragment);
  }
}
