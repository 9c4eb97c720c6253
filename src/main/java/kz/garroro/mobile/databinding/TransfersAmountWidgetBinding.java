/*
 * Typed view holder for the transfers amount widget layout, exposing three TextViews and the
 * LinearLayout root as public final fields. The short inflate and bind overloads look up the
 * default binding component and delegate to the deprecated overloads, which pass
 * R.layout.transfers_amount_widget to ViewDataBinding. The concrete subclass that ViewDataBinding
 * builds for that layout then calls the protected constructor with the views it found.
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

public abstract class TransfersAmountWidgetBinding extends ViewDataBinding {
  @NonNull
  public final TextView amount;

  @NonNull
  public final TextView amountDescription;

  @NonNull
  public final TextView amountLabel;

  /**
   * Same object as getRoot(), but typed as LinearLayout so its layout methods need no cast.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * Three TextView parameters sit side by side, so a caller swapping them would still compile; the
   * subclass must pass them in exactly this order.
   */
  protected TransfersAmountWidgetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView amount, TextView amountDescription, TextView amountLabel,
      LinearLayout rootView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.amount = amount;
    this.amountDescription = amountDescription;
    this.amountLabel = amountLabel;
    this.rootView = rootView;
  }

  @NonNull
  public static TransfersAmountWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // The default component is read on each call rather than stored, so later changes to it apply.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TransfersAmountWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only provides layout parameters for the widget's root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TransfersAmountWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding mapped to its id, that is, the
    // concrete subclass.
    return ViewDataBinding.<TransfersAmountWidgetBinding>inflateInternal(inflater, R.layout.transfers_amount_widget, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static TransfersAmountWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, LayoutInflater drops the root layout parameters from the layout file,
    // and the view stays detached.
    return ViewDataBinding.<TransfersAmountWidgetBinding>inflateInternal(inflater, R.layout.transfers_amount_widget, null, false, component);
  }

  @NonNull
  public static TransfersAmountWidgetBinding bind(@NonNull View view) {
    // Wraps an already inflated view instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TransfersAmountWidgetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of a hierarchy inflated from this layout for the cast result to
    // hold the right children.
    return (TransfersAmountWidgetBinding)bind(component, view, R.layout.transfers_amount_widget);
  }
}
