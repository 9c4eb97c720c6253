/*
 * Gives typed access to the info label and info value text views of one
 * widget_multi_select_v2_item_info row, either inflated fresh or bound to a view that already
 * holds that layout. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to their deprecated counterparts, which call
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
 * One info row of a multi-select option: label and value.
 */
public abstract class WidgetMultiSelectV2ItemInfoBinding extends ViewDataBinding {
  @NonNull
  public final TextView infoLabel;

  @NonNull
  public final TextView infoValue;

  /**
   * Subclasses supply the two text views, label first, then value; both fields are final and are
   * set only here.
   */
  protected WidgetMultiSelectV2ItemInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView infoLabel, TextView infoValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.infoLabel = infoLabel;
    this.infoValue = infoValue;
  }

  @NonNull
  public static WidgetMultiSelectV2ItemInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WidgetMultiSelectV2ItemInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the row is added to root; with false, root only lends its layout
    // parameters.
    return ViewDataBinding.<WidgetMultiSelectV2ItemInfoBinding>inflateInternal(inflater, R.layout.widget_multi_select_v2_item_info, root, attachToRoot, component);
  }

  @NonNull
  public static WidgetMultiSelectV2ItemInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WidgetMultiSelectV2ItemInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false leave the row detached.
    return ViewDataBinding.<WidgetMultiSelectV2ItemInfoBinding>inflateInternal(inflater, R.layout.widget_multi_select_v2_item_info, null, false, component);
  }

  public static WidgetMultiSelectV2ItemInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WidgetMultiSelectV2ItemInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from widget_multi_select_v2_item_info.
    return (WidgetMultiSelectV2ItemInfoBinding)bind(component, view, R.layout.widget_multi_select_v2_item_info);
  }
}
