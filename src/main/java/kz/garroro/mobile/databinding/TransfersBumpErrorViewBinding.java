/*
 * Base type for an error view with a message label and a button, holding a TransfersErrorAct
 * handler and a TransfersErrorObj whose title fills the label. Subclasses implement both setters
 * and decide how changes reach the views. The static inflate and bind methods resolve the
 * transfers_bump_error_view layout through ViewDataBinding, using DataBindingUtil's default
 * component when none is passed.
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

import kz.garroro.mobile.modules.transfers.model.TransfersErrorAct;
import kz.garroro.mobile.modules.transfers.model.TransfersErrorObj;

public abstract class TransfersBumpErrorViewBinding extends ViewDataBinding {
  // fields
  public final Button bumpStopErrorButton;
  public final TextView errorLabel;
  /**
   * Button handler. The subclass reads it when a click arrives, not when it binds.
   */
  @Bindable
  protected TransfersErrorAct mAct;
  /**
   * Error data. Its title is what the subclass writes into errorLabel.
   */
  @Bindable
  protected TransfersErrorObj mObj;

  protected TransfersBumpErrorViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button bumpStopErrorButton, TextView errorLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bumpStopErrorButton = bumpStopErrorButton;
    this.errorLabel = errorLabel;
  }

  // getters
  public @Nullable TransfersErrorAct getAct() {
    return mAct;
  }

  public @Nullable TransfersErrorObj getObj() {
    return mObj;
  }

  // setters
  public abstract void setAct(@Nullable TransfersErrorAct Act);

  public abstract void setObj(@Nullable TransfersErrorObj Obj);

  /**
   * With attachToRoot false, root still supplies layout parameters but the view is not added to
   * it.
   */
  public static TransfersBumpErrorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static TransfersBumpErrorViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static TransfersBumpErrorViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TransfersBumpErrorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<TransfersBumpErrorViewBinding>inflateInternal(inflater, kz.garroro.mobile.R.layout.transfers_bump_error_view, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  public static TransfersBumpErrorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<TransfersBumpErrorViewBinding>inflateInternal(inflater, kz.garroro.mobile.R.layout.transfers_bump_error_view, null, false, bindingComponent);
  }

  @Deprecated
  public static TransfersBumpErrorViewBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The view must already be the root of this layout, because the layout id determines which
    // binding is built.
    return (TransfersBumpErrorViewBinding)bind(bindingComponent, view, kz.garroro.mobile.R.layout.transfers_bump_error_view);
  }
}
