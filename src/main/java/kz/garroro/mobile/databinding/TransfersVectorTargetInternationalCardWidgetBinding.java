/*
 * Declares the binding type for the transfers_vector_target_international_card_widget layout,
 * exposing nine final view references such as cardNumberField, cardHolderName and error. It
 * declares no bindable variables. The static inflate and bind methods forward to ViewDataBinding
 * with this layout's id, and the short overloads supply the default binding component.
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
import kz.garroro.mobile.view.widgets.RichEditText;

/**
 * Abstract with a protected constructor, so callers get instances only from the static factories.
 */
public abstract class TransfersVectorTargetInternationalCardWidgetBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout cardForm;

  @NonNull
  public final RichEditText cardHolderName;

  @NonNull
  public final LinearLayout cardHolderNameWrap;

  @NonNull
  public final MaskedEditText cardNumberField;

  @NonNull
  public final ImageView cardScanButton;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView error;

  @NonNull
  public final LinearLayout internationalCardNumber;

  @NonNull
  public final TextView userNameDescription;

  /**
   * Parameters follow the field order. Three are TextViews and two are LinearLayouts, so a
   * misordered call still compiles but wires views to the wrong fields.
   */
  protected TransfersVectorTargetInternationalCardWidgetBinding(Object _bindingComponent,
      View _root, int _localFieldCount, ConstraintLayout cardForm, RichEditText cardHolderName,
      LinearLayout cardHolderNameWrap, MaskedEditText cardNumberField, ImageView cardScanButton,
      TextView description, TextView error, LinearLayout internationalCardNumber,
      TextView userNameDescription) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardForm = cardForm;
    this.cardHolderName = cardHolderName;
    this.cardHolderNameWrap = cardHolderNameWrap;
    this.cardNumberField = cardNumberField;
    this.cardScanButton = cardScanButton;
    this.description = description;
    this.error = error;
    this.internationalCardNumber = internationalCardNumber;
    this.userNameDescription = userNameDescription;
  }

  @NonNull
  public static TransfersVectorTargetInternationalCardWidgetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil's default component may be null if the app never registered one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TransfersVectorTargetInternationalCardWidgetBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TransfersVectorTargetInternationalCardWidgetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Inflates this layout, adding it to root only when attachToRoot is true. The cast is valid
    // because the layout id fixes the binding class.
    return (TransfersVectorTargetInternationalCardWidgetBinding)ViewDataBinding.<TransfersVectorTargetInternationalCardWidgetBinding>inflateInternal(inflater, R.layout.transfers_vector_target_international_card_widget, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static TransfersVectorTargetInternationalCardWidgetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the root view comes back detached and the caller must add it to a
    // hierarchy.
    return (TransfersVectorTargetInternationalCardWidgetBinding)ViewDataBinding.<TransfersVectorTargetInternationalCardWidgetBinding>inflateInternal(inflater, R.layout.transfers_vector_target_international_card_widget, null, false, component);
  }

  public static TransfersVectorTargetInternationalCardWidgetBinding bind(@NonNull View view) {
    // Wraps a view tree already inflated from this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TransfersVectorTargetInternationalCardWidgetBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (TransfersVectorTargetInternationalCardWidgetBinding)bind(component, view, R.layout.transfers_vector_target_international_card_widget);
  }
}
