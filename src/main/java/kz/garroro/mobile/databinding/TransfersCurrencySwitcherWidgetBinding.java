/*
 * Holds handles to the currency switcher layout's TabLayout and title TextView. The constructor
 * stores both views once; the static inflate overloads fill in the default component or a null
 * parent where the caller omits them, then call inflateInternal with
 * R.layout.transfers_currency_switcher_widget. bind casts the library's binding for an existing
 * view of that layout.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;

import kz.garroro.mobile.R;

public abstract class TransfersCurrencySwitcherWidgetBinding extends ViewDataBinding {
  /**
   * Final and non-null, because each view is found once and handed in by the subclass constructor.
   */
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView title;

  /**
   * The subclass passes the located views; _localFieldCount is the number of observable fields it
   * tracks.
   */
  protected TransfersCurrencySwitcherWidgetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TabLayout tabLayout, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = tabLayout;
    this.title = title;
  }

  @NonNull
  public static TransfersCurrencySwitcherWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TransfersCurrencySwitcherWidgetBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TransfersCurrencySwitcherWidgetBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // root supplies layout parameters, and attachToRoot decides whether the new view is added to
    // it.
    return ViewDataBinding.<TransfersCurrencySwitcherWidgetBinding>inflateInternal(inflater, R.layout.transfers_currency_switcher_widget, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static TransfersCurrencySwitcherWidgetBinding inflate(@NonNull LayoutInflater inflater,
      Object component) {
    // Inflates detached, with a null parent.
    return ViewDataBinding.<TransfersCurrencySwitcherWidgetBinding>inflateInternal(inflater, R.layout.transfers_currency_switcher_widget, null, false, component);
  }

  public static TransfersCurrencySwitcherWidgetBinding bind(@NonNull View view) {
    // Uses the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TransfersCurrencySwitcherWidgetBinding bind(@NonNull View view, Object component) {
    return (TransfersCurrencySwitcherWidgetBinding)bind(component, view, R.layout.transfers_currency_switcher_widget);
  }
}
