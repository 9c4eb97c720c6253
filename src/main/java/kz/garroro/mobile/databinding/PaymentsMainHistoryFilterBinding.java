/*
 * Holds the HistoryFilterItemAct handler and the HistoryFilterItemObj item for a history filter
 * row, declares their setters for a concrete binding to supply, and provides static factories that
 * inflate or bind R.layout.payments_main_history_filter through ViewDataBinding.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.modules.payments.main.view.history.HistoryFilterItemAct;
import kz.garroro.mobile.modules.payments.main.view.history.HistoryFilterItemObj;

public abstract class PaymentsMainHistoryFilterBinding extends ViewDataBinding {
    @Bindable
    protected HistoryFilterItemAct mAct;
    @Bindable
    protected HistoryFilterItemObj mObj;

    protected PaymentsMainHistoryFilterBinding(Object _bindingComponent, View _root,
        int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    /**
     * Left abstract, so how a new value reaches the views is decided by the concrete binding.
     */
    public abstract void setAct(@Nullable HistoryFilterItemAct Act);

    @Nullable
    public HistoryFilterItemAct getAct() {
        return mAct;
    }

    public abstract void setObj(@Nullable HistoryFilterItemObj Obj);

    @Nullable
    public HistoryFilterItemObj getObj() {
        return mObj;
    }

    @NonNull
    public static PaymentsMainHistoryFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PaymentsMainHistoryFilterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PaymentsMainHistoryFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must add the root view
        // itself.
        return (PaymentsMainHistoryFilterBinding) ViewDataBinding.inflateInternal(inflater, R.layout.payments_main_history_filter, null, false, component);
    }
    @NonNull
    @Deprecated
    public static PaymentsMainHistoryFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (PaymentsMainHistoryFilterBinding) ViewDataBinding.inflateInternal(inflater, R.layout.payments_main_history_filter, root, attachToRoot, component);
    }
    /**
     * Binds a view that was already inflated from this layout, using the default component.
     */
    public static PaymentsMainHistoryFilterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PaymentsMainHistoryFilterBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on bind returning the binding class registered for this layout id.
        return (PaymentsMainHistoryFilterBinding)bind(component, view, R.layout.payments_main_history_filter);
    }
}
