/*
 * Binds the messenger_part_origin_message layout and exposes its marker view and originMsg text
 * view as final fields. Every static inflate and bind overload ends in a ViewDataBinding call with
 * this layout id. Overloads that take no component supply DataBindingUtil's default component. A
 * concrete subclass finds the two views and fills the fields through the protected constructor.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;

public abstract class MessengerPartOriginMessageBinding extends ViewDataBinding {
  @NonNull
  public final View marker;

  @NonNull
  public final TextView originMsg;

  /**
   * The subclass passes the views it located in the inflated tree, and _localFieldCount is
   * forwarded to ViewDataBinding unchanged.
   */
  protected MessengerPartOriginMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View marker, TextView originMsg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.marker = marker;
    this.originMsg = originMsg;
  }

  @NonNull
  public static MessengerPartOriginMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component, so both paths share one
    // inflateInternal call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MessengerPartOriginMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MessengerPartOriginMessageBinding>inflateInternal(inflater, R.layout.messenger_part_origin_message, root, attachToRoot, component);
  }

  @NonNull
  public static MessengerPartOriginMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MessengerPartOriginMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the returned root has no parent and the
    // caller must add it to a container.
    return ViewDataBinding.<MessengerPartOriginMessageBinding>inflateInternal(inflater, R.layout.messenger_part_origin_message, null, false, component);
  }

  public static MessengerPartOriginMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MessengerPartOriginMessageBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from messenger_part_origin_message, the layout id
    // passed to bind.
    return (MessengerPartOriginMessageBinding)bind(component, view, R.layout.messenger_part_origin_message);
  }
}
