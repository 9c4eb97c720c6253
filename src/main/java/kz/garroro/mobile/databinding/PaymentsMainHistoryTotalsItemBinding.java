/*
 * Typed handle for the payments_main_history_totals_item layout: three TextViews for the title,
 * amount and bonus, plus one bindable HistoryTotalsItemObj variable. The subclass implements
 * setObj to store the object and schedule a rebind, after which the row's texts come from the
 * object's getters. getObj returns the last value stored. Static inflate and bind overloads
 * resolve through the library with this layout id.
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

/**
 * Totals row above a filtered history: count, amount and bonus.
 */
public abstract class PaymentsMainHistoryTotalsItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView amountView;
    @NonNull
    public final android.widget.TextView bonusView;
    @NonNull
    public final android.widget.TextView titleView;

    @Bindable
    protected kz.garroro.mobile.modules.payments.main.view.history.HistoryTotalsItemObj mObj;

    /**
     * Subclasses pass the views in amount, bonus, title order. Passing them in another order would
     * make each field name the wrong TextView.
     */
    protected PaymentsMainHistoryTotalsItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView amountView
        , android.widget.TextView bonusView
        , android.widget.TextView titleView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.amountView = amountView;
        this.bonusView = bonusView;
        this.titleView = titleView;
    }

    /**
     * The subclass stores the object, marks it dirty and schedules a pass. Null is accepted, and
     * the next pass then writes null texts.
     */
    public abstract void setObj(@Nullable kz.garroro.mobile.modules.payments.main.view.history.HistoryTotalsItemObj obj);

    @Nullable
    public kz.garroro.mobile.modules.payments.main.view.history.HistoryTotalsItemObj getObj() {
        // Returns the stored value without reading any view.
        return mObj;
    }

    @NonNull
    public static PaymentsMainHistoryTotalsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, and root and attachToRoot pass through to the inflater
        // unchanged.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PaymentsMainHistoryTotalsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<PaymentsMainHistoryTotalsItemBinding>inflateInternal(inflater, R.layout.payments_main_history_totals_item, root, attachToRoot, component);
    }
    @NonNull
    public static PaymentsMainHistoryTotalsItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, giving a detached tree.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PaymentsMainHistoryTotalsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<PaymentsMainHistoryTotalsItemBinding>inflateInternal(inflater, R.layout.payments_main_history_totals_item, null, false, component);
    }
    public static PaymentsMainHistoryTotalsItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PaymentsMainHistoryTotalsItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The lookup result is cast to this type, so view should be the root of this layout.
        return (PaymentsMainHistoryTotalsItemBinding)bind(component, view, R.layout.payments_main_history_totals_item);
    }
}
