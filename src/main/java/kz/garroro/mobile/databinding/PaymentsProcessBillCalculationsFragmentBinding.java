/*
 * Declares the binding type for the bill calculations layout, holding the taxed-amount text, its
 * label and a container LinearLayout as public fields. Static bind and inflate overloads resolve
 * to the layout payments_process_bill_calculations_fragment. The overloads without a component
 * argument pass DataBindingUtil's default component, while the deprecated ones take the component
 * explicitly.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;

public abstract class PaymentsProcessBillCalculationsFragmentBinding extends ViewDataBinding {

  @NonNull
  public final TextView amountBillTaxed;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView labelBillTaxed;

  /**
   * The parameters follow the alphabetical field order amountBillTaxed, container, labelBillTaxed,
   * not the layout order, and the subclass must pass the views in that order.
   */
  protected PaymentsProcessBillCalculationsFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView amountBillTaxed, LinearLayout container,
      TextView labelBillTaxed) {
    super(_bindingComponent, _root, _localFieldCount);
    this.amountBillTaxed = amountBillTaxed;
    this.container = container;
    this.labelBillTaxed = labelBillTaxed;
  }

  /**
   * Expects a view inflated from the bill calculations layout and uses the default component.
   */
  public static PaymentsProcessBillCalculationsFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PaymentsProcessBillCalculationsFragmentBinding bind(@NonNull View view,
      Object component) {
    return (PaymentsProcessBillCalculationsFragmentBinding)bind(component, view, R.layout.payments_process_bill_calculations_fragment);
  }

  @NonNull
  public static PaymentsProcessBillCalculationsFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The parent supplies layout parameters, and attachToRoot decides whether the inflated view is
   * added to it.
   */
  @NonNull
  public static PaymentsProcessBillCalculationsFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PaymentsProcessBillCalculationsFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      Object component) {
    return (PaymentsProcessBillCalculationsFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.payments_process_bill_calculations_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PaymentsProcessBillCalculationsFragmentBinding inflate(
      @NonNull LayoutInflater inflater, Object component) {
    // Inflates without a parent, so no parent layout parameters apply and the view is not attached
    // anywhere.
    return (PaymentsProcessBillCalculationsFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.payments_process_bill_calculations_fragment, null, false, component);
  }
}
