/*
 * Typed handle for the payments_process_account_error layout, exposing its retry Button and one
 * bindable variable, act, of type AccountSelectDialog. Callers create it with the inflate
 * overloads, which resolve to ViewDataBinding.inflateInternal with this layout id, or attach it to
 * an existing view with bind. The overloads that lack a component use
 * DataBindingUtil.getDefaultComponent(). The variable is written through setAct, which the
 * subclass implements so the layout's expressions see the new value, and read back through getAct.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.modules.payments.process.view.AccountSelectDialog;

public abstract class PaymentsProcessAccountErrorBinding extends ViewDataBinding {
  @NonNull
  public final Button retry;

  /**
   * Holds the dialog that the layout's click expression calls into. It stays null until setAct
   * runs, and getAct returns it unchanged.
   */
  @Bindable
  protected AccountSelectDialog mAct;

  protected PaymentsProcessAccountErrorBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button retry) {
    super(_bindingComponent, _root, _localFieldCount);
    this.retry = retry;
  }

  @NonNull
  public static PaymentsProcessAccountErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This is the non-deprecated entry point; it passes the default binding component to the
    // four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PaymentsProcessAccountErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PaymentsProcessAccountErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the new view stays
    // detached.
    return ViewDataBinding.<PaymentsProcessAccountErrorBinding>inflateInternal(inflater, R.layout.payments_process_account_error, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PaymentsProcessAccountErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PaymentsProcessAccountErrorBinding>inflateInternal(inflater, R.layout.payments_process_account_error, null, false, component);
  }

  public static PaymentsProcessAccountErrorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PaymentsProcessAccountErrorBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from payments_process_account_error.
    return (PaymentsProcessAccountErrorBinding)bind(component, view, R.layout.payments_process_account_error);
  }

  @Nullable
  public AccountSelectDialog getAct() {
    return mAct;
  }

  /**
   * The implementation in this package stores the value in mAct, sets dirty bit 0x1 and requests a
   * rebind.
   */
  public abstract void setAct(@Nullable AccountSelectDialog act);
}
