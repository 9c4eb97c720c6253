/*
 * Base binding type for the card entry widget layout. It holds the card number field with its scan
 * button and error text, masked fields for expiry date and CVV with their error texts, a
 * description, an explain button, and the form container. Subclasses pass the found views through
 * the protected constructor. Every inflate and bind overload without a component argument supplies
 * the default binding component and forwards. The component overloads call
 * ViewDataBinding.inflateInternal or bind with this layout resource and cast the result to this
 * class.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.view.widgets.MaskedEditText;

public abstract class TransfersVectorSourceDomesticCardWidgetBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonExplain;

  /**
   * This is the layout's root; the implementation maps it to slot 0.
   */
  @NonNull
  public final ConstraintLayout cardForm;

  @NonNull
  public final MaskedEditText cardNumberField;

  @NonNull
  public final ImageView cardScanButton;

  @NonNull
  public final MaskedEditText creditCardCvv;

  @NonNull
  public final TextView creditCardCvvError;

  @NonNull
  public final MaskedEditText creditCardDate;

  @NonNull
  public final TextView creditCardDateError;

  /**
   * This is a LinearLayout, not an input. Typed digits go into cardNumberField.
   */
  @NonNull
  public final LinearLayout creditCardNumber;

  @NonNull
  public final TextView creditCardNumberError;

  @NonNull
  public final TextView description;

  /**
   * Views are taken in alphabetical field order. Three MaskedEditText and four TextView parameters
   * mean swapped arguments of the same type still compile.
   */
  protected TransfersVectorSourceDomesticCardWidgetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button buttonExplain, ConstraintLayout cardForm,
      MaskedEditText cardNumberField, ImageView cardScanButton, MaskedEditText creditCardCvv,
      TextView creditCardCvvError, MaskedEditText creditCardDate, TextView creditCardDateError,
      LinearLayout creditCardNumber, TextView creditCardNumberError, TextView description) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonExplain = buttonExplain;
    this.cardForm = cardForm;
    this.cardNumberField = cardNumberField;
    this.cardScanButton = cardScanButton;
    this.creditCardCvv = creditCardCvv;
    this.creditCardCvvError = creditCardCvvError;
    this.creditCardDate = creditCardDate;
    this.creditCardDateError = creditCardDateError;
    this.creditCardNumber = creditCardNumber;
    this.creditCardNumberError = creditCardNumberError;
    this.description = description;
  }

  @NonNull
  public static TransfersVectorSourceDomesticCardWidgetBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses the default component and no parent, so the view is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TransfersVectorSourceDomesticCardWidgetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The parent provides layout params; the view is added to it only if attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TransfersVectorSourceDomesticCardWidgetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Inflates this layout resource and returns the binding created for it.
    return ViewDataBinding.<TransfersVectorSourceDomesticCardWidgetBinding>inflateInternal(inflater, R.layout.transfers_vector_source_domestic_card_widget, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static TransfersVectorSourceDomesticCardWidgetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<TransfersVectorSourceDomesticCardWidgetBinding>inflateInternal(inflater, R.layout.transfers_vector_source_domestic_card_widget, null, false, component);
  }

  /**
   * The view must be the root of this layout, already inflated; the default component is used.
   */
  public static TransfersVectorSourceDomesticCardWidgetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TransfersVectorSourceDomesticCardWidgetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The result is cast because the base bind returns the general binding type.
    return (TransfersVectorSourceDomesticCardWidgetBinding)bind(component, view, R.layout.transfers_vector_source_domestic_card_widget);
  }
}
