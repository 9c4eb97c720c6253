/*
 * Binds the messenger_messages_list_item layout to a MessagesItemAct handler and a Message, and
 * exposes three views: the FrameLayout wrapper, the MessageView inside it and an overlay view. The
 * static inflate and bind factories look the layout up by resource id and use
 * DataBindingUtil.getDefaultComponent() when no component is given. The concrete subclass
 * implements both setters, wires every listener to the act and writes the protected fields that
 * the getters return.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.modules.messenger.entities.Message;
import kz.garroro.mobile.modules.messenger.views.bindings.MessagesItemAct;
import kz.garroro.mobile.modules.messenger.views.widgets.MessageView;

public abstract class MessengerMessagesListItemBinding extends ViewDataBinding {
    @NonNull
    public final MessageView messageView;
    @NonNull
    public final FrameLayout messageWrapper;
    @NonNull
    public final View overlapView;
    @Bindable
    protected MessagesItemAct mAct;
    @Bindable
    protected Message mObj;

    protected MessengerMessagesListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            MessageView messageView, FrameLayout messageWrapper, View overlapView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.messageView = messageView;
        this.messageWrapper = messageWrapper;
        this.overlapView = overlapView;
    }

    public abstract void setAct(@Nullable MessagesItemAct act);

    @Nullable
    public MessagesItemAct getAct() {
        return mAct;
    }

    public abstract void setObj(@Nullable Message obj);

    @Nullable
    public Message getObj() {
        return mObj;
    }

    @NonNull
    public static MessengerMessagesListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MessengerMessagesListItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so no parent layout params are applied.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MessengerMessagesListItemBinding bind(@NonNull View view) {
        // For a view already inflated from this layout; it uses the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MessengerMessagesListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<MessengerMessagesListItemBinding>inflateInternal(inflater, kz.garroro.mobile.R.layout.messenger_messages_list_item, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static MessengerMessagesListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<MessengerMessagesListItemBinding>inflateInternal(inflater, kz.garroro.mobile.R.layout.messenger_messages_list_item, null, false, component);
    }

    @NonNull
    @Deprecated
    public static MessengerMessagesListItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The base bind looks the binding up by this layout's id, and the result is cast to this
        // type.
        return (MessengerMessagesListItemBinding)bind(component, view, kz.garroro.mobile.R.layout.messenger_messages_list_item);
    }
}
