/*
 * Holds typed handles to the title, message and use-pin views of the fingerprint dialog layout and
 * provides the static ways to obtain a binding for it. The overloads without a component fill in
 * DataBindingUtil's default component and forward to deprecated overloads. Those overloads either
 * inflate R.layout.auth_fingerprint_dialog through inflateInternal or attach a binding to an
 * existing view with bind. The concrete subclass hands the views to the protected constructor.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import android.widget.Button;
import android.widget.TextView;

public abstract class AuthFingerprintDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView messageLabel;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final Button usePin;

  /**
   * Parameters follow field order (messageLabel, titleLabel, usePin), not the order of the views
   * in the layout, so a subclass must match this signature exactly.
   */
  protected AuthFingerprintDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView messageLabel, TextView titleLabel, Button usePin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.messageLabel = messageLabel;
    this.titleLabel = titleLabel;
    this.usePin = usePin;
  }

  @NonNull
  public static AuthFingerprintDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AuthFingerprintDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as passing the default component explicitly to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AuthFingerprintDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AuthFingerprintDialogBinding>inflateInternal(inflater, R.layout.auth_fingerprint_dialog, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static AuthFingerprintDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach, so the caller owns placing the returned root
    // view.
    return ViewDataBinding.<AuthFingerprintDialogBinding>inflateInternal(inflater, R.layout.auth_fingerprint_dialog, null, false, component);
  }

  public static AuthFingerprintDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AuthFingerprintDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from auth_fingerprint_dialog.
    return (AuthFingerprintDialogBinding)bind(component, view, R.layout.auth_fingerprint_dialog);
  }
}
