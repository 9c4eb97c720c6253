/*
 * Offers typed entry points for the transfers_main_common_list_loading_item layout, a row with no
 * variables and no named views. Overloads without a component argument look up DataBindingUtil's
 * default component and call the ones that take it. Those ask ViewDataBinding to inflate or bind
 * this layout id.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;

/**
 * Adds no fields, so callers use it only for the inflated root view from getRoot.
 */
public abstract class TransfersMainCommonListLoadingItemBinding extends ViewDataBinding {
    @NonNull
    public static TransfersMainCommonListLoadingItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // root and attachToRoot pass through unchanged; the row joins root only when attachToRoot
        // is true.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TransfersMainCommonListLoadingItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<TransfersMainCommonListLoadingItemBinding>inflateInternal(inflater, R.layout.transfers_main_common_list_loading_item, root, attachToRoot, component);
    }
    @NonNull
    public static TransfersMainCommonListLoadingItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TransfersMainCommonListLoadingItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent, leaving the caller to attach the returned row itself.
        return ViewDataBinding.<TransfersMainCommonListLoadingItemBinding>inflateInternal(inflater, R.layout.transfers_main_common_list_loading_item, null, false, component);
    }
    public static TransfersMainCommonListLoadingItemBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static TransfersMainCommonListLoadingItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of transfers_main_common_list_loading_item for this cast to
        // hold.
        return (TransfersMainCommonListLoadingItemBinding)bind(component, view, R.layout.transfers_main_common_list_loading_item);
    }
    protected TransfersMainCommonListLoadingItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        // The concrete binding passes 0 for _localFieldCount, as nothing in this row is observed.
        super(_bindingComponent, _root, _localFieldCount
            );
    }
}
