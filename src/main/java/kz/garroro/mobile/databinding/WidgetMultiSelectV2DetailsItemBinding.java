/*
 * Gives typed access to the label and value text views of one widget_multi_select_v2_details_item
 * row, and creates that row either by inflating the layout or by attaching to a view that already
 * holds it. Each overload without a component argument passes
 * DataBindingUtil.getDefaultComponent() to its deprecated counterpart, which then calls
 * ViewDataBinding with this layout's id.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;

/**
 * One row of an option's details page: label and value.
 */
public abstract class WidgetMultiSelectV2DetailsItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView label;

  @NonNull
  public final TextView value;

  /**
   * Subclasses pass in the two views they found in the layout; both fields are final and are set
   * only here.
   */
  protected WidgetMultiSelectV2DetailsItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView label, TextView value) {
    super(_bindingComponent, _root, _localFieldCount);
    this.label = label;
    this.value = value;
  }

  @NonNull
  public static WidgetMultiSelectV2DetailsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WidgetMultiSelectV2DetailsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new row is added to root; with false, root only lends its layout
    // parameters and the row stays detached.
    return ViewDataBinding.<WidgetMultiSelectV2DetailsItemBinding>inflateInternal(inflater, R.layout.widget_multi_select_v2_details_item, root, attachToRoot, component);
  }

  @NonNull
  public static WidgetMultiSelectV2DetailsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WidgetMultiSelectV2DetailsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false give a detached row without a parent's layout parameters.
    return ViewDataBinding.<WidgetMultiSelectV2DetailsItemBinding>inflateInternal(inflater, R.layout.widget_multi_select_v2_details_item, null, false, component);
  }

  public static WidgetMultiSelectV2DetailsItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WidgetMultiSelectV2DetailsItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (WidgetMultiSelectV2DetailsItemBinding)bind(component, view, R.layout.widget_multi_select_v2_details_item);
  }
}
