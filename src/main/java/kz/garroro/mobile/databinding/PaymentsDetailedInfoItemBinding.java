/*
 * Declares the binding type for the detailed-info item layout, with an action handler and a plain
 * string as its bindable variables. It exposes getters for both variables and leaves the setters
 * to a subclass. All inflate and bind overloads end in ViewDataBinding.inflateInternal or bind
 * with R.layout.payments_detailed_info_item, and the default binding component is used when none
 * is given.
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
import kz.garroro.mobile.modules.payments.process.view.DetailedInfoAct;

public abstract class PaymentsDetailedInfoItemBinding extends ViewDataBinding {
    @Bindable
    protected DetailedInfoAct mAct;

    @Bindable
    protected String mObj;

    protected PaymentsDetailedInfoItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * In PaymentsDetailedInfoItemBindingImpl, this stores the handler, sets dirty bit 0x1,
     * notifies property 1 and requests a rebind.
     */
    public abstract void setAct(@Nullable DetailedInfoAct act);

    /**
     * In PaymentsDetailedInfoItemBindingImpl, this stores the string, sets dirty bit 0x2 and
     * requests a rebind. On the next pass the string becomes the text of the info view.
     */
    public abstract void setObj(@Nullable String obj);

    public DetailedInfoAct getAct() {
        return mAct;
    }

    public String getObj() {
        return mObj;
    }

    @NonNull
    public static PaymentsDetailedInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates to the overload that takes a component object, passing the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PaymentsDetailedInfoItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PaymentsDetailedInfoItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<PaymentsDetailedInfoItemBinding>inflateInternal(inflater, R.layout.payments_detailed_info_item, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static PaymentsDetailedInfoItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // The parent is null and attachToRoot is false, so the returned root view is not attached
        // to any parent.
        return ViewDataBinding.<PaymentsDetailedInfoItemBinding>inflateInternal(inflater, R.layout.payments_detailed_info_item, null, false, component);
    }

    public static PaymentsDetailedInfoItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PaymentsDetailedInfoItemBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast relies on ViewDataBinding.bind producing a binding for this layout id.
        return (PaymentsDetailedInfoItemBinding)bind(component, view, R.layout.payments_detailed_info_item);
    }
}
