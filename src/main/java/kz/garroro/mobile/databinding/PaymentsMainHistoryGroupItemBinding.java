/*
 * Declares the typed access to the payments history group item layout. It exposes no view fields,
 * only two bindable variables: a HistoryGroupItemAct for actions and a HistoryGroupItem as the
 * displayed obj. Subclasses implement both setters. The static inflate and bind methods tie this
 * type to the payments_main_history_group_item layout, with the short forms passing
 * DataBindingUtil's default component to the deprecated long forms.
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

import kz.garroro.mobile.modules.payments.main.model.HistoryGroupItem;
import kz.garroro.mobile.modules.payments.main.view.history.HistoryGroupItemAct;

/**
 * No view is exposed as a field, so callers reach the layout only through its root and the two
 * variables.
 */
public abstract class PaymentsMainHistoryGroupItemBinding extends ViewDataBinding {

    /**
     * Protected so that subclass setters can store the values. Both getters return them as stored,
     * which is null until they are set.
     */
    @Bindable
    protected HistoryGroupItemAct mAct;
    @Bindable
    protected HistoryGroupItem mObj;
    /**
     * Only the count of observable fields is passed on, because this layout exposes no views.
     */
    protected PaymentsMainHistoryGroupItemBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setAct(@Nullable HistoryGroupItemAct Act);
    @Nullable
    public HistoryGroupItemAct getAct() {
        return mAct;
    }

    public abstract void setObj(@Nullable HistoryGroupItem Obj);
    @Nullable
    public HistoryGroupItem getObj() {
        return mObj;
    }

    @NonNull
    public static PaymentsMainHistoryGroupItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // root and attachToRoot follow LayoutInflater: the parent supplies layout params, and the
        // view is added to it only when attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PaymentsMainHistoryGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PaymentsMainHistoryGroupItemBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PaymentsMainHistoryGroupItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<PaymentsMainHistoryGroupItemBinding>inflateInternal(inflater, kz.garroro.mobile.R.layout.payments_main_history_group_item, root, attachToRoot, component);
    }
    @NonNull
    @Deprecated
    public static PaymentsMainHistoryGroupItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller adds the item's root view
        // itself.
        return ViewDataBinding.<PaymentsMainHistoryGroupItemBinding>inflateInternal(inflater, kz.garroro.mobile.R.layout.payments_main_history_group_item, null, false, component);
    }
    @NonNull
    @Deprecated
    public static PaymentsMainHistoryGroupItemBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // Binds an already inflated view of this layout instead of inflating a new one.
        return (PaymentsMainHistoryGroupItemBinding)bind(component, view, kz.garroro.mobile.R.layout.payments_main_history_group_item);
    }
}
