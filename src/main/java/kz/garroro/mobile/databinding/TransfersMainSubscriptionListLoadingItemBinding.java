/*
 * Acts as the base type for the subscription list loading row. It exposes no views or variables
 * and only offers factories for the transfers_main_subscription_list_loading_item layout. The
 * overloads that take a component are marked deprecated, and the others call them with
 * DataBindingUtil.getDefaultComponent(). All inflation ends in inflateInternal, and binding an
 * existing view ends in ViewDataBinding.bind followed by a cast to this type.
 */
package kz.garroro.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class TransfersMainSubscriptionListLoadingItemBinding extends androidx.databinding.ViewDataBinding {


    /**
     * _localFieldCount goes to ViewDataBinding unchanged.
     */
    protected TransfersMainSubscriptionListLoadingItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }



    /**
     * Inflates with no parent and without attaching the result.
     */
    @NonNull
    public static TransfersMainSubscriptionListLoadingItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * root and attachToRoot are passed on as given, together with the default component.
     */
    @NonNull
    public static TransfersMainSubscriptionListLoadingItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TransfersMainSubscriptionListLoadingItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<TransfersMainSubscriptionListLoadingItemBinding>inflateInternal(inflater, kz.garroro.mobile.R.layout.transfers_main_subscription_list_loading_item, root, attachToRoot, component);
    }
    @NonNull
    @Deprecated
    public static TransfersMainSubscriptionListLoadingItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<TransfersMainSubscriptionListLoadingItemBinding>inflateInternal(inflater, kz.garroro.mobile.R.layout.transfers_main_subscription_list_loading_item, null, false, component);
    }
    /**
     * Binds a view that was already inflated from the loading item layout.
     */
    public static TransfersMainSubscriptionListLoadingItemBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static TransfersMainSubscriptionListLoadingItemBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The cast assumes the view was inflated from this layout.
        return (TransfersMainSubscriptionListLoadingItemBinding)bind(component, view, kz.garroro.mobile.R.layout.transfers_main_subscription_list_loading_item);
    }

}
