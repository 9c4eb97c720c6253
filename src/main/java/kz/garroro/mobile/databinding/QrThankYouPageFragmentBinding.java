/*
 * Declares the typed holder for the QR payment thank-you screen. It exposes nine views found in
 * the layout, from the status and amount texts to the go-back button and the PcmWidget, and one
 * bindable act handler. Subclasses implement setAct to store the handler and schedule a rebind,
 * and getAct returns whatever was stored last, possibly null. The static inflate and bind
 * overloads resolve the layout by resource id and return the concrete binding cast to this type.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.core.pcm.view.widgets.PcmWidget;
import kz.garroro.mobile.modules.qr.view.ThankYouPageFragment;

public abstract class QrThankYouPageFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView amount;

  @NonNull
  public final LinearLayout containerButton;

  @NonNull
  public final View divider;

  @NonNull
  public final Button goBackButton;

  @NonNull
  public final TextView merchant;

  @NonNull
  public final LinearLayout merchantAndDate;

  @NonNull
  public final TextView payDate;

  @NonNull
  public final PcmWidget pcmWidgetLayout;

  @NonNull
  public final TextView qrPayStatus;

  @Bindable
  protected ThankYouPageFragment.ThankYouPageAct mAct;

  protected QrThankYouPageFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView amount, LinearLayout containerButton, View divider, Button goBackButton,
      TextView merchant, LinearLayout merchantAndDate, TextView payDate, PcmWidget pcmWidgetLayout,
      TextView qrPayStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.amount = amount;
    this.containerButton = containerButton;
    this.divider = divider;
    this.goBackButton = goBackButton;
    this.merchant = merchant;
    this.merchantAndDate = merchantAndDate;
    this.payDate = payDate;
    this.pcmWidgetLayout = pcmWidgetLayout;
    this.qrPayStatus = qrPayStatus;
  }

  /**
   * QrThankYouPageFragmentBindingImpl stores the handler, marks it changed and requests a rebind;
   * null is accepted and clears the handler.
   */
  public abstract void setAct(@Nullable ThankYouPageFragment.ThankYouPageAct act);

  @Nullable
  public ThankYouPageFragment.ThankYouPageAct getAct() {
    return mAct;
  }

  /**
   * The overloads without a component supply DataBindingUtil's default component before
   * delegating.
   */
  @NonNull
  public static QrThankYouPageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static QrThankYouPageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static QrThankYouPageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<QrThankYouPageFragmentBinding>inflateInternal(inflater, kz.garroro.mobile.R.layout.qr_thank_you_page_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static QrThankYouPageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated root takes no layout parameters from one and stays detached.
    return ViewDataBinding.<QrThankYouPageFragmentBinding>inflateInternal(inflater, kz.garroro.mobile.R.layout.qr_thank_you_page_fragment, null, false, component);
  }

  /**
   * Attaches to a view already inflated from this layout rather than inflating a new one.
   */
  public static QrThankYouPageFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static QrThankYouPageFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (QrThankYouPageFragmentBinding)bind(component, view, kz.garroro.mobile.R.layout.qr_thank_you_page_fragment);
  }
}
