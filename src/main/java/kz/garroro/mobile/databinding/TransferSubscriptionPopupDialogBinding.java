/*
 * Typed view holder for the transfer-subscription popup layout. It exposes twelve views as public
 * final fields: image views, linear layouts, IconViews, a separator and the ConstraintLayout root.
 * Callers get an instance from the static inflate or bind overloads; the short ones look up the
 * default binding component and pass it to the deprecated ones, which give
 * R.layout.transfer_subscription_popup_dialog to ViewDataBinding. The concrete subclass the
 * library picks for that layout calls the protected constructor with views found in the inflated
 * tree. No binding variables are declared, so the class only provides view access.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.view.widgets.IconView;

public abstract class TransferSubscriptionPopupDialogBinding extends ViewDataBinding {
  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageView arrowTwo;

  @NonNull
  public final LinearLayout cardToGold;

  /**
   * Holds the root of the inflated hierarchy, the same object getRoot returns, typed as
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final IconView firstTowCard;

  @NonNull
  public final IconView fromCard;

  @NonNull
  public final LinearLayout goldToCard;

  @NonNull
  public final LinearLayout menu;

  @NonNull
  public final IconView secondTwoCard;

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final ImageView tail;

  @NonNull
  public final IconView toCard;

  /**
   * The subclass's super call must match this parameter order argument by argument. Several
   * parameters share a type, so a swap would still compile but would put the wrong view in a
   * field.
   */
  protected TransferSubscriptionPopupDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView arrow, ImageView arrowTwo, LinearLayout cardToGold,
      ConstraintLayout constraintLayout, IconView firstTowCard, IconView fromCard,
      LinearLayout goldToCard, LinearLayout menu, IconView secondTwoCard, View separator,
      ImageView tail, IconView toCard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrow = arrow;
    this.arrowTwo = arrowTwo;
    this.cardToGold = cardToGold;
    this.constraintLayout = constraintLayout;
    this.firstTowCard = firstTowCard;
    this.fromCard = fromCard;
    this.goldToCard = goldToCard;
    this.menu = menu;
    this.secondTwoCard = secondTwoCard;
    this.separator = separator;
    this.tail = tail;
    this.toCard = toCard;
  }

  @NonNull
  public static TransferSubscriptionPopupDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // The default component is read on each call, so later changes to it apply to new inflations.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TransferSubscriptionPopupDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the popup view is not
    // added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TransferSubscriptionPopupDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding mapped to its id, so the result
    // is the concrete subclass.
    return ViewDataBinding.<TransferSubscriptionPopupDialogBinding>inflateInternal(inflater, R.layout.transfer_subscription_popup_dialog, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static TransferSubscriptionPopupDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and attachToRoot false give a detached view whose root layout parameters from
    // the layout file are dropped by LayoutInflater.
    return ViewDataBinding.<TransferSubscriptionPopupDialogBinding>inflateInternal(inflater, R.layout.transfer_subscription_popup_dialog, null, false, component);
  }

  @NonNull
  public static TransferSubscriptionPopupDialogBinding bind(@NonNull View view) {
    // Used when the view already exists, for example inflated elsewhere; no new inflation happens.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TransferSubscriptionPopupDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of a hierarchy inflated from this layout, or its children cannot
    // be mapped to the fields.
    return (TransferSubscriptionPopupDialogBinding)bind(component, view, R.layout.transfer_subscription_popup_dialog);
  }
}
