/*
 * Binding for the search info item layout, which has no variables and only exposes its root
 * LinearLayout as paymentItemLayout. The bind and inflate overloads all pass through to the base
 * ViewDataBinding helpers with the fixed payments_main_services_search_info_item id and cast the
 * result to this type.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;

/**
 * With no bindable variables, this binding only gives typed access to the layout's root view.
 */
public abstract class PaymentsMainServicesSearchInfoItemBinding extends ViewDataBinding {

    /**
     * The subclass passes the root LinearLayout taken from the mapped views, so the field is set
     * before any binding pass.
     */
    protected PaymentsMainServicesSearchInfoItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , @NonNull android.widget.LinearLayout paymentItemLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.paymentItemLayout = paymentItemLayout;
    }
    /**
     * The root of the inflated layout; it is never null once the constructor returns.
     */
    @NonNull
    public final android.widget.LinearLayout paymentItemLayout;

    /**
     * Uses the default component from DataBindingUtil, which may be null.
     */
    public static PaymentsMainServicesSearchInfoItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PaymentsMainServicesSearchInfoItemBinding bind(View view, Object bindingComponent) {
        // Throws a ClassCastException if the view belongs to a layout bound to another type.
        return (PaymentsMainServicesSearchInfoItemBinding)bind(bindingComponent, view, R.layout.payments_main_services_search_info_item);
    }

    public static PaymentsMainServicesSearchInfoItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With attachToRoot false, the new view is returned without being added to root.
     */
    public static PaymentsMainServicesSearchInfoItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PaymentsMainServicesSearchInfoItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (PaymentsMainServicesSearchInfoItemBinding)inflateInternal(inflater, R.layout.payments_main_services_search_info_item, root, attachToRoot, bindingComponent);
    }
    @Deprecated
    public static PaymentsMainServicesSearchInfoItemBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // A null parent means the root view's layout params are not resolved against a container.
        return (PaymentsMainServicesSearchInfoItemBinding)inflateInternal(inflater, R.layout.payments_main_services_search_info_item, null, false, bindingComponent);
    }

}
