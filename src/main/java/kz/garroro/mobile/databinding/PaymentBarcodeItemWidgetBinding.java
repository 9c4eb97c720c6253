/*
 * Binding for the payment_barcode_item_widget layout: a single ImageView and one bindable Bitmap
 * variable named obj. setObj is left abstract so the subclass can store the bitmap and schedule
 * the pass that shows it in paymentBarcodeImage. getObj returns the last bitmap set, or null
 * before any. The inflate and bind factories forward the default component and
 * R.layout.payment_barcode_item_widget to ViewDataBinding, which returns the concrete subclass.
 */
package kz.garroro.mobile.databinding;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;

@SuppressWarnings("unchecked")
public abstract class PaymentBarcodeItemWidgetBinding extends ViewDataBinding {
  @NonNull
  public final ImageView paymentBarcodeImage;

  @Bindable
  protected Bitmap mObj;

  /**
   * Fills the view field; mObj remains null until setObj runs.
   */
  protected PaymentBarcodeItemWidgetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView paymentBarcodeImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.paymentBarcodeImage = paymentBarcodeImage;
  }

  @Nullable
  public Bitmap getObj() {
    return mObj;
  }

  /**
   * Implementations must mark the binding dirty so the image gets updated.
   */
  public abstract void setObj(@Nullable Bitmap obj);

  @NonNull
  public static PaymentBarcodeItemWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PaymentBarcodeItemWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PaymentBarcodeItemWidgetBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PaymentBarcodeItemWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id selects the concrete binding class.
    return ViewDataBinding.<PaymentBarcodeItemWidgetBinding>inflateInternal(inflater, R.layout.payment_barcode_item_widget, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PaymentBarcodeItemWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PaymentBarcodeItemWidgetBinding>inflateInternal(inflater, R.layout.payment_barcode_item_widget, null, false, component);
  }

  @NonNull
  @Deprecated
  public static PaymentBarcodeItemWidgetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Cast holds because the lookup uses this layout's id.
    return (PaymentBarcodeItemWidgetBinding)bind(component, view, R.layout.payment_barcode_item_widget);
  }
}
