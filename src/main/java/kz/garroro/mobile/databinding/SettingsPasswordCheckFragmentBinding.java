/*
 * Wraps the password-check screen layout so callers reach its headline, container, password field
 * and submit button as typed fields instead of looking them up by id. The short inflate and bind
 * overloads fetch the default binding component and pass it to the deprecated overloads. Those
 * hand R.layout.settings_password_check_fragment to ViewDataBinding, which builds the layout's
 * concrete subclass, and that subclass calls the protected constructor with the four views.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.view.fields.TextField;

public abstract class SettingsPasswordCheckFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView headline;

  @NonNull
  public final LinearLayout passwordCheckLayout;

  @NonNull
  public final TextField passwordField;

  @NonNull
  public final Button submitButton;

  /**
   * Protected so only the layout's concrete subclass supplies the views. _localFieldCount goes to
   * ViewDataBinding, which needs it to know how many observable fields it must track.
   */
  protected SettingsPasswordCheckFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView headline, LinearLayout passwordCheckLayout,
      TextField passwordField, Button submitButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headline = headline;
    this.passwordCheckLayout = passwordCheckLayout;
    this.passwordField = passwordField;
    this.submitButton = submitButton;
  }

  @NonNull
  public static SettingsPasswordCheckFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // The default component is read at call time, so a component set later through DataBindingUtil
    // applies to every inflation that follows.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SettingsPasswordCheckFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the new view is not added
    // to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingsPasswordCheckFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding object mapped to that layout id,
    // so the result is the concrete subclass rather than this abstract type.
    return ViewDataBinding.<SettingsPasswordCheckFragmentBinding>inflateInternal(inflater, R.layout.settings_password_check_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static SettingsPasswordCheckFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent with attachToRoot false yields a detached view, and LayoutInflater drops the
    // layout parameters declared on its root element.
    return ViewDataBinding.<SettingsPasswordCheckFragmentBinding>inflateInternal(inflater, R.layout.settings_password_check_fragment, null, false, component);
  }

  @NonNull
  public static SettingsPasswordCheckFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingsPasswordCheckFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of a hierarchy inflated from this layout, or the library cannot
    // map its children to the fields.
    return (SettingsPasswordCheckFragmentBinding)bind(component, view, R.layout.settings_password_check_fragment);
  }
}
