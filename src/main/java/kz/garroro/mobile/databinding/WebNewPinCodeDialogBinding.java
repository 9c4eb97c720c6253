/*
 * Exposes the six views of web_new_pin_code_dialog as final fields and provides factories for that
 * layout. A subclass finds the views and passes them to the protected constructor, which stores
 * each one in the field of the same name. The inflate overloads without a component use the
 * library default component. bind returns the binding that belongs to an existing root view.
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
import kz.garroro.mobile.modules.common.pincode.view.PinCodeRowView;
import kz.garroro.mobile.modules.common.pincode.view.PinKeyboardView;

public abstract class WebNewPinCodeDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView confirm;

  @NonNull
  public final Button pinCloseButton;

  /**
   * pinCodeCharConfirmView and pinCodeCharView share a type, so swapping them in a constructor
   * call still compiles. Only the argument order tells them apart.
   */
  @NonNull
  public final PinCodeRowView pinCodeCharConfirmView;

  @NonNull
  public final PinCodeRowView pinCodeCharView;

  @NonNull
  public final PinKeyboardView pinCodeKeyboardView;

  @NonNull
  public final TextView titleLabel;

  /**
   * Parameters come in alphabetical order of the field names, so a subclass must pass its views in
   * that order and not in layout order.
   */
  protected WebNewPinCodeDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView confirm, Button pinCloseButton, PinCodeRowView pinCodeCharConfirmView, PinCodeRowView pinCodeCharView, PinKeyboardView pinCodeKeyboardView, TextView titleLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirm = confirm;
    this.pinCloseButton = pinCloseButton;
    this.pinCodeCharConfirmView = pinCodeCharConfirmView;
    this.pinCodeCharView = pinCodeCharView;
    this.pinCodeKeyboardView = pinCodeKeyboardView;
    this.titleLabel = titleLabel;
  }

  @NonNull
  public static WebNewPinCodeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WebNewPinCodeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component so that a caller never has to supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WebNewPinCodeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Delegates to the library with this layout id. Attaching follows the same rules as
    // LayoutInflater.inflate.
    return ViewDataBinding.<WebNewPinCodeDialogBinding>inflateInternal(inflater, R.layout.web_new_pin_code_dialog, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static WebNewPinCodeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and leaves the view unattached.
    return ViewDataBinding.<WebNewPinCodeDialogBinding>inflateInternal(inflater, R.layout.web_new_pin_code_dialog, null, false, component);
  }

  public static WebNewPinCodeDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WebNewPinCodeDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of this layout for the cast to hold.
    return (WebNewPinCodeDialogBinding)bind(component, view, R.layout.web_new_pin_code_dialog);
  }
}
