/*
 * Provides the abstract binding type for the payments_main_services_divider_item layout, which
 * exposes no views or variables beyond its root. Each static factory ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with that same layout id. The overloads
 * without a component argument forward DataBindingUtil.getDefaultComponent() to the overloads that
 * take one.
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
 * Divider row of a service list.
 */
public abstract class PaymentsMainServicesDividerItemBinding extends ViewDataBinding {

    /**
     * The local field count goes straight to ViewDataBinding; the Impl subclass passes 0 because
     * the layout observes no fields.
     */
    protected PaymentsMainServicesDividerItemBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static PaymentsMainServicesDividerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with whatever DataBindingUtil currently holds as the default component, which
        // may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PaymentsMainServicesDividerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<PaymentsMainServicesDividerItemBinding>inflateInternal(inflater, R.layout.payments_main_services_divider_item, root, attachToRoot, component);
    }
    @NonNull
    public static PaymentsMainServicesDividerItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PaymentsMainServicesDividerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and attachToRoot false, so the inflated view is returned unattached
        // and gets no layout params from a parent.
        return ViewDataBinding.<PaymentsMainServicesDividerItemBinding>inflateInternal(inflater, R.layout.payments_main_services_divider_item, null, false, component);
    }
    public static PaymentsMainServicesDividerItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PaymentsMainServicesDividerItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the binding that ViewDataBinding finds or creates for the view; the view has to
        // come from this layout.
        return (PaymentsMainServicesDividerItemBinding)bind(component, view, R.layout.payments_main_services_divider_item);
    }
}
