/*
 * Declares the binding type for a bill detail row. It keeps one bindable BillPaymentParameter and
 * exposes the detailsValue text view, while an implementation supplies the setter that pushes the
 * object's fields into views. The static inflate and bind methods create that implementation for
 * the details-view layout, using the default component when none is passed.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.modules.payments.main.model.BillPaymentParameter;

public abstract class PaymentsMainHistoryBillDetailsViewBinding extends ViewDataBinding {
    @NonNull
    public static PaymentsMainHistoryBillDetailsViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PaymentsMainHistoryBillDetailsViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout params and the new view is returned
        // detached.
        return ViewDataBinding.<PaymentsMainHistoryBillDetailsViewBinding>inflateInternal(inflater, R.layout.payments_main_history_bill_details_view, root, attachToRoot, component);
    }
    @NonNull
    public static PaymentsMainHistoryBillDetailsViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PaymentsMainHistoryBillDetailsViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<PaymentsMainHistoryBillDetailsViewBinding>inflateInternal(inflater, R.layout.payments_main_history_bill_details_view, null, false, component);
    }
    public static PaymentsMainHistoryBillDetailsViewBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PaymentsMainHistoryBillDetailsViewBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds when the view came from this layout, since bind resolves the binding by
        // layout id.
        return (PaymentsMainHistoryBillDetailsViewBinding)bind(component, view, R.layout.payments_main_history_bill_details_view);
    }
    // variables
    @Nullable
    @Bindable
    protected BillPaymentParameter mObj;
    // getters/setters
    @Nullable
    public BillPaymentParameter getObj() {
        // Returns the last value passed to setObj, or null before any call.
        return this.mObj;
    }

    /**
     * An implementation must store the value and schedule a rebind, so the views follow the new
     * object.
     */
    public abstract void setObj(@Nullable BillPaymentParameter Obj);
    // views
    @NonNull
    public final kz.garroro.mobile.view.widgets.FormatTextView detailsValue;
    protected PaymentsMainHistoryBillDetailsViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , kz.garroro.mobile.view.widgets.FormatTextView detailsValue
        ) {
        super(_bindingComponent, _root, _localFieldCount
            );
        // The field is final and set once, so callers can keep the reference for the binding's
        // lifetime.
        this.detailsValue = detailsValue;
    }
}
