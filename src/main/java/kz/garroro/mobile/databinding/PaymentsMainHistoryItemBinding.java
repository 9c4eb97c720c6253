/*
 * Base type for the history item row binding. It holds the act and obj variables as @Bindable
 * fields with plain getters, leaves the setters to the implementation class, and offers static
 * inflate and bind factories for the payments_main_history_item layout. The overloads without a
 * component argument pass DataBindingUtil's default component to the deprecated overloads, which
 * do the actual work.
 */
package kz.garroro.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.modules.payments.main.view.history.HistoryItemAct;
import kz.garroro.mobile.modules.payments.main.view.history.HistoryItemObj;

public abstract class PaymentsMainHistoryItemBinding extends androidx.databinding.ViewDataBinding {

    /**
     * Read by the click handler at click time; set it through setAct so that a rebind is
     * scheduled.
     */
    @Bindable
    protected HistoryItemAct mAct;
    /**
     * Written by setObj, which marks the row dirty; assigning the field directly would not
     * schedule a rebind.
     */
    @Bindable
    protected HistoryItemObj mObj;

    protected PaymentsMainHistoryItemBinding(Object _bindingComponent, View _root, int _localFieldCount
) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setAct(@Nullable HistoryItemAct Act);
    @Nullable
    public HistoryItemAct getAct() {
        return mAct;
    }

    public abstract void setObj(@Nullable HistoryItemObj Obj);
    @Nullable
    public HistoryItemObj getObj() {
        return mObj;
    }

    @NonNull
    public static PaymentsMainHistoryItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PaymentsMainHistoryItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // The parent is null and attachToRoot is false, so the inflated view gets no parent layout
        // params and the caller must add it to a container.
        return (PaymentsMainHistoryItemBinding) ViewDataBinding.inflateInternal(inflater, kz.garroro.mobile.R.layout.payments_main_history_item, null, false, bindingComponent);
    }
    @NonNull
    public static PaymentsMainHistoryItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PaymentsMainHistoryItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (PaymentsMainHistoryItemBinding) ViewDataBinding.inflateInternal(inflater, kz.garroro.mobile.R.layout.payments_main_history_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static PaymentsMainHistoryItemBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PaymentsMainHistoryItemBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        // Wraps a view already inflated from this layout instead of inflating a new one.
        return (PaymentsMainHistoryItemBinding)bind(bindingComponent, view, kz.garroro.mobile.R.layout.payments_main_history_item);
    }
}
