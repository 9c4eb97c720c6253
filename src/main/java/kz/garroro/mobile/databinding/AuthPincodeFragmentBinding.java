/*
 * Holds typed references to the eight views of the PIN-code layout and offers two ways to get
 * them: inflating the layout fresh or binding a view that is already inflated. Every inflate
 * overload ends in inflateInternal with R.layout.auth_pincode_fragment, and every bind overload
 * ends in ViewDataBinding.bind with that same layout id. Overloads without a component fill in
 * DataBindingUtil's default component. The fields are final and set once through the protected
 * constructor, so callers read them directly instead of looking views up by id.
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
import android.widget.ImageView;
import android.widget.TextView;
import kz.garroro.mobile.modules.common.pincode.view.PinCodeRowView;
import kz.garroro.mobile.modules.common.pincode.view.PinKeyboardView;

public abstract class AuthPincodeFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView messageLabel;

  @NonNull
  public final Button pinChangeUser;

  @NonNull
  public final Button pinCloseButton;

  @NonNull
  public final PinCodeRowView pinCodeCharConfirmView;

  @NonNull
  public final PinCodeRowView pinCodeCharView;

  @NonNull
  public final PinKeyboardView pinCodeKeyboardView;

  @NonNull
  public final ImageView profileImage;

  @NonNull
  public final TextView titleLabel;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the shown subclass
   * passes 0.
   */
  protected AuthPincodeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView messageLabel, Button pinChangeUser, Button pinCloseButton, PinCodeRowView pinCodeCharConfirmView, PinCodeRowView pinCodeCharView, PinKeyboardView pinCodeKeyboardView, ImageView profileImage, TextView titleLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.messageLabel = messageLabel;
    this.pinChangeUser = pinChangeUser;
    this.pinCloseButton = pinCloseButton;
    this.pinCodeCharConfirmView = pinCodeCharConfirmView;
    this.pinCodeCharView = pinCodeCharView;
    this.pinCodeKeyboardView = pinCodeKeyboardView;
    this.profileImage = profileImage;
    this.titleLabel = titleLabel;
  }

  @NonNull
  public static AuthPincodeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true the inflated layout is added to root; with false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static AuthPincodeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AuthPincodeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AuthPincodeFragmentBinding>inflateInternal(inflater, R.layout.auth_pincode_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static AuthPincodeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the returned root view is not attached anywhere.
    return ViewDataBinding.<AuthPincodeFragmentBinding>inflateInternal(inflater, R.layout.auth_pincode_fragment, null, false, component);
  }

  public static AuthPincodeFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AuthPincodeFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (AuthPincodeFragmentBinding)bind(component, view, R.layout.auth_pincode_fragment);
  }
}
