/*
 * Abstract base for the exchange layout: it exposes its two widgets as public final fields and
 * offers static entry points that inflate the layout or bind an existing view. Each overload
 * without a component passes DataBindingUtil's default component. The inflate overloads end in
 * inflateInternal with transfers_multi_currency_exchange_view, and bind casts the base bind
 * result. The concrete subclass supplies both widgets from the inflated hierarchy through the
 * protected constructor.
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
import kz.garroro.mobile.modules.transfers.process.views.CurrencySwitcherWidget;
import kz.garroro.mobile.modules.transfers.process.views.MultiCurrencyAmountWidget;

/**
 * Binding for the two-currency exchange view: the currency switcher above the linked source and
 * target amounts.
 */
public abstract class TransfersMultiCurrencyExchangeViewBinding extends ViewDataBinding {
  @NonNull
  public final MultiCurrencyAmountWidget amount;

  @NonNull
  public final CurrencySwitcherWidget currencies;

  protected TransfersMultiCurrencyExchangeViewBinding(Object _bindingComponent, View _root, int _localFieldCount, MultiCurrencyAmountWidget amount, CurrencySwitcherWidget currencies) {
    super(_bindingComponent, _root, _localFieldCount);
    // Both widgets are assigned once here and never reassigned, so callers may keep references for
    // the binding's lifetime.
    this.amount = amount;
    this.currencies = currencies;
  }

  @NonNull
  public static TransfersMultiCurrencyExchangeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TransfersMultiCurrencyExchangeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated root is added to root; with false, root only supplies
    // layout params.
    return ViewDataBinding.<TransfersMultiCurrencyExchangeViewBinding>inflateInternal(inflater, R.layout.transfers_multi_currency_exchange_view, root, attachToRoot, component);
  }

  @NonNull
  public static TransfersMultiCurrencyExchangeViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TransfersMultiCurrencyExchangeViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the root's XML layout params are not applied until the caller adds
    // the view somewhere.
    return ViewDataBinding.<TransfersMultiCurrencyExchangeViewBinding>inflateInternal(inflater, R.layout.transfers_multi_currency_exchange_view, null, false, component);
  }

  public static TransfersMultiCurrencyExchangeViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TransfersMultiCurrencyExchangeViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for the root view of transfers_multi_currency_exchange_view; a view
    // bound to another layout fails here.
    return (TransfersMultiCurrencyExchangeViewBinding)bind(component, view, R.layout.transfers_multi_currency_exchange_view);
  }
}
