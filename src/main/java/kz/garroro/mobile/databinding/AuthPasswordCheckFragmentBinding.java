/*
 * Holds typed handles to the password-check screen's views and provides the static ways to obtain
 * a binding for it. Those views are the scrolling root, the phone-number field, the password field
 * and its frame, the recovery text and the submit button. Overloads without a component forward
 * with DataBindingUtil's default component. Deprecated overloads inflate
 * R.layout.auth_password_check_fragment through inflateInternal or bind to an existing view. A
 * concrete subclass supplies all six views through the protected constructor.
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
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import kz.garroro.mobile.view.fields.MaskedPhoneNumberField;
import kz.garroro.mobile.view.fields.TextField;

public abstract class AuthPasswordCheckFragmentBinding extends ViewDataBinding {
  /**
   * Unlike the other views, this root ScrollView is exposed as a public field.
   */
  @NonNull
  public final ScrollView authScrollView;

  @NonNull
  public final TextField passwordField;

  @NonNull
  public final FrameLayout passwordLayout;

  @NonNull
  public final MaskedPhoneNumberField phoneNumberField;

  @NonNull
  public final TextView recoveryLink;

  @NonNull
  public final Button submitButton;

  /**
   * Parameters follow field order (authScrollView, passwordField, passwordLayout,
   * phoneNumberField, recoveryLink, submitButton), and a subclass must pass the views in exactly
   * that sequence.
   */
  protected AuthPasswordCheckFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ScrollView authScrollView, TextField passwordField, FrameLayout passwordLayout, MaskedPhoneNumberField phoneNumberField, TextView recoveryLink, Button submitButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.authScrollView = authScrollView;
    this.passwordField = passwordField;
    this.passwordLayout = passwordLayout;
    this.phoneNumberField = phoneNumberField;
    this.recoveryLink = recoveryLink;
    this.submitButton = submitButton;
  }

  @NonNull
  public static AuthPasswordCheckFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AuthPasswordCheckFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component. When attachToRoot is true the root is added to the
    // given parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AuthPasswordCheckFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AuthPasswordCheckFragmentBinding>inflateInternal(inflater, R.layout.auth_password_check_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static AuthPasswordCheckFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, so the caller places the returned root view.
    return ViewDataBinding.<AuthPasswordCheckFragmentBinding>inflateInternal(inflater, R.layout.auth_password_check_fragment, null, false, component);
  }

  public static AuthPasswordCheckFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AuthPasswordCheckFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from auth_password_check_fragment.
    return (AuthPasswordCheckFragmentBinding)bind(component, view, R.layout.auth_password_check_fragment);
  }
}
