/*
 * Declares the view handles for the transfer status screen and two bindable values, a
 * StatusPageObj and a StatusPageAct. The views include the amount, currency amount, recipient and
 * title texts, the receipt row, the progress frames, the subscription switch and the back button.
 * The subclass supplies setObj and setAct, while the getters return mObj and mAct, which stay null
 * until assigned. The static factories pass this layout's id and, when none is given, the default
 * binding component to ViewDataBinding.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.core.pcm.view.widgets.PcmWidget;
import kz.garroro.mobile.modules.transfers.process.steps.bindings.StatusPageAct;
import kz.garroro.mobile.modules.transfers.process.steps.bindings.StatusPageObj;
import kz.garroro.mobile.view.widgets.CustomSwitch;

public abstract class TransfersThankYouPageFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView addToSubscription;

  @NonNull
  public final TextView amount;

  @NonNull
  public final TextView amountInCurrency;

  @NonNull
  public final ImageView arrowRight;

  @NonNull
  public final Button backToTransfers;

  @NonNull
  public final View divider;

  @NonNull
  public final FrameLayout iconProgress;

  @NonNull
  public final PcmWidget pcmWidget;

  @NonNull
  public final FrameLayout progressbar;

  @NonNull
  public final TextView recipientName;

  @NonNull
  public final ConstraintLayout showReceipt;

  @NonNull
  public final TextView showReceiptDescription;

  @NonNull
  public final TextView showReceiptTitle;

  @NonNull
  public final CustomSwitch switcher;

  @NonNull
  public final TextView title;

  @Bindable
  protected StatusPageAct mAct;

  @Bindable
  protected StatusPageObj mObj;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks. The views arrive
   * already resolved and are kept as final fields.
   */
  protected TransfersThankYouPageFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView addToSubscription, TextView amount, TextView amountInCurrency,
      ImageView arrowRight, Button backToTransfers, View divider, FrameLayout iconProgress,
      PcmWidget pcmWidget, FrameLayout progressbar, TextView recipientName,
      ConstraintLayout showReceipt, TextView showReceiptDescription, TextView showReceiptTitle,
      CustomSwitch switcher, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addToSubscription = addToSubscription;
    this.amount = amount;
    this.amountInCurrency = amountInCurrency;
    this.arrowRight = arrowRight;
    this.backToTransfers = backToTransfers;
    this.divider = divider;
    this.iconProgress = iconProgress;
    this.pcmWidget = pcmWidget;
    this.progressbar = progressbar;
    this.recipientName = recipientName;
    this.showReceipt = showReceipt;
    this.showReceiptDescription = showReceiptDescription;
    this.showReceiptTitle = showReceiptTitle;
    this.switcher = switcher;
    this.title = title;
  }

  /**
   * Abstract: the concrete binding decides how a new act is stored and when the views refresh.
   */
  public abstract void setAct(@Nullable StatusPageAct act);

  @Nullable
  public StatusPageAct getAct() {
    return mAct;
  }

  /**
   * Abstract for the same reason as setAct: storage and refresh belong to the concrete binding.
   */
  public abstract void setObj(@Nullable StatusPageObj obj);

  @Nullable
  public StatusPageObj getObj() {
    // Returns the stored obj without triggering a binding pass.
    return mObj;
  }

  @NonNull
  public static TransfersThankYouPageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TransfersThankYouPageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TransfersThankYouPageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The overloads that take a component are the ones every other factory here delegates to.
    return ViewDataBinding.<TransfersThankYouPageFragmentBinding>inflateInternal(inflater, R.layout.transfers_thank_you_page_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static TransfersThankYouPageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TransfersThankYouPageFragmentBinding>inflateInternal(inflater, R.layout.transfers_thank_you_page_fragment, null, false, component);
  }

  /**
   * Attaches to a view already inflated from this layout instead of inflating a new one.
   */
  public static TransfersThankYouPageFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TransfersThankYouPageFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Uses the same layout id as the inflate overloads, so bind and inflate produce the same
    // binding type.
    return (TransfersThankYouPageFragmentBinding)bind(component, view, R.layout.transfers_thank_you_page_fragment);
  }
}
