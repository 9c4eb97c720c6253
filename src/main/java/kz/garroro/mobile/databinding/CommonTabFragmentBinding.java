/*
 * Gives typed access to the common_tab_fragment layout, whose root view is a ViewPager. The
 * inflate and bind overloads either create the layout with its binding or attach a binding to an
 * existing tree. Overloads without a component use DataBindingUtil's default component and forward
 * to the deprecated ones, which call ViewDataBinding. The binding sets no pager adapter, so
 * callers must supply one.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import androidx.viewpager.widget.ViewPager;

public abstract class CommonTabFragmentBinding extends ViewDataBinding {
  /**
   * The pager is the layout's root view, so getRoot returns the same object.
   */
  @NonNull
  public final ViewPager pager;

  /**
   * The subclass passes zero for _localFieldCount, as the layout observes no fields.
   */
  protected CommonTabFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewPager pager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pager = pager;
  }

  @NonNull
  public static CommonTabFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the pager has no layout parameters until a container adds it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CommonTabFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the pager is added to root; otherwise root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CommonTabFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CommonTabFragmentBinding>inflateInternal(inflater, R.layout.common_tab_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static CommonTabFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CommonTabFragmentBinding>inflateInternal(inflater, R.layout.common_tab_fragment, null, false, component);
  }

  public static CommonTabFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CommonTabFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The library maps this layout id to this binding type, which makes the cast valid.
    return (CommonTabFragmentBinding)bind(component, view, R.layout.common_tab_fragment);
  }
}
