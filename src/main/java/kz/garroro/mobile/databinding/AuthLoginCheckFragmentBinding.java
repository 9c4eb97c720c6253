/*
 * Holds typed handles to the phone-number field and submit button of the login-check layout and
 * provides the static ways to obtain a binding for it. The overloads without a component forward
 * with DataBindingUtil's default component. The deprecated overloads inflate
 * R.layout.auth_login_check_fragment through inflateInternal, or use bind to attach to an existing
 * view. A concrete subclass supplies the views through the protected constructor.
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
import kz.garroro.mobile.view.fields.MaskedPhoneNumberField;

public abstract class AuthLoginCheckFragmentBinding extends ViewDataBinding {
  @NonNull
  public final MaskedPhoneNumberField phoneNumber;

  @NonNull
  public final Button submit;

  /**
   * The views are assigned once here, phoneNumber then submit, so subclasses must pass them in
   * that order.
   */
  protected AuthLoginCheckFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaskedPhoneNumberField phoneNumber, Button submit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.phoneNumber = phoneNumber;
    this.submit = submit;
  }

  @NonNull
  public static AuthLoginCheckFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AuthLoginCheckFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the deprecated four-argument form with the default component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AuthLoginCheckFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AuthLoginCheckFragmentBinding>inflateInternal(inflater, R.layout.auth_login_check_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static AuthLoginCheckFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the caller must place the returned root.
    return ViewDataBinding.<AuthLoginCheckFragmentBinding>inflateInternal(inflater, R.layout.auth_login_check_fragment, null, false, component);
  }

  public static AuthLoginCheckFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AuthLoginCheckFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from auth_login_check_fragment.
    return (AuthLoginCheckFragmentBinding)bind(component, view, R.layout.auth_login_check_fragment);
  }
}
