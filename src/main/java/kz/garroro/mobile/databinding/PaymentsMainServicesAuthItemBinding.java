/*
 * Typed handle for the payments_main_services_auth_item layout: one Button field and one bindable
 * AuthItemAct variable that receives the button's taps. The subclass implements setAct, and its
 * click handler reads the stored act at tap time, so swapping the act takes effect on the next
 * tap. Static inflate and bind overloads resolve through the library with this layout id.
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
 * Sign-in row of a service list shown to a user who is not signed in.
 */
public abstract class PaymentsMainServicesAuthItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button authButton;

    /**
     * Holds the last act passed to setAct. While it is null, taps on the button do nothing.
     */
    @Bindable
    protected kz.garroro.mobile.modules.payments.main.view.services.AuthItemAct mAct;

    /**
     * The single view passed in by the subclass is the auth button found by its id.
     */
    protected PaymentsMainServicesAuthItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button authButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.authButton = authButton;
    }

    /**
     * The subclass stores the act and schedules a pass, but the pass itself does not depend on the
     * act's value.
     */
    public abstract void setAct(@Nullable kz.garroro.mobile.modules.payments.main.view.services.AuthItemAct act);

    @Nullable
    public kz.garroro.mobile.modules.payments.main.view.services.AuthItemAct getAct() {
        // Returns the stored act.
        return mAct;
    }

    @NonNull
    public static PaymentsMainServicesAuthItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, and root and attachToRoot reach the inflater unchanged.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PaymentsMainServicesAuthItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<PaymentsMainServicesAuthItemBinding>inflateInternal(inflater, R.layout.payments_main_services_auth_item, root, attachToRoot, component);
    }
    @NonNull
    public static PaymentsMainServicesAuthItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the tree is detached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PaymentsMainServicesAuthItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<PaymentsMainServicesAuthItemBinding>inflateInternal(inflater, R.layout.payments_main_services_auth_item, null, false, component);
    }
    public static PaymentsMainServicesAuthItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PaymentsMainServicesAuthItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The lookup result is cast to this type, so view should be the root of this layout's
        // tree.
        return (PaymentsMainServicesAuthItemBinding)bind(component, view, R.layout.payments_main_services_auth_item);
    }
}
