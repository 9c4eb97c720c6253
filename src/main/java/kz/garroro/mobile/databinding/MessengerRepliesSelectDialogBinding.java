/*
 * Binds the messenger_replies_select_dialog layout and exposes only its recyclerView. It declares
 * no bindable variables, so callers configure the list on the view directly. Every inflate and
 * bind overload ends in a ViewDataBinding call with this layout id. Where the caller gives no
 * component, DataBindingUtil's default component is supplied.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import kz.garroro.mobile.R;

public abstract class MessengerRepliesSelectDialogBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The subclass passes the RecyclerView it found in the inflated tree; _localFieldCount is
   * forwarded unchanged.
   */
  protected MessengerRepliesSelectDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static MessengerRepliesSelectDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component, so both paths share one
    // inflateInternal call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MessengerRepliesSelectDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout id, optionally attaches it to root, and returns the
    // binding that belongs to it.
    return ViewDataBinding.<MessengerRepliesSelectDialogBinding>inflateInternal(inflater, R.layout.messenger_replies_select_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static MessengerRepliesSelectDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MessengerRepliesSelectDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the returned root has no parent and the
    // caller must add it.
    return ViewDataBinding.<MessengerRepliesSelectDialogBinding>inflateInternal(inflater, R.layout.messenger_replies_select_dialog, null, false, component);
  }

  public static MessengerRepliesSelectDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MessengerRepliesSelectDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from messenger_replies_select_dialog.
    return (MessengerRepliesSelectDialogBinding)bind(component, view, R.layout.messenger_replies_select_dialog);
  }
}
