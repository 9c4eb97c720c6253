/*
 * Abstract base for the transfer message widget layout. It exposes six of its views as public
 * final fields: the profile image, the message input layout, three quick message texts and the
 * quick_messages layout. The protected constructor receives them from the subclass, which finds
 * them by id. The static inflate and bind methods load transfers_process_message_widget, and the
 * shorter overloads supply DataBindingUtil's default component. No bindable variables are
 * declared, so callers configure these views directly.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.common.widgets.EditTextInputLayout;

/**
 * Binding for the transfer message widget: the sender's photo, the message field and three quick
 * messages.
 */
public abstract class TransfersProcessMessageWidgetBinding extends ViewDataBinding {
  @NonNull
  public final EditTextInputLayout messageInputLayout;

  @NonNull
  public final ImageView profileImage;

  @NonNull
  public final TextView quickMessageDinner;

  @NonNull
  public final TextView quickMessageRahmet;

  @NonNull
  public final TextView quickMessageReturn;

  @NonNull
  public final LinearLayout quickMessages;

  /**
   * The parameters follow alphabetical order of the field names, so the subclass must pass its
   * slots in this same order.
   */
  protected TransfersProcessMessageWidgetBinding(Object _bindingComponent, View _root, int _localFieldCount, EditTextInputLayout messageInputLayout, ImageView profileImage, TextView quickMessageDinner, TextView quickMessageRahmet, TextView quickMessageReturn, LinearLayout quickMessages) {
    super(_bindingComponent, _root, _localFieldCount);
    this.messageInputLayout = messageInputLayout;
    this.profileImage = profileImage;
    this.quickMessageDinner = quickMessageDinner;
    this.quickMessageRahmet = quickMessageRahmet;
    this.quickMessageReturn = quickMessageReturn;
    this.quickMessages = quickMessages;
  }

  @NonNull
  public static TransfersProcessMessageWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TransfersProcessMessageWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated root is added to root; with false, root only supplies
    // layout params.
    return ViewDataBinding.<TransfersProcessMessageWidgetBinding>inflateInternal(inflater, R.layout.transfers_process_message_widget, root, attachToRoot, component);
  }

  @NonNull
  public static TransfersProcessMessageWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TransfersProcessMessageWidgetBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Without a parent, the root's XML layout params are not applied.
    return ViewDataBinding.<TransfersProcessMessageWidgetBinding>inflateInternal(inflater, R.layout.transfers_process_message_widget, null, false, component);
  }

  public static TransfersProcessMessageWidgetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TransfersProcessMessageWidgetBinding bind(@NonNull View view, @Nullable Object component) {
    // Works only for the root view of transfers_process_message_widget; a view bound to another
    // layout fails the cast.
    return (TransfersProcessMessageWidgetBinding)bind(component, view, R.layout.transfers_process_message_widget);
  }
}
