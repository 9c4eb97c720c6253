/*
 * Binding for the payment_barcode_error_widget layout. It holds an error button, an error label
 * and two variables: act, of type PayBarcodeErrorAct, and obj, of type PayBarcodeErrorObj. Callers
 * set the variables through the abstract setters, which the subclass implements to store the
 * value, mark it dirty and schedule a rebind. The getters return whatever was stored last.
 * Instances come from the inflate and bind factories, which forward the default component and
 * R.layout.payment_barcode_error_widget to ViewDataBinding.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.modules.payments.common.binding.PayBarcodeErrorAct;
import kz.garroro.mobile.modules.payments.common.binding.PayBarcodeErrorObj;

@SuppressWarnings("unchecked")
public abstract class PaymentBarcodeErrorWidgetBinding extends ViewDataBinding {
  @NonNull
  public final Button errorButton;

  @NonNull
  public final TextView errorLabel;

  @Bindable
  protected PayBarcodeErrorAct mAct;

  @Bindable
  protected PayBarcodeErrorObj mObj;

  /**
   * Fills the two view fields; the variables stay null until their setters are called.
   */
  protected PaymentBarcodeErrorWidgetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button errorButton, TextView errorLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.errorButton = errorButton;
    this.errorLabel = errorLabel;
  }

  @Nullable
  public PayBarcodeErrorAct getAct() {
    return mAct;
  }

  /**
   * Implementations must also flag the binding dirty, or the new value would not reach the views.
   */
  public abstract void setAct(@Nullable PayBarcodeErrorAct act);

  @Nullable
  public PayBarcodeErrorObj getObj() {
    return mObj;
  }

  public abstract void setObj(@Nullable PayBarcodeErrorObj obj);

  @NonNull
  public static PaymentBarcodeErrorWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component so a globally installed component applies.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PaymentBarcodeErrorWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PaymentBarcodeErrorWidgetBinding bind(@NonNull View view) {
    // Wraps an already inflated view of this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PaymentBarcodeErrorWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id decides which concrete binding is created.
    return ViewDataBinding.<PaymentBarcodeErrorWidgetBinding>inflateInternal(inflater, R.layout.payment_barcode_error_widget, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PaymentBarcodeErrorWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with a null parent and attachToRoot false.
    return ViewDataBinding.<PaymentBarcodeErrorWidgetBinding>inflateInternal(inflater, R.layout.payment_barcode_error_widget, null, false, component);
  }

  @NonNull
  @Deprecated
  public static PaymentBarcodeErrorWidgetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Cast holds because the lookup uses this layout's id.
    return (PaymentBarcodeErrorWidgetBinding)bind(component, view, R.layout.payment_barcode_error_widget);
  }
}
