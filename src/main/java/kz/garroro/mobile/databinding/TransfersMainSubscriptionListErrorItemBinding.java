/*
 * Acts as the base type for the subscription list error row. It holds an action and an error
 * object as bindable fields and offers factories that inflate or bind the
 * transfers_main_subscription_list_error_item layout. The setters are abstract so that the
 * subclass can record its own dirty state and schedule a rebind. The getters simply return the
 * fields. The factory overloads without a component call the deprecated ones with
 * DataBindingUtil.getDefaultComponent().
 */
package kz.garroro.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

public abstract class TransfersMainSubscriptionListErrorItemBinding extends androidx.databinding.ViewDataBinding {
    // variables
    @Bindable protected kz.garroro.mobile.modules.payments.common.binding.ListErrorAct mAct;
    @Bindable protected kz.garroro.mobile.modules.payments.common.binding.ListErrorObj mObj;

    protected TransfersMainSubscriptionListErrorItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    /**
     * An implementation stores the value in mAct before updating any views, so getAct returns the
     * new value at once, even before the next binding pass.
     */
    public abstract void setAct(@Nullable kz.garroro.mobile.modules.payments.common.binding.ListErrorAct Act);
    @Nullable
    public kz.garroro.mobile.modules.payments.common.binding.ListErrorAct getAct() {
        return mAct;
    }

    /**
     * Follows the same contract as setAct, but for mObj.
     */
    public abstract void setObj(@Nullable kz.garroro.mobile.modules.payments.common.binding.ListErrorObj Obj);
    @Nullable
    public kz.garroro.mobile.modules.payments.common.binding.ListErrorObj getObj() {
        return mObj;
    }


    /**
     * Inflates with no parent and without attaching the result.
     */
    @NonNull
    public static TransfersMainSubscriptionListErrorItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TransfersMainSubscriptionListErrorItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TransfersMainSubscriptionListErrorItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Every inflate overload ends here, with the layout id fixed.
        return androidx.databinding.ViewDataBinding.<TransfersMainSubscriptionListErrorItemBinding>inflateInternal(inflater, kz.garroro.mobile.R.layout.transfers_main_subscription_list_error_item, root, attachToRoot, component);
    }
    @NonNull
    @Deprecated
    public static TransfersMainSubscriptionListErrorItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<TransfersMainSubscriptionListErrorItemBinding>inflateInternal(inflater, kz.garroro.mobile.R.layout.transfers_main_subscription_list_error_item, null, false, component);
    }
    /**
     * Binds a view that has already been inflated from this layout, using the default component.
     */
    public static TransfersMainSubscriptionListErrorItemBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static TransfersMainSubscriptionListErrorItemBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        return (TransfersMainSubscriptionListErrorItemBinding)bind(component, view, kz.garroro.mobile.R.layout.transfers_main_subscription_list_error_item);
    }

}
