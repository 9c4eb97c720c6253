/*
 * Typed binding for the messenger_groups_error_empty layout. Its static inflate and bind factories
 * all pass that layout id to the library's inflateInternal or bind and cast the result to this
 * type. The overloads without a component argument pass DataBindingUtil's default component, while
 * the overloads that take a component are deprecated. Subclasses store the act through the
 * abstract setAct, and callers read it back with getAct.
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

public abstract class MessengerGroupsErrorEmptyBinding extends ViewDataBinding {
    @NonNull
    public static MessengerGroupsErrorEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the default component on to the deprecated four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MessengerGroupsErrorEmptyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Nullable
    @Deprecated
    public static MessengerGroupsErrorEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds only if this layout id is registered to this binding type, as it is for
        // this layout.
        return (MessengerGroupsErrorEmptyBinding)ViewDataBinding.inflateInternal(inflater, R.layout.messenger_groups_error_empty, root, attachToRoot, component);
    }
    @Nullable
    @Deprecated
    public static MessengerGroupsErrorEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attachToRoot false returns a detached view that the caller must add
        // to a container itself.
        return (MessengerGroupsErrorEmptyBinding)ViewDataBinding.inflateInternal(inflater, R.layout.messenger_groups_error_empty, null, false, component);
    }
    public static MessengerGroupsErrorEmptyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static MessengerGroupsErrorEmptyBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an existing view. The view must have been inflated from this layout for the cast
        // to succeed.
        return (MessengerGroupsErrorEmptyBinding)bind(component, view, R.layout.messenger_groups_error_empty);
    }
    protected MessengerGroupsErrorEmptyBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    /**
     * Each implementation decides whether setting the act updates dirty flags and requests a
     * rebind.
     */
    public abstract void setAct(@Nullable kz.garroro.mobile.modules.messenger.views.bindings.GroupsErrorItemAct act);
    @Nullable
    public kz.garroro.mobile.modules.messenger.views.bindings.GroupsErrorItemAct getAct() {
        return mAct;
    }

    @Bindable
    protected kz.garroro.mobile.modules.messenger.views.bindings.GroupsErrorItemAct mAct;
}
