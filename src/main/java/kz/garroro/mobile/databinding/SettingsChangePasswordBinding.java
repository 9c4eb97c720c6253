/*
 * Abstract binding type for the settings_change_password layout. It exposes the old, new and
 * confirm password fields and the submit button as final fields, filled once by the subclass
 * constructor. Each inflate and bind overload without a component forwards DataBindingUtil's
 * default component to the deprecated overloads, which name the layout resource and build the
 * concrete binding. No bindable variables are declared, so there are no setters.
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
import kz.garroro.mobile.view.fields.TextField;

public abstract class SettingsChangePasswordBinding extends ViewDataBinding {
  @NonNull
  public final TextField confirmPasswordField;

  @NonNull
  public final TextField newPasswordField;

  @NonNull
  public final TextField oldPasswordField;

  @NonNull
  public final Button submitButton;

  /**
   * The parameters come in alphabetical order of field name (confirm, new, old, submit), so
   * callers must pass the views in that order and not in screen order.
   */
  protected SettingsChangePasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextField confirmPasswordField, TextField newPasswordField, TextField oldPasswordField, Button submitButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmPasswordField = confirmPasswordField;
    this.newPasswordField = newPasswordField;
    this.oldPasswordField = oldPasswordField;
    this.submitButton = submitButton;
  }

  @NonNull
  public static SettingsChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SettingsChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingsChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SettingsChangePasswordBinding>inflateInternal(inflater, R.layout.settings_change_password, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static SettingsChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the view is returned unattached.
    return ViewDataBinding.<SettingsChangePasswordBinding>inflateInternal(inflater, R.layout.settings_change_password, null, false, component);
  }

  public static SettingsChangePasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SettingsChangePasswordBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of a settings_change_password layout.
    return (SettingsChangePasswordBinding)bind(component, view, R.layout.settings_change_password);
  }
}
