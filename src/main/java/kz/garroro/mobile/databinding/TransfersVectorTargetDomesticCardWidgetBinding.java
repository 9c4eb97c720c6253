/*
 * Declares the binding type for the transfers_vector_target_domestic_card_widget layout. It holds
 * six final view references, including cardNumberField and cardScanButton, each set once by the
 * protected constructor. It declares no bindable variables. Its static inflate and bind factories
 * all forward to ViewDataBinding with this layout's id, and the shorter forms fill in the default
 * binding component.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * Abstract with a protected constructor, so instances come only from the factories below, which
 * return a concrete subclass.
 */
public abstract class TransfersVectorTargetDomesticCardWidgetBinding extends ViewDataBinding {
  @NonNull
  public final MaskedEditText cardNumberField;

  @NonNull
  public final ConstraintLayout cardNumberLayout;

  @NonNull
  public final ImageView cardScanButton;

  @NonNull
  public final LinearLayout creditCardNumber;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView error;

  /**
   * The arguments arrive already located in the view tree. Two of them, description and error, are
   * both TextViews, so their order must match the field list exactly.
   */
  protected TransfersVectorTargetDomesticCardWidgetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaskedEditText cardNumberField,
      ConstraintLayout cardNumberLayout, ImageView cardScanButton,
      LinearLayout creditCardNumber, TextView description, TextView error) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardNumberField = cardNumberField;
    this.cardNumberLayout = cardNumberLayout;
    this.cardScanButton = cardScanButton;
    this.creditCardNumber = creditCardNumber;
    this.description = description;
    this.error = error;
  }

  @NonNull
  public static TransfersVectorTargetDomesticCardWidgetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component comes from DataBindingUtil and may be null when none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TransfersVectorTargetDomesticCardWidgetBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TransfersVectorTargetDomesticCardWidgetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Inflates this layout under root, attaching it only when attachToRoot is true, and casts the
    // result to this type.
    return (TransfersVectorTargetDomesticCardWidgetBinding)ViewDataBinding.<TransfersVectorTargetDomesticCardWidgetBinding>inflateInternal(inflater, R.layout.transfers_vector_target_domestic_card_widget, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static TransfersVectorTargetDomesticCardWidgetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a hierarchy itself.
    return (TransfersVectorTargetDomesticCardWidgetBinding)ViewDataBinding.<TransfersVectorTargetDomesticCardWidgetBinding>inflateInternal(inflater, R.layout.transfers_vector_target_domestic_card_widget, null, false, component);
  }

  public static TransfersVectorTargetDomesticCardWidgetBinding bind(@NonNull View view) {
    // Wraps an existing view inflated from this layout rather than inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TransfersVectorTargetDomesticCardWidgetBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (TransfersVectorTargetDomesticCardWidgetBinding)bind(component, view, R.layout.transfers_vector_target_domestic_card_widget);
  }
}
