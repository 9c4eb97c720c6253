/*
 * Holds handles to the fee calculation details layout: three plain divider views and six TextViews
 * for the title, percent, minimum, calculation, total and overall lines. The constructor stores
 * each one once in a final field. The inflate overloads fill in the default component or a null
 * parent when the caller omits them, and then call inflateInternal with
 * R.layout.transfers_fee_calculation_details_fragment. bind casts the library's binding for a view
 * already inflated from that layout.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;

public abstract class TransfersFeeCalculationDetailsFragmentBinding extends ViewDataBinding {
  /**
   * The dividers are typed as plain View, because only the view itself is exposed, not any
   * content.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  /**
   * The TextViews are non-null and final, assigned once from the views the subclass found.
   */
  @NonNull
  public final TextView feeCalculation;

  @NonNull
  public final TextView feeMin;

  @NonNull
  public final TextView feePercent;

  @NonNull
  public final TextView feeTitle;

  @NonNull
  public final TextView feeTotal;

  @NonNull
  public final TextView overall;

  /**
   * Parameters arrive in alphabetical order, and the subclass must pass the views in the same
   * order.
   */
  protected TransfersFeeCalculationDetailsFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View divider1, View divider2, View divider3, TextView feeCalculation,
      TextView feeMin, TextView feePercent, TextView feeTitle, TextView feeTotal, TextView overall) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.feeCalculation = feeCalculation;
    this.feeMin = feeMin;
    this.feePercent = feePercent;
    this.feeTitle = feeTitle;
    this.feeTotal = feeTotal;
    this.overall = overall;
  }

  @NonNull
  public static TransfersFeeCalculationDetailsFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with the default component and no parent, so the root is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TransfersFeeCalculationDetailsFragmentBinding inflate(
      @NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's parent and attach flag and adds only the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TransfersFeeCalculationDetailsFragmentBinding inflate(
      @NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
    // When attachToRoot is true, the root is added to root; otherwise root only supplies layout
    // parameters.
    return ViewDataBinding.<TransfersFeeCalculationDetailsFragmentBinding>inflateInternal(inflater, R.layout.transfers_fee_calculation_details_fragment, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static TransfersFeeCalculationDetailsFragmentBinding inflate(
      @NonNull LayoutInflater inflater, Object component) {
    // Inflates detached.
    return ViewDataBinding.<TransfersFeeCalculationDetailsFragmentBinding>inflateInternal(inflater, R.layout.transfers_fee_calculation_details_fragment, null, false, component);
  }

  public static TransfersFeeCalculationDetailsFragmentBinding bind(@NonNull View view) {
    // Uses the default component for an already inflated view.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TransfersFeeCalculationDetailsFragmentBinding bind(@NonNull View view,
      Object component) {
    // The cast relies on the library returning this layout's binding for the given layout id.
    return (TransfersFeeCalculationDetailsFragmentBinding)bind(component, view, R.layout.transfers_fee_calculation_details_fragment);
  }
}
