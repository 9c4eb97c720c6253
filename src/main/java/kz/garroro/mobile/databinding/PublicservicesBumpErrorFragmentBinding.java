/*
 * Holds the error layout's button and label, plus two bindable variables: an error data object and
 * an action handler. The static inflate and bind methods create instances from
 * R.layout.publicservices_bump_error_fragment through ViewDataBinding, using DataBindingUtil's
 * default component when none is given. A subclass implements setObj and setAct, so changes reach
 * the views on its next binding pass.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.modules.publicservices.model.PublicServicesErrorAct;
import kz.garroro.mobile.modules.publicservices.model.PublicServicesErrorObj;

public abstract class PublicservicesBumpErrorFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button bumpStopErrorButton;

  @NonNull
  public final TextView errorLabel;

  /**
   * Null until setObj runs; the subclass reads its title for the label.
   */
  @Bindable
  protected PublicServicesErrorObj mObj;

  @Bindable
  protected PublicServicesErrorAct mAct;

  /**
   * The view arguments must come in the same order as the subclass's slot array supplies them.
   */
  protected PublicservicesBumpErrorFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button bumpStopErrorButton, TextView errorLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bumpStopErrorButton = bumpStopErrorButton;
    this.errorLabel = errorLabel;
  }

  /**
   * Implementations store the value and request a rebind, so the label does not change at the
   * moment of the call.
   */
  public abstract void setObj(@Nullable PublicServicesErrorObj obj);

  @Nullable
  public PublicServicesErrorObj getObj() {
    return mObj;
  }

  public abstract void setAct(@Nullable PublicServicesErrorAct act);

  @Nullable
  public PublicServicesErrorAct getAct() {
    return mAct;
  }

  @NonNull
  public static PublicservicesBumpErrorFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PublicservicesBumpErrorFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PublicservicesBumpErrorFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only provides layout parameters and the view is not added to
    // it.
    return ViewDataBinding.<PublicservicesBumpErrorFragmentBinding>inflateInternal(inflater, R.layout.publicservices_bump_error_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PublicservicesBumpErrorFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PublicservicesBumpErrorFragmentBinding>inflateInternal(inflater, R.layout.publicservices_bump_error_fragment, null, false, component);
  }

  /**
   * The view must be the root of an inflated publicservices_bump_error_fragment layout.
   */
  public static PublicservicesBumpErrorFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PublicservicesBumpErrorFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (PublicservicesBumpErrorFragmentBinding)bind(component, view, R.layout.publicservices_bump_error_fragment);
  }
}
