/*
 * Typed handle for the payments_process_account_select_item layout, exposing its accountImage
 * IconView and two bindable variables: act, an AccountSelectDialog, and obj, a BankAccountObj. The
 * inflate overloads build it through ViewDataBinding.inflateInternal with this layout id, and bind
 * wraps an existing view. The overloads that lack a component use
 * DataBindingUtil.getDefaultComponent(). The two variables are independent fields, each written
 * through its own abstract setter and read back by a plain getter.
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
import kz.garroro.mobile.modules.payments.process.view.AccountSelectDialog;
import kz.garroro.mobile.modules.payments.process.view.BankAccountObj;
import kz.garroro.mobile.view.widgets.IconView;

public abstract class PaymentsProcessAccountSelectItemBinding extends ViewDataBinding {
  @NonNull
  public final IconView accountImage;

  /**
   * Null until setAct runs; getAct returns the stored reference.
   */
  @Bindable
  protected AccountSelectDialog mAct;

  /**
   * Set independently of mAct; it stays null until setObj runs.
   */
  @Bindable
  protected BankAccountObj mObj;

  protected PaymentsProcessAccountSelectItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, IconView accountImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountImage = accountImage;
  }

  @NonNull
  public static PaymentsProcessAccountSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This is the non-deprecated entry point; it passes the default binding component to the
    // four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PaymentsProcessAccountSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PaymentsProcessAccountSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, the root supplies only layout parameters.
    return ViewDataBinding.<PaymentsProcessAccountSelectItemBinding>inflateInternal(inflater, R.layout.payments_process_account_select_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PaymentsProcessAccountSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PaymentsProcessAccountSelectItemBinding>inflateInternal(inflater, R.layout.payments_process_account_select_item, null, false, component);
  }

  public static PaymentsProcessAccountSelectItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PaymentsProcessAccountSelectItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from payments_process_account_select_item.
    return (PaymentsProcessAccountSelectItemBinding)bind(component, view, R.layout.payments_process_account_select_item);
  }

  @Nullable
  public AccountSelectDialog getAct() {
    return mAct;
  }

  public abstract void setAct(@Nullable AccountSelectDialog act);

  @Nullable
  public BankAccountObj getObj() {
    return mObj;
  }

  /**
   * Subclasses implement setObj. Nothing here ties setting obj to setting act, so callers must set
   * each one.
   */
  public abstract void setObj(@Nullable BankAccountObj obj);
}
