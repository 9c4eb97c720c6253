/*
 * Typed binding for the messenger_groups_error_enable_push layout. Each inflate and bind factory
 * hands that layout id to the library and casts the result to this class. The short overloads pass
 * the default component taken from DataBindingUtil, while the deprecated overloads accept a
 * component from the caller. An act slot of type GroupsErrorItemAct is set through the abstract
 * setAct and read back with getAct.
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

public abstract class MessengerGroupsErrorEnablePushBinding extends ViewDataBinding {
    @NonNull
    public static MessengerGroupsErrorEnablePushBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the default component on to the deprecated four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MessengerGroupsErrorEnablePushBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Nullable
    @Deprecated
    public static MessengerGroupsErrorEnablePushBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The returned binding is cast to this class, so the layout id must map to this binding
        // type.
        return (MessengerGroupsErrorEnablePushBinding)ViewDataBinding.inflateInternal(inflater, R.layout.messenger_groups_error_enable_push, root, attachToRoot, component);
    }
    @Nullable
    @Deprecated
    public static MessengerGroupsErrorEnablePushBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The view is inflated with no parent and is not attached. The caller places it
        // afterwards.
        return (MessengerGroupsErrorEnablePushBinding)ViewDataBinding.inflateInternal(inflater, R.layout.messenger_groups_error_enable_push, null, false, component);
    }
    public static MessengerGroupsErrorEnablePushBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static MessengerGroupsErrorEnablePushBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view that already exists. The cast succeeds only for a view inflated from this
        // layout.
        return (MessengerGroupsErrorEnablePushBinding)bind(component, view, R.layout.messenger_groups_error_enable_push);
    }
    protected MessengerGroupsErrorEnablePushBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    /**
     * The implementation shown for this layout records a dirty flag and requests a rebind on every
     * call.
     */
    public abstract void setAct(@Nullable kz.garroro.mobile.modules.messenger.views.bindings.GroupsErrorItemAct act);
    @Nullable
    public kz.garroro.mobile.modules.messenger.views.bindings.GroupsErrorItemAct getAct() {
        return mAct;
    }

    @Bindable
    protected kz.garroro.mobile.modules.messenger.views.bindings.GroupsErrorItemAct mAct;
}
