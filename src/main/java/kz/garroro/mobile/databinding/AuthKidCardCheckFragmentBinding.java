/*
 * Holds typed handles to the card-check screen's views and provides the static ways to obtain a
 * binding for it. Those views are the card container, the masked card-number input, the scan and
 * submit buttons, and an info text. The overloads without a component forward with
 * DataBindingUtil's default component. The deprecated overloads either inflate
 * R.layout.auth_kid_card_check_fragment through inflateInternal or attach a binding to a view that
 * already exists. A concrete subclass provides the views through the protected constructor.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import kz.garroro.mobile.view.widgets.MaskedEditText;

public abstract class AuthKidCardCheckFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout cardLayout;

  @NonNull
  public final MaskedEditText cardNumber;

  @NonNull
  public final Button scanCard;

  @NonNull
  public final Button submit;

  @NonNull
  public final TextView textInfo;

  /**
   * The five views arrive in field order (cardLayout, cardNumber, scanCard, submit, textInfo). Any
   * subclass must keep that order.
   */
  protected AuthKidCardCheckFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout cardLayout, MaskedEditText cardNumber, Button scanCard, Button submit, TextView textInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardLayout = cardLayout;
    this.cardNumber = cardNumber;
    this.scanCard = scanCard;
    this.submit = submit;
    this.textInfo = textInfo;
  }

  @NonNull
  public static AuthKidCardCheckFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and inflates detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AuthKidCardCheckFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; the binding is returned either
    // way.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AuthKidCardCheckFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AuthKidCardCheckFragmentBinding>inflateInternal(inflater, R.layout.auth_kid_card_check_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static AuthKidCardCheckFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so layout parameters from the root element are not applied against a
    // container.
    return ViewDataBinding.<AuthKidCardCheckFragmentBinding>inflateInternal(inflater, R.layout.auth_kid_card_check_fragment, null, false, component);
  }

  public static AuthKidCardCheckFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AuthKidCardCheckFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from auth_kid_card_check_fragment.
    return (AuthKidCardCheckFragmentBinding)bind(component, view, R.layout.auth_kid_card_check_fragment);
  }
}
