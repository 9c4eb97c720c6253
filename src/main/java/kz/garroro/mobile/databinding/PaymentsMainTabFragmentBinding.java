/*
 * Gives typed access to the views of the payments_main_tab_fragment layout, which binds a single
 * ViewPager2 exposed as pager. The static inflate overloads all end in
 * ViewDataBinding.inflateInternal with that layout id, and the bind overloads wrap a view that is
 * already inflated. The overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent(). The concrete subclass supplies the constructor arguments
 * taken from the mapped view tree.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import kz.garroro.mobile.R;

public abstract class PaymentsMainTabFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ViewPager2 pager;

  /**
   * Subclasses pass in the pager found in the inflated tree. The local field count goes to
   * ViewDataBinding, which sizes its observed-field tracking from it.
   */
  protected PaymentsMainTabFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewPager2 pager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pager = pager;
  }

  @NonNull
  public static PaymentsMainTabFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This is the non-deprecated entry point; it defers to the four-argument form with the default
    // binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PaymentsMainTabFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PaymentsMainTabFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the inflated view is not
    // added to it, as in LayoutInflater's contract.
    return ViewDataBinding.<PaymentsMainTabFragmentBinding>inflateInternal(inflater, R.layout.payments_main_tab_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PaymentsMainTabFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PaymentsMainTabFragmentBinding>inflateInternal(inflater, R.layout.payments_main_tab_fragment, null, false, component);
  }

  public static PaymentsMainTabFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PaymentsMainTabFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from payments_main_tab_fragment.
    return (PaymentsMainTabFragmentBinding)bind(component, view, R.layout.payments_main_tab_fragment);
  }
}
