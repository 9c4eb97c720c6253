/*
 * Base binding type for the transfer selection fragment layout, holding nineteen views: amount
 * entry with its wrapper, separator, error and description texts; currency switcher;
 * multi-currency exchange widget; rate, fee and exchange-difference texts with separators;
 * fee-calculation and submit buttons; a message widget; the vector widget; and the scroll view and
 * inner linear layout. Subclasses pass the found views to the protected constructor. Every inflate
 * and bind overload without a component argument supplies the default binding component and
 * forwards. The component overloads call ViewDataBinding.inflateInternal or bind with this layout
 * resource and cast the result to this class.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.modules.transfers.process.views.CurrencySwitcherWidget;
import kz.garroro.mobile.modules.transfers.process.views.MessageWidget;
import kz.garroro.mobile.modules.transfers.process.views.MultiCurrencyExchangeWidget;
import kz.garroro.mobile.modules.transfers.process.views.VectorWidget;
import kz.garroro.mobile.view.widgets.NumericEditText;

public abstract class TransfersVectorSelectFragmentBinding extends ViewDataBinding {
  @NonNull
  public final NumericEditText amount;

  @NonNull
  public final TextView amountDescText;

  @NonNull
  public final TextView amountErrorText;

  /**
   * This is typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View amountSeparator;

  @NonNull
  public final FrameLayout amountWrap;

  @NonNull
  public final CurrencySwitcherWidget currencySwitcher;

  @NonNull
  public final TextView exchangeDifference;

  @NonNull
  public final TextView exchangeRate;

  @NonNull
  public final TextView exchangeRateSeparator;

  @NonNull
  public final TextView fee;

  /**
   * This Button is separate from fee, which is a TextView.
   */
  @NonNull
  public final Button feeCalculation;

  @NonNull
  public final TextView feeSeparator;

  @NonNull
  public final MessageWidget message;

  @NonNull
  public final MultiCurrencyExchangeWidget multiCurrencyExchange;

  /**
   * This is an inner LinearLayout. In the implementation's mapping the layout's root is
   * scrollView, slot 0, and rootView is slot 1.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView selectedRate;

  @NonNull
  public final Button submit;

  @NonNull
  public final VectorWidget vector;

  /**
   * Views are taken in alphabetical field order. Many adjacent parameters are TextView, so a
   * swapped argument still compiles but binds the wrong view.
   */
  protected TransfersVectorSelectFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, NumericEditText amount, TextView amountDescText,
      TextView amountErrorText, View amountSeparator, FrameLayout amountWrap,
      CurrencySwitcherWidget currencySwitcher, TextView exchangeDifference, TextView exchangeRate,
      TextView exchangeRateSeparator, TextView fee, Button feeCalculation, TextView feeSeparator,
      MessageWidget message, MultiCurrencyExchangeWidget multiCurrencyExchange,
      LinearLayout rootView, ScrollView scrollView, TextView selectedRate, Button submit,
      VectorWidget vector) {
    super(_bindingComponent, _root, _localFieldCount);
    this.amount = amount;
    this.amountDescText = amountDescText;
    this.amountErrorText = amountErrorText;
    this.amountSeparator = amountSeparator;
    this.amountWrap = amountWrap;
    this.currencySwitcher = currencySwitcher;
    this.exchangeDifference = exchangeDifference;
    this.exchangeRate = exchangeRate;
    this.exchangeRateSeparator = exchangeRateSeparator;
    this.fee = fee;
    this.feeCalculation = feeCalculation;
    this.feeSeparator = feeSeparator;
    this.message = message;
    this.multiCurrencyExchange = multiCurrencyExchange;
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.selectedRate = selectedRate;
    this.submit = submit;
    this.vector = vector;
  }

  @NonNull
  public static TransfersVectorSelectFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and no parent, so the view is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TransfersVectorSelectFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The parent provides layout params; the view is added to it only if attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TransfersVectorSelectFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates this layout resource and returns the binding created for it.
    return ViewDataBinding.<TransfersVectorSelectFragmentBinding>inflateInternal(inflater, R.layout.transfers_vector_select_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static TransfersVectorSelectFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TransfersVectorSelectFragmentBinding>inflateInternal(inflater, R.layout.transfers_vector_select_fragment, null, false, component);
  }

  /**
   * The view must be the root of this layout, already inflated; the default component is used.
   */
  public static TransfersVectorSelectFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TransfersVectorSelectFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The result is cast because the base bind returns the general binding type.
    return (TransfersVectorSelectFragmentBinding)bind(component, view, R.layout.transfers_vector_select_fragment);
  }
}
