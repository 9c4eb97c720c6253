/*
 * Gives typed access to the seven named views of the common_sms_code_check_dialog layout: two
 * buttons, three text views, an SmsKeyboardView and an SmsWidgetView. The inflate and bind
 * overloads work as in the other layout bindings here. Overloads without a component use
 * DataBindingUtil's default component and forward to the deprecated versions, which call
 * ViewDataBinding. The concrete subclass finds the views and must pass them to the protected
 * constructor in its parameter order. The binding itself sets no state on any of these views, so
 * all text, timers and click handling belong to callers.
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
import kz.garroro.mobile.modules.common.smsdialog.view.SmsKeyboardView;
import kz.garroro.mobile.modules.common.smsdialog.view.SmsWidgetView;

public abstract class CommonSmsCodeCheckDialogBinding extends ViewDataBinding {
  /**
   * Found by id btn_back in slot 1 of the subclass's lookup.
   */
  @NonNull
  public final Button btnBack;

  @NonNull
  public final TextView descriptionSmsCode;

  /**
   * Uses the project's SmsKeyboardView type. Only its id, pin_code_keyboard_view, ties it to this
   * field.
   */
  @NonNull
  public final SmsKeyboardView pinCodeKeyboardView;

  @NonNull
  public final Button resendSmsCode;

  /**
   * Found by id sms_widget_view and has the project's SmsWidgetView type.
   */
  @NonNull
  public final SmsWidgetView smsWidgetView;

  @NonNull
  public final TextView timerSms;

  @NonNull
  public final TextView titleSmsCode;

  /**
   * Parameters follow the alphabetical order of the field names, not the layout order. For
   * example, btnBack comes first and titleSmsCode last, so swapping two arguments of the same type
   * would compile but bind the wrong view.
   */
  protected CommonSmsCodeCheckDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnBack, TextView descriptionSmsCode, SmsKeyboardView pinCodeKeyboardView, Button resendSmsCode, SmsWidgetView smsWidgetView, TextView timerSms, TextView titleSmsCode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.descriptionSmsCode = descriptionSmsCode;
    this.pinCodeKeyboardView = pinCodeKeyboardView;
    this.resendSmsCode = resendSmsCode;
    this.smsWidgetView = smsWidgetView;
    this.timerSms = timerSms;
    this.titleSmsCode = titleSmsCode;
  }

  @NonNull
  public static CommonSmsCodeCheckDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root view has no layout parameters until a container adds
    // it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CommonSmsCodeCheckDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the caller must add the
    // returned root view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CommonSmsCodeCheckDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CommonSmsCodeCheckDialogBinding>inflateInternal(inflater, R.layout.common_sms_code_check_dialog, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static CommonSmsCodeCheckDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CommonSmsCodeCheckDialogBinding>inflateInternal(inflater, R.layout.common_sms_code_check_dialog, null, false, component);
  }

  public static CommonSmsCodeCheckDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CommonSmsCodeCheckDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid because the library maps this layout id to this binding type.
    return (CommonSmsCodeCheckDialogBinding)bind(component, view, R.layout.common_sms_code_check_dialog);
  }
}
