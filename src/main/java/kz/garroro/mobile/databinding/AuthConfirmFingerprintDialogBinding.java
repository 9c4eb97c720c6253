/*
 * Holds typed handles to the two buttons of the fingerprint-confirmation dialog layout and
 * provides the static ways to obtain a binding for it. Each non-deprecated overload fills in
 * DataBindingUtil's default component and forwards to a deprecated overload. The inflate paths
 * create views from R.layout.auth_confirm_fingerprint_dialog through inflateInternal. The bind
 * paths attach a binding to views that already exist. A concrete subclass supplies the views
 * through the protected constructor.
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

public abstract class AuthConfirmFingerprintDialogBinding extends ViewDataBinding {
  @NonNull
  public final Button closeButton;

  @NonNull
  public final Button useFingerprintButton;

  /**
   * The fields are final and set only here, so a subclass must pass the views in exactly this
   * parameter order.
   */
  protected AuthConfirmFingerprintDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button closeButton, Button useFingerprintButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.useFingerprintButton = useFingerprintButton;
  }

  @NonNull
  public static AuthConfirmFingerprintDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with no parent, so the root is inflated detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AuthConfirmFingerprintDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AuthConfirmFingerprintDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AuthConfirmFingerprintDialogBinding>inflateInternal(inflater, R.layout.auth_confirm_fingerprint_dialog, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static AuthConfirmFingerprintDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned root
    // view to a hierarchy.
    return ViewDataBinding.<AuthConfirmFingerprintDialogBinding>inflateInternal(inflater, R.layout.auth_confirm_fingerprint_dialog, null, false, component);
  }

  public static AuthConfirmFingerprintDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AuthConfirmFingerprintDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this binding type, so the view passed in is expected to be the root of
    // a view inflated from this layout id.
    return (AuthConfirmFingerprintDialogBinding)bind(component, view, R.layout.auth_confirm_fingerprint_dialog);
  }
}
