/*
 * Declares the binding type for the bill details layout and exposes thirteen views as public
 * fields: NumericTextField and TextField inputs, plain separator views, an apply button and a link
 * text. Static bind and inflate overloads all resolve to the layout
 * payments_process_bill_details_fragment. The overloads without a component argument supply
 * DataBindingUtil's default component, and the deprecated ones take it explicitly. The concrete
 * subclass looks the views up and hands them to the protected constructor.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.view.fields.NumericTextField;
import kz.garroro.mobile.view.fields.TextField;

public abstract class PaymentsProcessBillDetailsFragmentBinding extends ViewDataBinding {

  @NonNull
  public final NumericTextField amount;

  /**
   * The separators are typed as plain View, so without a cast only generic View operations such as
   * visibility are available on them.
   */
  @NonNull
  public final View amountSeparator;

  @NonNull
  public final Button applyButton;

  @NonNull
  public final NumericTextField currentCounter;

  /**
   * The counter dates use TextField, while the counter values use NumericTextField.
   */
  @NonNull
  public final TextField currentCounterDate;

  @NonNull
  public final View currentCounterSeparator;

  @NonNull
  public final TextView eventLink;

  @NonNull
  public final NumericTextField previousCounter;

  @NonNull
  public final TextField previousCounterDate;

  @NonNull
  public final View previousCounterSeparator;

  @NonNull
  public final NumericTextField taxCost;

  @NonNull
  public final NumericTextField usage;

  @NonNull
  public final View usageSeparator;

  /**
   * The thirteen views follow the local field count in alphabetical field order; a subclass
   * passing them out of order would mix up fields of the same type, such as the five
   * NumericTextField ones, without a compile error.
   */
  protected PaymentsProcessBillDetailsFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, NumericTextField amount, View amountSeparator, Button applyButton,
      NumericTextField currentCounter, TextField currentCounterDate, View currentCounterSeparator,
      TextView eventLink, NumericTextField previousCounter, TextField previousCounterDate,
      View previousCounterSeparator, NumericTextField taxCost, NumericTextField usage,
      View usageSeparator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.amount = amount;
    this.amountSeparator = amountSeparator;
    this.applyButton = applyButton;
    this.currentCounter = currentCounter;
    this.currentCounterDate = currentCounterDate;
    this.currentCounterSeparator = currentCounterSeparator;
    this.eventLink = eventLink;
    this.previousCounter = previousCounter;
    this.previousCounterDate = previousCounterDate;
    this.previousCounterSeparator = previousCounterSeparator;
    this.taxCost = taxCost;
    this.usage = usage;
    this.usageSeparator = usageSeparator;
  }

  /**
   * Binds a view tree inflated from payments_process_bill_details_fragment, using the default
   * component.
   */
  public static PaymentsProcessBillDetailsFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PaymentsProcessBillDetailsFragmentBinding bind(@NonNull View view, Object component
      ) {
    return (PaymentsProcessBillDetailsFragmentBinding)bind(component, view, R.layout.payments_process_bill_details_fragment);
  }

  @NonNull
  public static PaymentsProcessBillDetailsFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Supplies the default component; the parent gives layout parameters, and attachToRoot decides
   * whether the view is added to it.
   */
  @NonNull
  public static PaymentsProcessBillDetailsFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PaymentsProcessBillDetailsFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      Object component) {
    return (PaymentsProcessBillDetailsFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.payments_process_bill_details_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PaymentsProcessBillDetailsFragmentBinding inflate(
      @NonNull LayoutInflater inflater, Object component) {
    // Passes a null parent and attachToRoot false, so the caller must place the returned root
    // itself.
    return (PaymentsProcessBillDetailsFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.payments_process_bill_details_fragment, null, false, component);
  }
}
