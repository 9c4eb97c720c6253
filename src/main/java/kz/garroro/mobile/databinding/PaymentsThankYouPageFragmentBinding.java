/*
 * Holds the views of the payments thank-you layout together with two bindable variables: a data
 * object (obj) and an action handler (act). Callers get an instance through the static inflate or
 * bind methods, which delegate to ViewDataBinding with R.layout.payments_thank_you_page_fragment.
 * A subclass implements setObj and setAct, and the views change only on its next binding pass. The
 * view references are final and set once in the constructor, so they stay the same for the
 * binding's lifetime.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.core.pcm.view.widgets.PcmWidget;
import kz.garroro.mobile.modules.payments.process.view.ThankYouPageFragment;

public abstract class PaymentsThankYouPageFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView addToSubscription;

  @NonNull
  public final TextView amount;

  @NonNull
  public final ImageView arrowRight;

  @NonNull
  public final Button backToPayments;

  @NonNull
  public final LinearLayout containerButton;

  @NonNull
  public final View divider;

  @NonNull
  public final ConstraintLayout goToHistory;

  @NonNull
  public final Button navigateAction;

  @NonNull
  public final PcmWidget pcmWidgetLayout;

  @NonNull
  public final TextView recipientName;

  /**
   * Written by the subclass's setObj and read during binding passes and clicks; null until setObj
   * is called.
   */
  @Bindable
  protected ThankYouPageFragment.ThankYouPageObj mObj;

  @Bindable
  protected ThankYouPageFragment.ThankYouPageAct mAct;

  /**
   * The view arguments arrive already cast from the subclass's slot array, so their order here
   * must match the order in which the subclass passes them.
   */
  protected PaymentsThankYouPageFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView addToSubscription, TextView amount, ImageView arrowRight,
      Button backToPayments, LinearLayout containerButton, View divider,
      ConstraintLayout goToHistory, Button navigateAction, PcmWidget pcmWidgetLayout,
      TextView recipientName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addToSubscription = addToSubscription;
    this.amount = amount;
    this.arrowRight = arrowRight;
    this.backToPayments = backToPayments;
    this.containerButton = containerButton;
    this.divider = divider;
    this.goToHistory = goToHistory;
    this.navigateAction = navigateAction;
    this.pcmWidgetLayout = pcmWidgetLayout;
    this.recipientName = recipientName;
  }

  /**
   * Implementations store the value and schedule a rebind instead of touching the views
   * immediately.
   */
  public abstract void setObj(@Nullable ThankYouPageFragment.ThankYouPageObj obj);

  @Nullable
  public ThankYouPageFragment.ThankYouPageObj getObj() {
    return mObj;
  }

  public abstract void setAct(@Nullable ThankYouPageFragment.ThankYouPageAct act);

  @Nullable
  public ThankYouPageFragment.ThankYouPageAct getAct() {
    return mAct;
  }

  @NonNull
  public static PaymentsThankYouPageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default binding component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PaymentsThankYouPageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PaymentsThankYouPageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the inflated view is not added to root; root then only supplies
    // layout parameters.
    return ViewDataBinding.<PaymentsThankYouPageFragmentBinding>inflateInternal(inflater, R.layout.payments_thank_you_page_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PaymentsThankYouPageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and never attaches the inflated view.
    return ViewDataBinding.<PaymentsThankYouPageFragmentBinding>inflateInternal(inflater, R.layout.payments_thank_you_page_fragment, null, false, component);
  }

  public static PaymentsThankYouPageFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PaymentsThankYouPageFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast succeeds only if view is the root of this layout.
    return (PaymentsThankYouPageFragmentBinding)bind(component, view, R.layout.payments_thank_you_page_fragment);
  }
}
