/*
 * Provides the abstract binding type for qr_amount_view, whose two TextViews, the amount and its
 * label, are exposed as final fields. The subclass passes both into the constructor. The static
 * inflate and bind overloads all resolve to the same layout id, and those without a component
 * forward DataBindingUtil.getDefaultComponent().
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;

/**
 * Binding for qr_amount_view; the layout is bound through its two top-level roots, the label and the amount.
 */
public abstract class QrAmountViewBinding extends ViewDataBinding {
  @NonNull
  public final TextView amount;

  @NonNull
  public final TextView amountLabel;


  /**
   * The root passed to super is a single view even though the layout has two roots; the Impl
   * subclass hands over the first root.
   */
  protected QrAmountViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView amount,
      TextView amountLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.amount = amount;
    this.amountLabel = amountLabel;
  }

  @NonNull
  public static QrAmountViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component, so the attach rules of the four-argument overload apply
    // unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static QrAmountViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal receives the caller's parent and attach flag as given.
    return ViewDataBinding.<QrAmountViewBinding>inflateInternal(inflater, R.layout.qr_amount_view, root, attachToRoot, component);
  }

  @NonNull
  public static QrAmountViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static QrAmountViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<QrAmountViewBinding>inflateInternal(inflater, R.layout.qr_amount_view, null, false, component);
  }

  public static QrAmountViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static QrAmountViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (QrAmountViewBinding)bind(component, view, R.layout.qr_amount_view);
  }
}
