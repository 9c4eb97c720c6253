/*
 * Exposes the five views of the contract-check layout as final fields, among them the root
 * ScrollView as contractScroll, and offers inflate and bind paths for that layout. Inflate
 * overloads end in inflateInternal and bind overloads in ViewDataBinding.bind, both with
 * R.layout.common_contract_check_fragment. The short overloads add DataBindingUtil's default
 * component.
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
import android.widget.ScrollView;
import android.widget.TextView;
import kz.garroro.mobile.view.fields.MaskedEditTextField;

public abstract class CommonContractCheckFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView contractHint;

  @NonNull
  public final MaskedEditTextField contractNumber;

  @NonNull
  public final ScrollView contractScroll;

  @NonNull
  public final Button submit;

  @NonNull
  public final TextView textHint;

  /**
   * The subclass finds the views and passes them in; this constructor only stores them.
   */
  protected CommonContractCheckFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView contractHint, MaskedEditTextField contractNumber, ScrollView contractScroll, Button submit, TextView textHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contractHint = contractHint;
    this.contractNumber = contractNumber;
    this.contractScroll = contractScroll;
    this.submit = submit;
    this.textHint = textHint;
  }

  @NonNull
  public static CommonContractCheckFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CommonContractCheckFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated layout to root; false uses root for layout parameters
    // only.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CommonContractCheckFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CommonContractCheckFragmentBinding>inflateInternal(inflater, R.layout.common_contract_check_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static CommonContractCheckFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the returned root view is attached to nothing.
    return ViewDataBinding.<CommonContractCheckFragmentBinding>inflateInternal(inflater, R.layout.common_contract_check_fragment, null, false, component);
  }

  public static CommonContractCheckFragmentBinding bind(@NonNull View view) {
    // For a view of this layout already inflated elsewhere; fills in the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CommonContractCheckFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (CommonContractCheckFragmentBinding)bind(component, view, R.layout.common_contract_check_fragment);
  }
}
