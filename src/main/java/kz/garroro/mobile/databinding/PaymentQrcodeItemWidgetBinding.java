/*
 * Binds one ImageView from the payment_qrcode_item_widget layout to a single Bitmap variable. The
 * static inflate and bind methods create or attach the binding through ViewDataBinding.
 * PaymentQrcodeItemWidgetBindingImpl implements setObj: it stores the bitmap in mObj, marks it
 * dirty and later passes it on for paymentBarcodeImage.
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

public abstract class PaymentQrcodeItemWidgetBinding extends ViewDataBinding {

    @NonNull
    public final ImageView paymentBarcodeImage;

    /**
     * Set by setObj in PaymentQrcodeItemWidgetBindingImpl, which also flags the binding dirty;
     * getObj just returns it without causing a rebind.
     */
    @Bindable
    protected Bitmap mObj;

    protected PaymentQrcodeItemWidgetBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView paymentBarcodeImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.paymentBarcodeImage = paymentBarcodeImage;
    }

    @NonNull
    public static PaymentQrcodeItemWidgetBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root, boolean attachToRoot) {
        // Uses the default component registered with DataBindingUtil, so callers need not supply
        // one; the four-argument overload fixes the layout id.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PaymentQrcodeItemWidgetBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and attachToRoot false, so the caller must add getRoot() to a
        // container itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PaymentQrcodeItemWidgetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // Every inflate overload ends here; inflateInternal inflates
        // R.layout.payment_qrcode_item_widget and returns the binding for that layout.
        return ViewDataBinding.<PaymentQrcodeItemWidgetBinding>inflateInternal(inflater, R.layout.payment_qrcode_item_widget, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static PaymentQrcodeItemWidgetBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<PaymentQrcodeItemWidgetBinding>inflateInternal(inflater, R.layout.payment_qrcode_item_widget, null, false, component);
    }

    public static PaymentQrcodeItemWidgetBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PaymentQrcodeItemWidgetBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on bind finding a binding for this layout id on the given view.
        return (PaymentQrcodeItemWidgetBinding)bind(component, view, R.layout.payment_qrcode_item_widget);
    }

    public abstract void setObj(@Nullable Bitmap obj);

    @Nullable
    public Bitmap getObj() {
        return mObj;
    }
}
