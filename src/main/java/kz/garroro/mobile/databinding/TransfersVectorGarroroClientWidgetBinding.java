/*
 * Base type for the client widget layout; it exposes the card-number widget, phone-number widget,
 * product switcher and divider as final fields that subclasses fill through the protected
 * constructor. Every inflate and bind overload without a component argument supplies the default
 * binding component and forwards to the matching overload. The overloads that take a component
 * call ViewDataBinding.inflateInternal or bind with this layout resource and return the result
 * typed as this class.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.modules.transfers.process.views.VectorTargetGarroroGoldCardNumberWidget;
import kz.garroro.mobile.modules.transfers.process.views.VectorTargetGarroroGoldPhoneNumberWidget;
import kz.garroro.mobile.view.widgets.CommonTabSwitcherWidget;

public abstract class TransfersVectorGarroroClientWidgetBinding extends ViewDataBinding {
  @NonNull
  public final VectorTargetGarroroGoldCardNumberWidget cardNumber;

  @NonNull
  public final VectorTargetGarroroGoldPhoneNumberWidget phoneNumber;

  @NonNull
  public final CommonTabSwitcherWidget productSwitcher;

  @NonNull
  public final View productSwitcherDivider;

  /**
   * The views arrive already found. _localFieldCount tells the base class how many observable
   * fields it tracks.
   */
  protected TransfersVectorGarroroClientWidgetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, VectorTargetGarroroGoldCardNumberWidget cardNumber,
      VectorTargetGarroroGoldPhoneNumberWidget phoneNumber, CommonTabSwitcherWidget productSwitcher,
      View productSwitcherDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardNumber = cardNumber;
    this.phoneNumber = phoneNumber;
    this.productSwitcher = productSwitcher;
    this.productSwitcherDivider = productSwitcherDivider;
  }

  @NonNull
  public static TransfersVectorGarroroClientWidgetBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Forwards to the component overload, which inflates with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TransfersVectorGarroroClientWidgetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The parent supplies layout params; when attachToRoot is true, the inflated view is also
    // added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TransfersVectorGarroroClientWidgetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Inflates this layout resource and returns the binding created for it.
    return ViewDataBinding.<TransfersVectorGarroroClientWidgetBinding>inflateInternal(inflater, R.layout.transfers_vector_garroro_client_widget, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static TransfersVectorGarroroClientWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TransfersVectorGarroroClientWidgetBinding>inflateInternal(inflater, R.layout.transfers_vector_garroro_client_widget, null, false, component);
  }

  /**
   * The view must be the root of this layout, already inflated; the default component is used.
   */
  public static TransfersVectorGarroroClientWidgetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TransfersVectorGarroroClientWidgetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The result is cast to this type because the base bind returns the general binding type.
    return (TransfersVectorGarroroClientWidgetBinding)bind(component, view, R.layout.transfers_vector_garroro_client_widget);
  }
}
