/*
 * Holds typed handles to the personal-details check screen's views and a single nullable Boolean
 * variable named obj. Those views are the birth-date field, the masked IIN field, the name field
 * and the next-step button. Overloads without a component forward with DataBindingUtil's default
 * component. Deprecated overloads inflate R.layout.auth_personal_check_fragment through
 * inflateInternal or bind to an existing view. Setting obj is left to the concrete subclass, and
 * reading it returns the stored field.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import android.widget.Button;
import kz.garroro.mobile.view.fields.MaskedDateField;
import kz.garroro.mobile.view.fields.MaskedEditTextField;
import kz.garroro.mobile.view.fields.TextField;

public abstract class AuthPersonalCheckFragmentBinding extends ViewDataBinding {
  @NonNull
  public final MaskedDateField birthDate;

  @NonNull
  public final MaskedEditTextField iinTextField;

  @NonNull
  public final TextField nameEditText;

  @NonNull
  public final Button nextStepButton;

  @Bindable
  protected Boolean mObj;

  /**
   * Views arrive in field order (birthDate, iinTextField, nameEditText, nextStepButton). The
   * variable is not a constructor parameter and starts out null.
   */
  protected AuthPersonalCheckFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaskedDateField birthDate, MaskedEditTextField iinTextField, TextField nameEditText, Button nextStepButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.birthDate = birthDate;
    this.iinTextField = iinTextField;
    this.nameEditText = nameEditText;
    this.nextStepButton = nextStepButton;
  }

  /**
   * Abstract here, so every concrete binding decides how a new value is stored and when the view
   * is rebound.
   */
  public abstract void setObj(@Nullable Boolean obj);

  @Nullable
  public Boolean getObj() {
    return mObj;
  }

  @NonNull
  public static AuthPersonalCheckFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AuthPersonalCheckFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AuthPersonalCheckFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AuthPersonalCheckFragmentBinding>inflateInternal(inflater, R.layout.auth_personal_check_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static AuthPersonalCheckFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the caller places the returned root.
    return ViewDataBinding.<AuthPersonalCheckFragmentBinding>inflateInternal(inflater, R.layout.auth_personal_check_fragment, null, false, component);
  }

  public static AuthPersonalCheckFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AuthPersonalCheckFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from auth_personal_check_fragment.
    return (AuthPersonalCheckFragmentBinding)bind(component, view, R.layout.auth_personal_check_fragment);
  }
}
