/*
 * Holds the eight views of the qr_confirm_payment_fragment layout: the merchant widget, two amount
 * widgets, a bonus widget, a payment-options text, the account widget, and the confirm and cancel
 * buttons. It declares no bindable variable, so the binding only exposes views, and callers wire
 * any behaviour, such as click handling, themselves. Inflation and binding go through
 * ViewDataBinding.inflateInternal or the library's bind with R.layout.qr_confirm_payment_fragment.
 * The overloads without a component use DataBindingUtil.getDefaultComponent().
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.modules.qr.view.widget.QrAmountWidget;
import kz.garroro.mobile.modules.qr.view.widget.QrBonusWidget;
import kz.garroro.mobile.modules.qr.view.widget.QrConfirmAccWidget;
import kz.garroro.mobile.modules.qr.view.widget.QrMerchantWidget;

public abstract class QrConfirmPaymentFragmentBinding extends ViewDataBinding {
  @NonNull
  public final QrConfirmAccWidget accountView;

  @NonNull
  public final QrAmountWidget amountSumView;

  @NonNull
  public final QrAmountWidget amountView;

  @NonNull
  public final QrBonusWidget bonusView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final QrMerchantWidget merchant;

  @NonNull
  public final TextView qrPaymentOptions;

  /**
   * The views arrive in parameter order. amountSumView and amountView share the type
   * QrAmountWidget, so swapping those two arguments still compiles but would show each value in
   * the other widget.
   */
  protected QrConfirmPaymentFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, QrConfirmAccWidget accountView, QrAmountWidget amountSumView,
      QrAmountWidget amountView, QrBonusWidget bonusView, Button cancelButton, Button confirmButton,
      QrMerchantWidget merchant, TextView qrPaymentOptions) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountView = accountView;
    this.amountSumView = amountSumView;
    this.amountView = amountView;
    this.bonusView = bonusView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.merchant = merchant;
    this.qrPaymentOptions = qrPaymentOptions;
  }

  @NonNull
  public static QrConfirmPaymentFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the two-argument overload, which inflates with a null parent and attachToRoot
    // false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static QrConfirmPaymentFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the inflated view is added to root. When it is false, root only
    // supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static QrConfirmPaymentFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<QrConfirmPaymentFragmentBinding>inflateInternal(inflater, R.layout.qr_confirm_payment_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static QrConfirmPaymentFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to the four-argument overload with a null root and attachToRoot false.
    return ViewDataBinding.<QrConfirmPaymentFragmentBinding>inflateInternal(inflater, R.layout.qr_confirm_payment_fragment, null, false, component);
  }

  public static QrConfirmPaymentFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static QrConfirmPaymentFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of R.layout.qr_confirm_payment_fragment.
    return (QrConfirmPaymentFragmentBinding)bind(component, view, R.layout.qr_confirm_payment_fragment);
  }
}
