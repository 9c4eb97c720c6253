/*
 * Holds eight views of one widget_multi_select_v2_item option as final fields. The inflate
 * overloads build the option from the layout, with or without a parent, and the bind overloads
 * attach to a view that already holds it. Each overload without a component argument passes
 * DataBindingUtil.getDefaultComponent() to its deprecated counterpart, which calls ViewDataBinding
 * with this layout's id.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;

/**
 * One option of a multi-select (v2): the check box with the option's info rows, its notice and the link to its details.
 */
public abstract class WidgetMultiSelectV2ItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout notice;

  @NonNull
  public final View noticeDivider;

  @NonNull
  public final TextView noticeText;

  @NonNull
  public final CheckBox optionCheck;

  @NonNull
  public final View optionDetailsDivider;

  @NonNull
  public final TextView optionDetailsLabel;

  @NonNull
  public final LinearLayout optionInfo;

  @NonNull
  public final LinearLayout optionItem;

  /**
   * Views arrive in alphabetical order of field name, not layout order; several share the type
   * LinearLayout or View, so a subclass that swapped two of them would still compile and bind the
   * wrong view.
   */
  protected WidgetMultiSelectV2ItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout notice, View noticeDivider, TextView noticeText, CheckBox optionCheck, View optionDetailsDivider, TextView optionDetailsLabel, LinearLayout optionInfo, LinearLayout optionItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.notice = notice;
    this.noticeDivider = noticeDivider;
    this.noticeText = noticeText;
    this.optionCheck = optionCheck;
    this.optionDetailsDivider = optionDetailsDivider;
    this.optionDetailsLabel = optionDetailsLabel;
    this.optionInfo = optionInfo;
    this.optionItem = optionItem;
  }

  @NonNull
  public static WidgetMultiSelectV2ItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WidgetMultiSelectV2ItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the option is added to root; with false, root only lends its layout
    // parameters.
    return ViewDataBinding.<WidgetMultiSelectV2ItemBinding>inflateInternal(inflater, R.layout.widget_multi_select_v2_item, root, attachToRoot, component);
  }

  @NonNull
  public static WidgetMultiSelectV2ItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WidgetMultiSelectV2ItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Creates the option detached, with a null root and no parent layout parameters.
    return ViewDataBinding.<WidgetMultiSelectV2ItemBinding>inflateInternal(inflater, R.layout.widget_multi_select_v2_item, null, false, component);
  }

  public static WidgetMultiSelectV2ItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WidgetMultiSelectV2ItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from widget_multi_select_v2_item.
    return (WidgetMultiSelectV2ItemBinding)bind(component, view, R.layout.widget_multi_select_v2_item);
  }
}
