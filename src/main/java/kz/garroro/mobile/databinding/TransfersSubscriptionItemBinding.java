/*
 * Binding for the transfers_subscription_item layout, with two bindable variables, act and obj,
 * that a concrete subclass stores through its setters. Each inflate and bind overload ends in
 * ViewDataBinding's inflateInternal or bind with that layout id. Overloads without a component
 * pass DataBindingUtil's default component.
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
import kz.garroro.mobile.modules.transfers.main.views.bindings.SubscriptionAct;
import kz.garroro.mobile.modules.transfers.main.views.bindings.SubscriptionObj;

/**
 * Base type for a frequent-transfer row. obj describes the subscription and act receives user
 * actions.
 */
public abstract class TransfersSubscriptionItemBinding extends ViewDataBinding {
    /**
     * Assigned only through the subclass's setAct; getAct returns it as last stored, which is null
     * until a value is set.
     */
    @Bindable
    protected SubscriptionAct mAct;

    @Bindable
    protected SubscriptionObj mObj;

    /**
     * _localFieldCount is handed to ViewDataBinding, which sizes the set of observable fields this
     * binding listens to.
     */
    protected TransfersSubscriptionItemBinding(Object _bindingComponent, View _root,
            int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setAct(@Nullable SubscriptionAct act);

    public abstract void setObj(@Nullable SubscriptionObj obj);

    public SubscriptionAct getAct() {
        return mAct;
    }

    public SubscriptionObj getObj() {
        return mObj;
    }

    @NonNull
    public static TransfersSubscriptionItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Goes through the deprecated overload with the default component, so both overloads build
        // the view the same way.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TransfersSubscriptionItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TransfersSubscriptionItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates transfers_subscription_item. With attachToRoot true, the view is added
        // to root.
        return ViewDataBinding.<TransfersSubscriptionItemBinding>inflateInternal(inflater, R.layout.transfers_subscription_item, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static TransfersSubscriptionItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With no root and attachToRoot false, the row comes back detached, and the caller adds it
        // to its parent, as a list adapter would.
        return ViewDataBinding.<TransfersSubscriptionItemBinding>inflateInternal(inflater, R.layout.transfers_subscription_item, null, false, component);
    }

    public static TransfersSubscriptionItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TransfersSubscriptionItemBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast holds only for a view inflated from transfers_subscription_item, since the
        // binding returned is the one for that layout.
        return (TransfersSubscriptionItemBinding)bind(component, view, R.layout.transfers_subscription_item);
    }
}
