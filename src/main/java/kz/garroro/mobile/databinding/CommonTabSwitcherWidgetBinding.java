/*
 * Gives typed access to the common_tab_switcher_widget layout's two named views: a TextView and a
 * Material TabLayout. The inflate overloads create the layout with its binding, and bind attaches
 * a binding to a view tree that already exists. Overloads without a component use
 * DataBindingUtil's default component and forward to the deprecated versions, which call
 * ViewDataBinding. The binding sets no tabs, title text or visibility; callers handle all of them.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.google.android.material.tabs.TabLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;

/**
 * Binding for common_tab_switcher_widget: an optional title above a tab layout; no variables.
 */
public abstract class CommonTabSwitcherWidgetBinding extends ViewDataBinding {
  /**
   * No tabs or selection listener are added here, so the layout starts with whatever tabs its XML
   * defines.
   */
  @NonNull
  public final TabLayout tabLayout;

  /**
   * The binding never writes to it, so whether the title shows depends on the layout's defaults
   * and on callers.
   */
  @NonNull
  public final TextView title;

  /**
   * Arguments follow the alphabetical order of the field names. The subclass passes slot 2, then
   * slot 1.
   */
  protected CommonTabSwitcherWidgetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabLayout tabLayout, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = tabLayout;
    this.title = title;
  }

  @NonNull
  public static CommonTabSwitcherWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the caller adds the
    // returned root itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CommonTabSwitcherWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CommonTabSwitcherWidgetBinding>inflateInternal(inflater, R.layout.common_tab_switcher_widget, root, attachToRoot, component);
  }

  @NonNull
  public static CommonTabSwitcherWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the root gets layout parameters only once a container adds it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CommonTabSwitcherWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CommonTabSwitcherWidgetBinding>inflateInternal(inflater, R.layout.common_tab_switcher_widget, null, false, component);
  }

  public static CommonTabSwitcherWidgetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CommonTabSwitcherWidgetBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the library mapping this layout id to this binding type.
    return (CommonTabSwitcherWidgetBinding)bind(component, view, R.layout.common_tab_switcher_widget);
  }
}
