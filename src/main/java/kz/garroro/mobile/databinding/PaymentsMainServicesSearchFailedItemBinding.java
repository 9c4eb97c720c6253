/*
 * Binding for the search-failed list item, which holds one SearchFailedObj for the
 * payments_main_services_search_failed_item layout. Every bind and inflate overload ends in the
 * base ViewDataBinding helpers with this layout id and casts the result to this type. setObj is
 * left to the subclass, which uses it to record the object and schedule a rebind, and getObj
 * returns the stored value.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.modules.payments.main.view.services.SearchFailedObj;

/**
 * Has no public view fields, so callers reach the layout's views only through the root view.
 */
public abstract class PaymentsMainServicesSearchFailedItemBinding extends ViewDataBinding {

    /**
     * Source of the search text and status shown by the layout; it is null until setObj runs.
     */
    @Bindable
    protected SearchFailedObj mObj;

    protected PaymentsMainServicesSearchFailedItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * Relies on the component set through DataBindingUtil; that may be null when none was
     * registered.
     */
    public static PaymentsMainServicesSearchFailedItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PaymentsMainServicesSearchFailedItemBinding bind(View view, Object bindingComponent) {
        // The cast fails with a ClassCastException if the view was not inflated from this layout.
        return (PaymentsMainServicesSearchFailedItemBinding)bind(bindingComponent, view, R.layout.payments_main_services_search_failed_item);
    }

    public static PaymentsMainServicesSearchFailedItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * When attachToRoot is false, root is used only to build layout params for the returned view.
     */
    public static PaymentsMainServicesSearchFailedItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PaymentsMainServicesSearchFailedItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (PaymentsMainServicesSearchFailedItemBinding)inflateInternal(inflater, R.layout.payments_main_services_search_failed_item, root, attachToRoot, bindingComponent);
    }
    @Deprecated
    public static PaymentsMainServicesSearchFailedItemBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // Inflates with a null parent and no attachment, so the root view has no parent-derived
        // layout params.
        return (PaymentsMainServicesSearchFailedItemBinding)inflateInternal(inflater, R.layout.payments_main_services_search_failed_item, null, false, bindingComponent);
    }

    /**
     * Implementations must store the object and mark it dirty so the text and visibility are
     * recomputed.
     */
    public abstract void setObj(@Nullable SearchFailedObj Obj);
    @Nullable
    public SearchFailedObj getObj() {
        return mObj;
    }
}
