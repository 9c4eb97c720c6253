/*
 * Declares the view handles and two bindable variables for the subscription menu dialog layout: an
 * action handler and a subscription object. The setters are left to a concrete subclass that maps
 * the views and pushes values into them. Callers get an instance through inflate or bind, and each
 * overload ends in the base class's inflateInternal or bind with the
 * transfers_main_subscription_menu_dialog layout, so the returned object is tied to that layout.
 * Overloads without a component argument pass DataBindingUtil's default component.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.modules.transfers.main.steps.SubscriptionAct;
import kz.garroro.mobile.modules.transfers.main.views.bindings.SubscriptionObj;
import kz.garroro.mobile.view.widgets.IconView;

public abstract class TransfersMainSubscriptionMenuDialogBinding extends ViewDataBinding {
  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageView arrowGold;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final LinearLayout cardToGold;

  @NonNull
  public final TextView delete;

  @NonNull
  public final LinearLayout goldToCard;

  @NonNull
  public final TextView rename;

  @NonNull
  public final IconView source;

  @NonNull
  public final IconView sourceGold;

  @NonNull
  public final IconView target;

  @NonNull
  public final IconView targetCard;

  @NonNull
  public final TextView transfer;

  /**
   * TransfersMainSubscriptionMenuDialogBindingImpl reads this at click time, and a null value
   * there makes the dialog's transfer options do nothing.
   */
  @Bindable
  protected SubscriptionAct mAct;

  /**
   * Supplies the item title, description, icon and type and the inverted-transfer icons shown in
   * the dialog; null leaves those views empty and hides the transfer options.
   */
  @Bindable
  protected SubscriptionObj mObj;

  /**
   * Receives views already located by the subclass from the inflated layout and stores them in
   * final fields, so each handle is fixed for the binding's lifetime; _localFieldCount goes
   * straight to the base class.
   */
  protected TransfersMainSubscriptionMenuDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView arrow, ImageView arrowGold, TextView cancel,
      LinearLayout cardToGold, TextView delete, LinearLayout goldToCard, TextView rename,
      IconView source, IconView sourceGold, IconView target, IconView targetCard, TextView transfer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrow = arrow;
    this.arrowGold = arrowGold;
    this.cancel = cancel;
    this.cardToGold = cardToGold;
    this.delete = delete;
    this.goldToCard = goldToCard;
    this.rename = rename;
    this.source = source;
    this.sourceGold = sourceGold;
    this.target = target;
    this.targetCard = targetCard;
    this.transfer = transfer;
  }

  /**
   * Implementations store the value, mark it dirty and request a rebind rather than touching views
   * directly.
   */
  public abstract void setAct(@Nullable SubscriptionAct act);

  @Nullable
  public SubscriptionAct getAct() {
    return mAct;
  }

  public abstract void setObj(@Nullable SubscriptionObj obj);

  @Nullable
  public SubscriptionObj getObj() {
    return mObj;
  }

  @NonNull
  public static TransfersMainSubscriptionMenuDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; the inflated view is added to root only when
    // attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TransfersMainSubscriptionMenuDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TransfersMainSubscriptionMenuDialogBinding>inflateInternal(inflater, R.layout.transfers_main_subscription_menu_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static TransfersMainSubscriptionMenuDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TransfersMainSubscriptionMenuDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TransfersMainSubscriptionMenuDialogBinding>inflateInternal(inflater, R.layout.transfers_main_subscription_menu_dialog, null, false, component);
  }

  /**
   * Binds an existing view tree inflated from transfers_main_subscription_menu_dialog, using the
   * default component.
   */
  public static TransfersMainSubscriptionMenuDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TransfersMainSubscriptionMenuDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (TransfersMainSubscriptionMenuDialogBinding)bind(component, view, R.layout.transfers_main_subscription_menu_dialog);
  }
}
