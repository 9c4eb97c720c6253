/*
 * Exposes the eight views of the card-check layout as final fields and provides inflate and bind
 * entry points for it. Each inflate path ends in inflateInternal with
 * R.layout.common_card_check_fragment, and each bind path ends in ViewDataBinding.bind with that
 * id. The shorter overloads supply DataBindingUtil's default component. The layout's root, a
 * ScrollView, is itself one of the fields, cardScroll.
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import kz.garroro.mobile.view.widgets.MaskedEditText;

public abstract class CommonCardCheckFragmentBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout cardFrame;

  @NonNull
  public final LinearLayout cardLayout;

  @NonNull
  public final MaskedEditText cardNumber;

  @NonNull
  public final ScrollView cardScroll;

  @NonNull
  public final Button scanCard;

  @NonNull
  public final Button submit;

  @NonNull
  public final TextView textInfoAboveCard;

  @NonNull
  public final TextView textInfoInCard;

  /**
   * Stores the views the subclass has already located; _bindingComponent and _localFieldCount go
   * to ViewDataBinding unchanged.
   */
  protected CommonCardCheckFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout cardFrame, LinearLayout cardLayout, MaskedEditText cardNumber, ScrollView cardScroll, Button scanCard, Button submit, TextView textInfoAboveCard, TextView textInfoInCard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardFrame = cardFrame;
    this.cardLayout = cardLayout;
    this.cardNumber = cardNumber;
    this.cardScroll = cardScroll;
    this.scanCard = scanCard;
    this.submit = submit;
    this.textInfoAboveCard = textInfoAboveCard;
    this.textInfoInCard = textInfoInCard;
  }

  @NonNull
  public static CommonCardCheckFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CommonCardCheckFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated layout to root; false uses root only for layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CommonCardCheckFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CommonCardCheckFragmentBinding>inflateInternal(inflater, R.layout.common_card_check_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static CommonCardCheckFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent and false yields a root view attached to nothing.
    return ViewDataBinding.<CommonCardCheckFragmentBinding>inflateInternal(inflater, R.layout.common_card_check_fragment, null, false, component);
  }

  public static CommonCardCheckFragmentBinding bind(@NonNull View view) {
    // Use this when the layout was inflated some other way; the default component is filled in.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CommonCardCheckFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (CommonCardCheckFragmentBinding)bind(component, view, R.layout.common_card_check_fragment);
  }
}
