/*
 * Defines the error row of a transfers list as a binding with two variables: obj supplies what the
 * row shows and act receives its callbacks. Setters are abstract so the concrete binding can mark
 * dirty flags and request a rebind, while getters read the protected fields directly. Static
 * overloads without a component fill in DataBindingUtil's default component and delegate to
 * ViewDataBinding with this layout's id.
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
import kz.garroro.mobile.modules.payments.common.binding.ListErrorAct;
import kz.garroro.mobile.modules.payments.common.binding.ListErrorObj;

/**
 * Base type for the error row in transfers lists. obj describes the error and act receives user
 * actions.
 */
public abstract class TransfersMainCommonListErrorItemBinding extends ViewDataBinding {
    @Bindable
    protected ListErrorAct mAct;

    @Bindable
    protected ListErrorObj mObj;

    protected TransfersMainCommonListErrorItemBinding(Object _bindingComponent, View _root,
            int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * In the concrete binding, a null act hides the row's button and makes its clicks do nothing.
     */
    public abstract void setAct(@Nullable ListErrorAct act);

    /**
     * In the concrete binding, a null obj clears the icon and empties the label at the next
     * rebind.
     */
    public abstract void setObj(@Nullable ListErrorObj obj);

    /**
     * Returns the value last stored by setAct, or null before any call.
     */
    public ListErrorAct getAct() {
        return mAct;
    }

    public ListErrorObj getObj() {
        return mObj;
    }

    @NonNull
    public static TransfersMainCommonListErrorItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TransfersMainCommonListErrorItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TransfersMainCommonListErrorItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates transfers_main_common_list_error_item. With attachToRoot true, the view is added
        // to root.
        return ViewDataBinding.<TransfersMainCommonListErrorItemBinding>inflateInternal(inflater, R.layout.transfers_main_common_list_error_item, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static TransfersMainCommonListErrorItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent, so the caller must attach the returned root view itself, for
        // example as a list row.
        return ViewDataBinding.<TransfersMainCommonListErrorItemBinding>inflateInternal(inflater, R.layout.transfers_main_common_list_error_item, null, false, component);
    }

    public static TransfersMainCommonListErrorItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TransfersMainCommonListErrorItemBinding bind(@NonNull View view,
            @Nullable Object component) {
        return (TransfersMainCommonListErrorItemBinding)bind(component, view, R.layout.transfers_main_common_list_error_item);
    }
}
