/*
 * Abstract binding for common_phone_edittext_inputlayout_widget that exposes no views and no
 * variables, only the root held by ViewDataBinding. Its inflate overloads create the layout
 * through ViewDataBinding.inflateInternal with this layout id, and its bind overloads wrap an
 * already inflated root. Either way the data binding runtime constructs the concrete subclass.
 * Overloads without a component fall back to DataBindingUtil's default.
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

/**
 * Binding for common_phone_edittext_inputlayout_widget; nothing in the app reads its views, so it holds the root only.
 */
public abstract class CommonPhoneEdittextInputlayoutWidgetBinding extends ViewDataBinding {
  /**
   * No views are passed in, so the subclass forwards only the component, root and field count.
   */
  protected CommonPhoneEdittextInputlayoutWidgetBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static CommonPhoneEdittextInputlayoutWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CommonPhoneEdittextInputlayoutWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing attachToRoot true also adds the inflated view to root.
    return ViewDataBinding.<CommonPhoneEdittextInputlayoutWidgetBinding>inflateInternal(inflater, R.layout.common_phone_edittext_inputlayout_widget, root, attachToRoot, component);
  }

  @NonNull
  public static CommonPhoneEdittextInputlayoutWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CommonPhoneEdittextInputlayoutWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent leaves the root without layout params from the inflater.
    return ViewDataBinding.<CommonPhoneEdittextInputlayoutWidgetBinding>inflateInternal(inflater, R.layout.common_phone_edittext_inputlayout_widget, null, false, component);
  }

  public static CommonPhoneEdittextInputlayoutWidgetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CommonPhoneEdittextInputlayoutWidgetBinding bind(@NonNull View view, @Nullable Object component) {
    // Valid only for the root view of common_phone_edittext_inputlayout_widget.
    return (CommonPhoneEdittextInputlayoutWidgetBinding)bind(component, view, R.layout.common_phone_edittext_inputlayout_widget);
  }
}
