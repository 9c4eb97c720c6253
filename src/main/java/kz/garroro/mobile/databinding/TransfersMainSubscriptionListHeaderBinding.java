/*
 * Acts as the base type for the subscription list header row. It exposes no views or variables of
 * its own and only offers factories. Each inflate overload resolves to inflateInternal with the
 * transfers_main_subscription_list_header layout. Each bind overload resolves to
 * ViewDataBinding.bind with the same layout, and the default component is filled in when none is
 * given.
 */
package kz.garroro.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class TransfersMainSubscriptionListHeaderBinding extends androidx.databinding.ViewDataBinding {


    /**
     * _localFieldCount is forwarded unchanged to ViewDataBinding.
     */
    protected TransfersMainSubscriptionListHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }



    /**
     * Inflates with no parent and without attaching the result.
     */
    @NonNull
    public static TransfersMainSubscriptionListHeaderBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TransfersMainSubscriptionListHeaderBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TransfersMainSubscriptionListHeaderBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<TransfersMainSubscriptionListHeaderBinding>inflateInternal(inflater, kz.garroro.mobile.R.layout.transfers_main_subscription_list_header, root, attachToRoot, component);
    }
    @NonNull
    @Deprecated
    public static TransfersMainSubscriptionListHeaderBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<TransfersMainSubscriptionListHeaderBinding>inflateInternal(inflater, kz.garroro.mobile.R.layout.transfers_main_subscription_list_header, null, false, component);
    }
    /**
     * Binds a view that has already been inflated from this layout, using the default component.
     */
    public static TransfersMainSubscriptionListHeaderBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static TransfersMainSubscriptionListHeaderBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The cast assumes the view comes from the header layout.
        return (TransfersMainSubscriptionListHeaderBinding)bind(component, view, kz.garroro.mobile.R.layout.transfers_main_subscription_list_header);
    }

}
