/*
 * Exposes the three views of the password_recovery_notice_dialog layout: a cancel button, a close
 * image and a recover-password button. No variables are bound. Callers obtain an instance through
 * the inflate or bind factories; the short overloads add DataBindingUtil's default component and
 * forward to the deprecated ones. Those pass R.layout.password_recovery_notice_dialog to
 * ViewDataBinding, which returns the concrete subclass with the final view fields already filled.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;

@SuppressWarnings("unchecked")
public abstract class PasswordRecoveryNoticeDialogBinding extends ViewDataBinding {
  @NonNull
  public final Button cancelNotice;

  @NonNull
  public final ImageView closeNotice;

  @NonNull
  public final Button recoverPassword;

  /**
   * Stores views found by the subclass. _localFieldCount sizes ViewDataBinding's observable-field
   * tracking.
   */
  protected PasswordRecoveryNoticeDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button cancelNotice, ImageView closeNotice, Button recoverPassword) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelNotice = cancelNotice;
    this.closeNotice = closeNotice;
    this.recoverPassword = recoverPassword;
  }

  @NonNull
  public static PasswordRecoveryNoticeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component so a globally installed component is used.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PasswordRecoveryNoticeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, leaving the caller to add the root view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PasswordRecoveryNoticeDialogBinding bind(@NonNull View view) {
    // Wraps an already inflated view of this layout rather than creating new views.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PasswordRecoveryNoticeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id selects which concrete binding ViewDataBinding creates.
    return ViewDataBinding.<PasswordRecoveryNoticeDialogBinding>inflateInternal(inflater, R.layout.password_recovery_notice_dialog, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PasswordRecoveryNoticeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to the four-argument overload with a null parent and attachToRoot false.
    return ViewDataBinding.<PasswordRecoveryNoticeDialogBinding>inflateInternal(inflater, R.layout.password_recovery_notice_dialog, null, false, component);
  }

  @NonNull
  @Deprecated
  public static PasswordRecoveryNoticeDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is valid because the lookup is keyed by this layout's id.
    return (PasswordRecoveryNoticeDialogBinding)bind(component, view, R.layout.password_recovery_notice_dialog);
  }
}
