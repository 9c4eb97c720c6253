/*
 * Describes the account confirmation widget: typed fields for its eight views and two bindable
 * variables, an action handler of type QrConfirmAct and a data object of type QrConfirmAccObj. The
 * setters are abstract so the concrete binding can mark its dirty flags and schedule a rebind,
 * while the getters just return the stored fields. Creation works as in the other bindings:
 * inflate the qr_confirm_account_widget layout or attach to a view from it, using
 * DataBindingUtil's default component when none is given.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.modules.qr.view.model.QrConfirmAccObj;
import kz.garroro.mobile.modules.qr.view.model.QrConfirmAct;
import kz.garroro.mobile.view.widgets.IconView;

public abstract class QrConfirmAccountWidgetBinding extends ViewDataBinding {
  public final TextView accountDescription;

  public final ConstraintLayout accountForm;

  public final IconView accountImage;

  public final TextView accountName;

  public final TextView amountDescription;

  public final LinearLayout layoutAmount;

  public final TextView payAmount;

  public final TextView period;

  /**
   * Read by the click handler when the account form is tapped; it may be null, in which case taps
   * do nothing.
   */
  @Bindable
  protected QrConfirmAct mAct;

  /**
   * Source of every text, icon, color and visibility shown in the widget; null leaves all texts
   * empty and hides the optional views.
   */
  @Bindable
  protected QrConfirmAccObj mObj;

  /**
   * View fields are final and set once; only mAct and mObj change after construction.
   */
  protected QrConfirmAccountWidgetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView accountDescription, ConstraintLayout accountForm,
      IconView accountImage, TextView accountName, TextView amountDescription,
      LinearLayout layoutAmount, TextView payAmount, TextView period) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountDescription = accountDescription;
    this.accountForm = accountForm;
    this.accountImage = accountImage;
    this.accountName = accountName;
    this.amountDescription = amountDescription;
    this.layoutAmount = layoutAmount;
    this.payAmount = payAmount;
    this.period = period;
  }

  /**
   * Setting only this variable redraws nothing, because no view reads it during a rebind.
   */
  public abstract void setAct(@Nullable QrConfirmAct Act);

  @Nullable
  public QrConfirmAct getAct() {
    return mAct;
  }

  /**
   * Changing the object triggers a rebind of all its texts, colors and visibilities.
   */
  public abstract void setObj(@Nullable QrConfirmAccObj Obj);

  @Nullable
  public QrConfirmAccObj getObj() {
    return mObj;
  }

  @NonNull
  public static QrConfirmAccountWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static QrConfirmAccountWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static QrConfirmAccountWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<QrConfirmAccountWidgetBinding>inflateInternal(inflater, R.layout.qr_confirm_account_widget, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static QrConfirmAccountWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<QrConfirmAccountWidgetBinding>inflateInternal(inflater, R.layout.qr_confirm_account_widget, null, false, component);
  }

  public static QrConfirmAccountWidgetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static QrConfirmAccountWidgetBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (QrConfirmAccountWidgetBinding)bind(component, view, R.layout.qr_confirm_account_widget);
  }
}
