/*
 * Declares the binding for the transfers_multi_currency_amount_view layout. It exposes two
 * NumericEditText amount fields, an arrow FrameLayout, a Space and the ConstraintLayout wrapper.
 * The binding holds no variables. Callers get an instance from inflate or bind; every overload
 * ends in the base class with this layout id and uses DataBindingUtil's default component where
 * none is passed.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.view.widgets.NumericEditText;

public abstract class TransfersMultiCurrencyAmountViewBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout arrow;

  @NonNull
  public final NumericEditText sourceAmount;

  @NonNull
  public final Space space;

  @NonNull
  public final NumericEditText targetAmount;

  @NonNull
  public final ConstraintLayout widgetWrap;

  /**
   * Stores the five view handles passed by the subclass; they stay fixed for the binding's
   * lifetime.
   */
  protected TransfersMultiCurrencyAmountViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout arrow, NumericEditText sourceAmount, Space space,
      NumericEditText targetAmount, ConstraintLayout widgetWrap) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrow = arrow;
    this.sourceAmount = sourceAmount;
    this.space = space;
    this.targetAmount = targetAmount;
    this.widgetWrap = widgetWrap;
  }

  @NonNull
  public static TransfersMultiCurrencyAmountViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes attachToRoot through: with true the inflated view is added to root, and with false it
    // only takes its layout parameters from root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TransfersMultiCurrencyAmountViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TransfersMultiCurrencyAmountViewBinding>inflateInternal(inflater, R.layout.transfers_multi_currency_amount_view, root, attachToRoot, component);
  }

  @NonNull
  public static TransfersMultiCurrencyAmountViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TransfersMultiCurrencyAmountViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller places the returned root itself.
    return ViewDataBinding.<TransfersMultiCurrencyAmountViewBinding>inflateInternal(inflater, R.layout.transfers_multi_currency_amount_view, null, false, component);
  }

  public static TransfersMultiCurrencyAmountViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TransfersMultiCurrencyAmountViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an existing view tree inflated from this layout and casts the base class result to
    // this type.
    return (TransfersMultiCurrencyAmountViewBinding)bind(component, view, R.layout.transfers_multi_currency_amount_view);
  }
}
