/*
 * Holds the view handles for the transfer confirmation layout: sender and recipient account
 * widgets, enrollment, fee and charged amount widgets, a message widget and the next button. The
 * static inflate and bind methods all lead to ViewDataBinding.inflateInternal or bind with
 * R.layout.transfers_confirm_page_fragment, and the library picks the concrete subclass from that
 * layout id. Overloads without a component argument pass DataBindingUtil.getDefaultComponent().
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.modules.transfers.process.views.AccountWidget;
import kz.garroro.mobile.modules.transfers.process.views.AmountWidget;
import kz.garroro.mobile.modules.transfers.process.views.MessageWidget;

/**
 * Each widget field is final and assigned once in the constructor from views the subclass has
 * already located.
 */
public abstract class TransfersConfirmPageFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AmountWidget chargedAmount;

  @NonNull
  public final AmountWidget enrollmentAmount;

  @NonNull
  public final AmountWidget fee;

  @NonNull
  public final MessageWidget message;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final AccountWidget recipient;

  @NonNull
  public final AccountWidget sender;

  /**
   * Protected so that a subclass passes in the views it found; _localFieldCount is the number of
   * observable fields the subclass tracks.
   */
  protected TransfersConfirmPageFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AmountWidget chargedAmount, AmountWidget enrollmentAmount,
      AmountWidget fee, MessageWidget message, Button nextButton, AccountWidget recipient,
      AccountWidget sender) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chargedAmount = chargedAmount;
    this.enrollmentAmount = enrollmentAmount;
    this.fee = fee;
    this.message = message;
    this.nextButton = nextButton;
    this.recipient = recipient;
    this.sender = sender;
  }

  @NonNull
  public static TransfersConfirmPageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Has no parent, so the returned root is not attached to any view group.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TransfersConfirmPageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and keeps the caller's parent and attach choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TransfersConfirmPageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // When attachToRoot is true, the inflated root is added to root; otherwise root only supplies
    // layout parameters.
    return ViewDataBinding.<TransfersConfirmPageFragmentBinding>inflateInternal(inflater, R.layout.transfers_confirm_page_fragment, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static TransfersConfirmPageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      Object component) {
    // Passes a null parent and false, so the view is inflated detached.
    return ViewDataBinding.<TransfersConfirmPageFragmentBinding>inflateInternal(inflater, R.layout.transfers_confirm_page_fragment, null, false, component);
  }

  public static TransfersConfirmPageFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TransfersConfirmPageFragmentBinding bind(@NonNull View view, Object component) {
    // Casts the binding that the library finds for this view and layout id.
    return (TransfersConfirmPageFragmentBinding)bind(component, view, R.layout.transfers_confirm_page_fragment);
  }
}
