/*
 * Provides the abstract binding type for qr_pay_bump_error_view, holding the error label, the
 * button and two bindable variables, a QrErrorAct and a QrErrorObj. Subclasses set mAct and mObj
 * through setAct and setObj, while getAct and getObj only read the protected fields. The static
 * inflate and bind overloads all resolve to the same layout id, and those without a component
 * forward DataBindingUtil.getDefaultComponent().
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.modules.qr.view.model.QrErrorAct;
import kz.garroro.mobile.modules.qr.view.model.QrErrorObj;

/**
 * Binding for qr_pay_bump_error_view: the error title and a button that calls act.onWillRetry.
 */
public abstract class QrPayBumpErrorViewBinding extends ViewDataBinding {
  @NonNull
  public final Button bumpStopErrorButton;

  @NonNull
  public final TextView errorLabel;

  /**
   * Both bindable fields stay null until the subclass setters are called, so getAct and getObj can
   * return null.
   */
  @Bindable
  protected QrErrorAct mAct;

  @Bindable
  protected QrErrorObj mObj;

  /**
   * Views arrive in field order, button then label, and are only stored here, not configured.
   */
  protected QrPayBumpErrorViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button bumpStopErrorButton,
      TextView errorLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bumpStopErrorButton = bumpStopErrorButton;
    this.errorLabel = errorLabel;
  }

  /**
   * Implemented by the subclass; getAct returns whatever was last stored in mAct.
   */
  public abstract void setAct(@Nullable QrErrorAct Act);

  @Nullable
  public QrErrorAct getAct() {
    return mAct;
  }

  public abstract void setObj(@Nullable QrErrorObj Obj);

  @Nullable
  public QrErrorObj getObj() {
    return mObj;
  }

  @NonNull
  public static QrPayBumpErrorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static QrPayBumpErrorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<QrPayBumpErrorViewBinding>inflateInternal(inflater, R.layout.qr_pay_bump_error_view, root, attachToRoot, component);
  }

  @NonNull
  public static QrPayBumpErrorViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static QrPayBumpErrorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent the view comes back detached; act and obj still start null and have to be
    // set afterwards.
    return ViewDataBinding.<QrPayBumpErrorViewBinding>inflateInternal(inflater, R.layout.qr_pay_bump_error_view, null, false, component);
  }

  public static QrPayBumpErrorViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static QrPayBumpErrorViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (QrPayBumpErrorViewBinding)bind(component, view, R.layout.qr_pay_bump_error_view);
  }
}
