/*
 * Binding for the search loading item layout, which declares no variables and exposes no views.
 * The bind and inflate overloads all lead to the base ViewDataBinding helpers with the
 * payments_main_services_search_loading_item id and cast the result to this type.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;

/**
 * Callers get only the root view from this binding, with no fields or variables to set.
 */
public abstract class PaymentsMainServicesSearchLoadingItemBinding extends ViewDataBinding {

    /**
     * The local field count is passed through unchanged to the base class, which uses it for
     * observed fields.
     */
    protected PaymentsMainServicesSearchLoadingItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * Uses the component registered with DataBindingUtil, which may be null.
     */
    public static PaymentsMainServicesSearchLoadingItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PaymentsMainServicesSearchLoadingItemBinding bind(View view, Object bindingComponent) {
        // Throws a ClassCastException if the view's layout maps to another binding type.
        return (PaymentsMainServicesSearchLoadingItemBinding)bind(bindingComponent, view, R.layout.payments_main_services_search_loading_item);
    }

    /**
     * Inflates with no parent and no attachment.
     */
    public static PaymentsMainServicesSearchLoadingItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static PaymentsMainServicesSearchLoadingItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PaymentsMainServicesSearchLoadingItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // Root only supplies layout params unless attachToRoot is true, in which case the inflated
        // view is added to it.
        return (PaymentsMainServicesSearchLoadingItemBinding)inflateInternal(inflater, R.layout.payments_main_services_search_loading_item, root, attachToRoot, bindingComponent);
    }
    @Deprecated
    public static PaymentsMainServicesSearchLoadingItemBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // A null parent leaves the root view without container-derived layout params.
        return (PaymentsMainServicesSearchLoadingItemBinding)inflateInternal(inflater, R.layout.payments_main_services_search_loading_item, null, false, bindingComponent);
    }

}
