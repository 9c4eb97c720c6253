/*
 * Binds the messenger_message_transfer_reply_view layout to two variables: a MessageReplyAct that
 * handles clicks and a PartData.PartReply that supplies the reply content. No views are exposed as
 * fields; the concrete subclass reaches them internally. The static inflate and bind factories
 * look the layout up by resource id and use DataBindingUtil.getDefaultComponent() when no
 * component is passed. The subclass implements both setters and writes the protected fields that
 * the getters return.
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

import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.PartData;
import kz.garroro.mobile.modules.messenger.views.bindings.MessageReplyAct;

public abstract class MessengerMessageTransferReplyViewBinding extends ViewDataBinding {
    @Bindable
    protected MessageReplyAct mAct;
    @Bindable
    protected PartData.PartReply mObj;

    protected MessengerMessageTransferReplyViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setAct(@Nullable MessageReplyAct act);

    @Nullable
    public MessageReplyAct getAct() {
        return mAct;
    }

    public abstract void setObj(@Nullable PartData.PartReply obj);

    @Nullable
    public PartData.PartReply getObj() {
        return mObj;
    }

    @NonNull
    public static MessengerMessageTransferReplyViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MessengerMessageTransferReplyViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the layout is neither attached nor given parent layout
        // params.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MessengerMessageTransferReplyViewBinding bind(@NonNull View view) {
        // For a view already inflated from this layout; it uses the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MessengerMessageTransferReplyViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<MessengerMessageTransferReplyViewBinding>inflateInternal(inflater, kz.garroro.mobile.R.layout.messenger_message_transfer_reply_view, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static MessengerMessageTransferReplyViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<MessengerMessageTransferReplyViewBinding>inflateInternal(inflater, kz.garroro.mobile.R.layout.messenger_message_transfer_reply_view, null, false, component);
    }

    @NonNull
    @Deprecated
    public static MessengerMessageTransferReplyViewBinding bind(@NonNull View view, @Nullable Object component) {
        // The base bind looks the binding up by this layout's id, and the result is cast to this
        // type.
        return (MessengerMessageTransferReplyViewBinding)bind(component, view, kz.garroro.mobile.R.layout.messenger_message_transfer_reply_view);
    }
}
