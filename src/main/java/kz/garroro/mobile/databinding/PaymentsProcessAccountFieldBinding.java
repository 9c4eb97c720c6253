/*
 * Gives typed access to the views of the payments_process_account_field layout, plus one bindable
 * variable, act, of type AccountField. The constructor receives twenty views from the concrete
 * subclass, in the order of its parameter list, and stores each in a public final field. Callers
 * therefore reach the account, bonus and charge widgets directly instead of looking them up by id.
 * Instances come from the inflate overloads, which use ViewDataBinding.inflateInternal with this
 * layout id, or from bind on an existing view. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent().
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.modules.payments.process.view.fields.AccountField;
import kz.garroro.mobile.view.widgets.IconView;

public abstract class PaymentsProcessAccountFieldBinding extends ViewDataBinding {
  @NonNull
  public final View aboveLine;

  @NonNull
  public final TextView accountBalance;

  @NonNull
  public final TextView accountCardEmitentName;

  @NonNull
  public final IconView accountImage;

  @NonNull
  public final TextView accountName;

  @NonNull
  public final TextView accountType;

  @NonNull
  public final TextView accountUrlNavigation;

  @NonNull
  public final RelativeLayout accountView;

  @NonNull
  public final LinearLayout accountWidthdrawTextViewLayout;

  @NonNull
  public final TextView bonusAmountView;

  @NonNull
  public final TextView bonusDescText;

  /**
   * This is the only widget the subclass wires to act. Its check changes are forwarded to
   * AccountField.onBonusCheckedChanged.
   */
  @NonNull
  public final SwitchCompat bonusSwitch;

  @NonNull
  public final LinearLayout bonusSwitchLayout;

  @NonNull
  public final RelativeLayout chargeView;

  @NonNull
  public final View lineBeforeChargeView;

  @NonNull
  public final View middleLine;

  @NonNull
  public final TextView plus;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView selectedAmountView;

  @NonNull
  public final TextView withdrawTextView;

  /**
   * Null until setAct runs. The check-change callback reads it at event time and drops events
   * while it is null.
   */
  @Bindable
  protected AccountField mAct;

  /**
   * The parameters follow the alphabetical field order, not the order of the binding array the
   * subclass maps. Each argument position must therefore match its field name, not its array
   * index.
   */
  protected PaymentsProcessAccountFieldBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View aboveLine, TextView accountBalance,
      TextView accountCardEmitentName, IconView accountImage, TextView accountName,
      TextView accountType, TextView accountUrlNavigation, RelativeLayout accountView,
      LinearLayout accountWidthdrawTextViewLayout, TextView bonusAmountView, TextView bonusDescText,
      SwitchCompat bonusSwitch, LinearLayout bonusSwitchLayout, RelativeLayout chargeView,
      View lineBeforeChargeView, View middleLine, TextView plus, ProgressBar progressBar,
      TextView selectedAmountView, TextView withdrawTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aboveLine = aboveLine;
    this.accountBalance = accountBalance;
    this.accountCardEmitentName = accountCardEmitentName;
    this.accountImage = accountImage;
    this.accountName = accountName;
    this.accountType = accountType;
    this.accountUrlNavigation = accountUrlNavigation;
    this.accountView = accountView;
    this.accountWidthdrawTextViewLayout = accountWidthdrawTextViewLayout;
    this.bonusAmountView = bonusAmountView;
    this.bonusDescText = bonusDescText;
    this.bonusSwitch = bonusSwitch;
    this.bonusSwitchLayout = bonusSwitchLayout;
    this.chargeView = chargeView;
    this.lineBeforeChargeView = lineBeforeChargeView;
    this.middleLine = middleLine;
    this.plus = plus;
    this.progressBar = progressBar;
    this.selectedAmountView = selectedAmountView;
    this.withdrawTextView = withdrawTextView;
  }

  @NonNull
  public static PaymentsProcessAccountFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This is the non-deprecated entry point; it defers to the four-argument form with the default
    // binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PaymentsProcessAccountFieldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PaymentsProcessAccountFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the root only supplies layout parameters and the inflated view is
    // left detached.
    return ViewDataBinding.<PaymentsProcessAccountFieldBinding>inflateInternal(inflater, R.layout.payments_process_account_field, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PaymentsProcessAccountFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PaymentsProcessAccountFieldBinding>inflateInternal(inflater, R.layout.payments_process_account_field, null, false, component);
  }

  public static PaymentsProcessAccountFieldBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PaymentsProcessAccountFieldBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from payments_process_account_field.
    return (PaymentsProcessAccountFieldBinding)bind(component, view, R.layout.payments_process_account_field);
  }

  @Nullable
  public AccountField getAct() {
    return mAct;
  }

  /**
   * The implementation in this package stores the value, sets dirty bit 0x1 and requests a rebind.
   */
  public abstract void setAct(@Nullable AccountField act);
}
