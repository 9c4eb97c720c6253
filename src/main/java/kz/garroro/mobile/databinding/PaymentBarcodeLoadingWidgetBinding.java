/*
 * Binding for the payment_barcode_loading_widget layout, which exposes no view fields and no
 * variables. Callers use it only to inflate or attach that layout through the static factories.
 * The short overloads add DataBindingUtil's default component and forward to the deprecated ones,
 * which pass R.layout.payment_barcode_loading_widget to ViewDataBinding. The root view can be read
 * from the ViewDataBinding base class.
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

@SuppressWarnings("unchecked")
public abstract class PaymentBarcodeLoadingWidgetBinding extends ViewDataBinding {
  /**
   * Only forwards to ViewDataBinding; there are no views to store.
   */
  protected PaymentBarcodeLoadingWidgetBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static PaymentBarcodeLoadingWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PaymentBarcodeLoadingWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the root itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PaymentBarcodeLoadingWidgetBinding bind(@NonNull View view) {
    // Wraps an already inflated view of this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PaymentBarcodeLoadingWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id decides which concrete binding is built.
    return ViewDataBinding.<PaymentBarcodeLoadingWidgetBinding>inflateInternal(inflater, R.layout.payment_barcode_loading_widget, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PaymentBarcodeLoadingWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with a null parent and attachToRoot false.
    return ViewDataBinding.<PaymentBarcodeLoadingWidgetBinding>inflateInternal(inflater, R.layout.payment_barcode_loading_widget, null, false, component);
  }

  @NonNull
  @Deprecated
  public static PaymentBarcodeLoadingWidgetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds because the lookup is keyed by this layout's id.
    return (PaymentBarcodeLoadingWidgetBinding)bind(component, view, R.layout.payment_barcode_loading_widget);
  }
}
