/*
 * Declares the binding type for the service-item row: three view references (description, icon,
 * title) and two bindable variables, a click action and the ServiceItem, whose setters a subclass
 * must supply. The static inflate and bind entry points all resolve to
 * R.layout.payments_main_services_service_item. Overloads without a component fill in
 * DataBindingUtil's default component before delegating. The getters return whatever the subclass
 * setters last stored in the protected fields.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.modules.payments.main.model.ServiceItem;
import kz.garroro.mobile.modules.payments.main.view.services.ServiceItemAct;
import kz.garroro.mobile.view.widgets.IconView;

public abstract class PaymentsMainServicesServiceItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView serviceItemDescription;
    @NonNull
    public final IconView serviceItemIcon;
    @NonNull
    public final TextView serviceItemTitle;

    /**
     * mAct and mObj are written only by subclass setters, so both read as null until set.
     */
    @Bindable
    protected ServiceItemAct mAct;
    @Bindable
    protected ServiceItem mObj;

    protected PaymentsMainServicesServiceItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView serviceItemDescription, IconView serviceItemIcon, TextView serviceItemTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.serviceItemDescription = serviceItemDescription;
        this.serviceItemIcon = serviceItemIcon;
        this.serviceItemTitle = serviceItemTitle;
    }
    public abstract void setAct(@Nullable ServiceItemAct act);
    @Nullable
    public ServiceItemAct getAct() {
        return mAct;
    }

    public abstract void setObj(@Nullable ServiceItem obj);
    @Nullable
    public ServiceItem getObj() {
        return mObj;
    }

    @NonNull
    public static PaymentsMainServicesServiceItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default component so inflation uses whatever component DataBindingUtil
        // currently holds, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PaymentsMainServicesServiceItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and returns its binding; with attachToRoot true the
        // new view is also added to root.
        return ViewDataBinding.<PaymentsMainServicesServiceItemBinding>inflateInternal(inflater, R.layout.payments_main_services_service_item, root, attachToRoot, component);
    }
    @NonNull
    public static PaymentsMainServicesServiceItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PaymentsMainServicesServiceItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and attachToRoot false, so parent-based layout params from the
        // XML root are not applied and the view stays detached.
        return ViewDataBinding.<PaymentsMainServicesServiceItemBinding>inflateInternal(inflater, R.layout.payments_main_services_service_item, null, false, component);
    }
    public static PaymentsMainServicesServiceItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PaymentsMainServicesServiceItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up the binding for this layout id on an already inflated view; the cast holds only
        // when the view came from this layout.
        return (PaymentsMainServicesServiceItemBinding)bind(component, view, R.layout.payments_main_services_service_item);
    }
}
