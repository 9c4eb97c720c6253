/*
 * Declares the binding for the transfers_main_tab_fragment layout, whose only exposed view is a
 * ViewPager held in pager. Every inflate and bind overload ends in the base class with that layout
 * id, and the overloads without a component argument use DataBindingUtil's default component.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import kz.garroro.mobile.R;

public abstract class TransfersMainTabFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ViewPager pager;

  /**
   * The subclass finds the pager handle, which stays fixed for the binding's lifetime.
   */
  protected TransfersMainTabFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ViewPager pager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pager = pager;
  }

  /**
   * With attachToRoot false, the caller must add the returned root view to a parent itself.
   */
  @NonNull
  public static TransfersMainTabFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TransfersMainTabFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TransfersMainTabFragmentBinding>inflateInternal(inflater, R.layout.transfers_main_tab_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static TransfersMainTabFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TransfersMainTabFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root element's layout parameters are not resolved against
    // any container.
    return ViewDataBinding.<TransfersMainTabFragmentBinding>inflateInternal(inflater, R.layout.transfers_main_tab_fragment, null, false, component);
  }

  public static TransfersMainTabFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TransfersMainTabFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view tree already inflated from transfers_main_tab_fragment.
    return (TransfersMainTabFragmentBinding)bind(component, view, R.layout.transfers_main_tab_fragment);
  }
}
