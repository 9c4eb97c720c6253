/*
 * Typed binding for the messenger_groups_list_item layout, exposing six child views: three text
 * views for title, description and date, an unread badge, an icon widget and a muted indicator.
 * The static inflate and bind factories resolve this layout id through the library and cast the
 * result. The forms without a component use DataBindingUtil's default component, and the forms
 * with a component are deprecated. Two bindable slots hold a GroupObj with the row's data and a
 * GroupsItemAct for its click handlers. Subclasses set them through the abstract setters, and
 * callers read them back through the getters.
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

public abstract class MessengerGroupsListItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView badge;
    @NonNull
    public final android.widget.TextView date;
    @NonNull
    public final android.widget.TextView description;
    @NonNull
    public final kz.garroro.mobile.view.widgets.IconView icon;
    @NonNull
    public final android.widget.ImageView iconMuted;
    @NonNull
    public final android.widget.TextView title;
    @NonNull
    public static MessengerGroupsListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the default component on to the deprecated four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MessengerGroupsListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Nullable
    @Deprecated
    public static MessengerGroupsListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast depends on this layout id being registered to this binding class.
        return (MessengerGroupsListItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.messenger_groups_list_item, root, attachToRoot, component);
    }
    @Nullable
    @Deprecated
    public static MessengerGroupsListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The row is inflated detached, which lets a list adapter add it to its parent later.
        return (MessengerGroupsListItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.messenger_groups_list_item, null, false, component);
    }
    public static MessengerGroupsListItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static MessengerGroupsListItemBinding bind(@NonNull View view, @Nullable Object component) {
        // For a view that is already inflated. It must come from this layout or the cast fails.
        return (MessengerGroupsListItemBinding)bind(component, view, R.layout.messenger_groups_list_item);
    }
    protected MessengerGroupsListItemBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , @NonNull android.widget.TextView badge
        , @NonNull android.widget.TextView date
        , @NonNull android.widget.TextView description
        , @NonNull kz.garroro.mobile.view.widgets.IconView icon
        , @NonNull android.widget.ImageView iconMuted
        , @NonNull android.widget.TextView title
        ) {
        // The subclass has already cast each view from the mapped bindings, so these fields are
        // only assigned here.
        super(_bindingComponent, _root, _localFieldCount);
        this.badge = badge;
        this.date = date;
        this.description = description;
        this.icon = icon;
        this.iconMuted = iconMuted;
        this.title = title;
    }
    /**
     * The implementation shown raises flag 0x1 and requests a rebind. The click handlers read the
     * act when an event arrives.
     */
    public abstract void setAct(@Nullable kz.garroro.mobile.modules.messenger.views.bindings.GroupsItemAct act);
    /**
     * Setting obj in the implementation shown raises flag 0x2, which makes the next
     * executeBindings rewrite every data-bound view.
     */
    public abstract void setObj(@Nullable kz.garroro.mobile.modules.messenger.views.bindings.GroupObj obj);
    @Nullable
    public kz.garroro.mobile.modules.messenger.views.bindings.GroupsItemAct getAct() {
        return mAct;
    }
    @Nullable
    public kz.garroro.mobile.modules.messenger.views.bindings.GroupObj getObj() {
        return mObj;
    }

    /**
     * Property id 1 in the implementation's setVariable and notifyPropertyChanged.
     */
    @Bindable
    protected kz.garroro.mobile.modules.messenger.views.bindings.GroupsItemAct mAct;
    /**
     * Property id 2 in the implementation's setVariable and notifyPropertyChanged.
     */
    @Bindable
    protected kz.garroro.mobile.modules.messenger.views.bindings.GroupObj mObj;
}
