/*
 * Base type for a bank account widget layout. It holds the widget's container, an icon view and
 * four text views, together with a bound CommonBankAccountAct handler and CommonBankAccountObj
 * data. Subclasses implement the two setters and decide how the data reaches the views. The static
 * inflate and bind methods build the binding from the transfers_common_bank_account_widget layout
 * through ViewDataBinding, using DataBindingUtil's default component when none is given.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.modules.transfers.process.views.bindings.CommonBankAccountAct;
import kz.garroro.mobile.modules.transfers.process.views.bindings.CommonBankAccountObj;
import kz.garroro.mobile.view.widgets.IconView;

public abstract class TransfersCommonBankAccountWidgetBinding extends ViewDataBinding {
  // fields
  public final ConstraintLayout accountForm;
  public final IconView accountImage;
  public final TextView amount;
  public final TextView creditCardDescription;
  public final TextView creditCardName;
  public final TextView error;
  /**
   * Returned by getAct. Only a subclass's setAct assigns it.
   */
  @Bindable
  protected CommonBankAccountAct mAct;
  /**
   * Returned by getObj. Only a subclass's setObj assigns it.
   */
  @Bindable
  protected CommonBankAccountObj mObj;

  /**
   * Views arrive in the order the subclass reads them from its bindings array. Four of the
   * arguments are TextViews, so swapping two of them would put text in the wrong view with no
   * error.
   */
  protected TransfersCommonBankAccountWidgetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout accountForm, IconView accountImage, TextView amount,
      TextView creditCardDescription, TextView creditCardName, TextView error) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountForm = accountForm;
    this.accountImage = accountImage;
    this.amount = amount;
    this.creditCardDescription = creditCardDescription;
    this.creditCardName = creditCardName;
    this.error = error;
  }

  // getters
  public @Nullable CommonBankAccountAct getAct() {
    return mAct;
  }

  public @Nullable CommonBankAccountObj getObj() {
    return mObj;
  }

  // setters
  public abstract void setAct(@Nullable CommonBankAccountAct Act);

  public abstract void setObj(@Nullable CommonBankAccountObj Obj);

  /**
   * With attachToRoot true the widget is added to root; with false, root supplies only layout
   * parameters.
   */
  public static TransfersCommonBankAccountWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so the caller must add the widget to a container itself.
   */
  public static TransfersCommonBankAccountWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static TransfersCommonBankAccountWidgetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TransfersCommonBankAccountWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<TransfersCommonBankAccountWidgetBinding>inflateInternal(inflater, kz.garroro.mobile.R.layout.transfers_common_bank_account_widget, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  public static TransfersCommonBankAccountWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<TransfersCommonBankAccountWidgetBinding>inflateInternal(inflater, kz.garroro.mobile.R.layout.transfers_common_bank_account_widget, null, false, bindingComponent);
  }

  @Deprecated
  public static TransfersCommonBankAccountWidgetBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The view must be the root of this widget's layout, because the layout id determines which
    // binding is built.
    return (TransfersCommonBankAccountWidgetBinding)bind(bindingComponent, view, kz.garroro.mobile.R.layout.transfers_common_bank_account_widget);
  }
}
