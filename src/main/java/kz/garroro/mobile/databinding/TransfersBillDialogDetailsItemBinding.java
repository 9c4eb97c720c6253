/*
 * Base type for one label/value row in the receipt details. It exposes the two text views and the
 * bound TransferReceiptDetail, and leaves setObj to the implementing subclass. Every static
 * inflate and bind method ends in ViewDataBinding with this row's layout id. The forms without a
 * component argument supply DataBindingUtil's default component.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.modules.transfers.process.model.TransferReceiptDetail;
import kz.garroro.mobile.view.widgets.FormatTextView;

public abstract class TransfersBillDialogDetailsItemBinding extends ViewDataBinding {
  // fields
  public final FormatTextView receiptParameterName;
  public final FormatTextView receiptParameterValue;
  /**
   * Returned by getObj. Only a subclass's setObj assigns it, and that setter also schedules the
   * rebind.
   */
  @Bindable
  protected TransferReceiptDetail mObj;

  protected TransfersBillDialogDetailsItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FormatTextView receiptParameterName,
      FormatTextView receiptParameterValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.receiptParameterName = receiptParameterName;
    this.receiptParameterValue = receiptParameterValue;
  }

  // getters
  public @Nullable TransferReceiptDetail getObj() {
    return mObj;
  }

  // setters
  public abstract void setObj(@Nullable TransferReceiptDetail Obj);

  /**
   * With attachToRoot true the inflated row is added to root; with false, root supplies only
   * layout parameters.
   */
  public static TransfersBillDialogDetailsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so the row is not attached anywhere until the caller adds it.
   */
  public static TransfersBillDialogDetailsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static TransfersBillDialogDetailsItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TransfersBillDialogDetailsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<TransfersBillDialogDetailsItemBinding>inflateInternal(inflater, kz.garroro.mobile.R.layout.transfers_bill_dialog_details_item, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  public static TransfersBillDialogDetailsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<TransfersBillDialogDetailsItemBinding>inflateInternal(inflater, kz.garroro.mobile.R.layout.transfers_bill_dialog_details_item, null, false, bindingComponent);
  }

  @Deprecated
  public static TransfersBillDialogDetailsItemBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The view must be the root of this row's layout, because the layout id determines which
    // binding is built for it.
    return (TransfersBillDialogDetailsItemBinding)bind(bindingComponent, view, kz.garroro.mobile.R.layout.transfers_bill_dialog_details_item);
  }
}
