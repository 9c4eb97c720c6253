/*
 * Binds the messenger_message_transfer_reply_error_view layout to one MessageReplyErrorAct
 * variable and exposes the layout's retry Button. The static inflate and bind factories look the
 * layout up by its resource id through ViewDataBinding and use
 * DataBindingUtil.getDefaultComponent() when no component is given. A concrete subclass implements
 * setAct and the rebinding, and writes the protected mAct field that getAct returns.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.modules.messenger.views.bindings.MessageReplyErrorAct;

public abstract class MessengerMessageTransferReplyErrorViewBinding extends ViewDataBinding {
    @NonNull
    public final Button retry;
    @Bindable
    protected MessageReplyErrorAct mAct;

    protected MessengerMessageTransferReplyErrorViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button retry) {
        super(_bindingComponent, _root, _localFieldCount);
        // Kept as a public final field so callers can reach the button without a lookup.
        this.retry = retry;
    }

    public abstract void setAct(@Nullable MessageReplyErrorAct act);

    @Nullable
    public MessageReplyErrorAct getAct() {
        return mAct;
    }

    @NonNull
    public static MessengerMessageTransferReplyErrorViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MessengerMessageTransferReplyErrorViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the layout gets no parent layout params and is not attached
        // anywhere.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MessengerMessageTransferReplyErrorViewBinding bind(@NonNull View view) {
        // For a view already inflated from this layout; it uses the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MessengerMessageTransferReplyErrorViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<MessengerMessageTransferReplyErrorViewBinding>inflateInternal(inflater, kz.garroro.mobile.R.layout.messenger_message_transfer_reply_error_view, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static MessengerMessageTransferReplyErrorViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<MessengerMessageTransferReplyErrorViewBinding>inflateInternal(inflater, kz.garroro.mobile.R.layout.messenger_message_transfer_reply_error_view, null, false, component);
    }

    @NonNull
    @Deprecated
    public static MessengerMessageTransferReplyErrorViewBinding bind(@NonNull View view, @Nullable Object component) {
        // The base bind looks the binding up by this layout's id, and the result is cast to this
        // type.
        return (MessengerMessageTransferReplyErrorViewBinding)bind(component, view, kz.garroro.mobile.R.layout.messenger_message_transfer_reply_error_view);
    }
}
