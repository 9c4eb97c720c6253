/*
 * Defines the transfer history filter row as a binding with two variables, each held in a
 * protected field. Setters are abstract so a concrete binding can record the change and request a
 * rebind, while getters return the fields as stored. Static overloads lacking a component fill in
 * DataBindingUtil's default component and delegate to ViewDataBinding with this layout's id.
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
import kz.garroro.mobile.modules.transfers.main.views.bindings.TransferHistoryFilterItemAct;
import kz.garroro.mobile.modules.transfers.main.views.bindings.TransferHistoryFilterObj;

/**
 * Base type for the filter row of the transfer history. obj describes the filter and act
 * receives user actions.
 */
public abstract class TransfersMainHistoryFilterBinding extends ViewDataBinding {
    @Bindable
    protected TransferHistoryFilterItemAct mAct;

    @Bindable
    protected TransferHistoryFilterObj mObj;

    protected TransfersMainHistoryFilterBinding(Object _bindingComponent, View _root,
            int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * Abstract because storing act and scheduling any rebind happen in the concrete binding.
     */
    public abstract void setAct(@Nullable TransferHistoryFilterItemAct act);

    public abstract void setObj(@Nullable TransferHistoryFilterObj obj);

    /**
     * Returns the value last stored in mAct, or null if none was set.
     */
    public TransferHistoryFilterItemAct getAct() {
        return mAct;
    }

    public TransferHistoryFilterObj getObj() {
        return mObj;
    }

    @NonNull
    public static TransfersMainHistoryFilterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TransfersMainHistoryFilterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TransfersMainHistoryFilterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates transfers_main_history_filter. With attachToRoot true, the view is added
        // to root.
        return ViewDataBinding.<TransfersMainHistoryFilterBinding>inflateInternal(inflater, R.layout.transfers_main_history_filter, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static TransfersMainHistoryFilterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent, so the caller must attach the returned row view itself.
        return ViewDataBinding.<TransfersMainHistoryFilterBinding>inflateInternal(inflater, R.layout.transfers_main_history_filter, null, false, component);
    }

    public static TransfersMainHistoryFilterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TransfersMainHistoryFilterBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast holds only when the view is the root of transfers_main_history_filter.
        return (TransfersMainHistoryFilterBinding)bind(component, view, R.layout.transfers_main_history_filter);
    }
}
