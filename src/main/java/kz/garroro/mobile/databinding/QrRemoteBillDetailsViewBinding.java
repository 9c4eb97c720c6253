/*
 * Abstract binding type for one row of the qr_remote_bill_details_view layout. It holds the name
 * and value text views of a bill payment parameter, and the obj variable that fills them. The
 * inflate and bind overloads without a component hand DataBindingUtil's default component to the
 * deprecated ones, which name the layout resource. The subclass implements setObj and turns obj
 * into the two texts.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.modules.qr.model.QrBillPaymentParameter;

/**
 * Binding for one row of the remote QR bill: the name and the value of a payment parameter.
 */
public abstract class QrRemoteBillDetailsViewBinding extends ViewDataBinding {
  @NonNull
  public final TextView parameterName;

  @NonNull
  public final TextView parameterValue;

  /**
   * Written only by setObj in the subclass. After the next pass, null leaves both texts empty.
   */
  @Bindable
  protected QrBillPaymentParameter mObj;

  protected QrRemoteBillDetailsViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView parameterName,
      TextView parameterValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.parameterName = parameterName;
    this.parameterValue = parameterValue;
  }

  /**
   * The implementation stores the value, sets dirty bit 0x1, notifies property id 2 and schedules
   * a rebind.
   */
  public abstract void setObj(@Nullable QrBillPaymentParameter Obj);

  @Nullable
  public QrBillPaymentParameter getObj() {
    // Returns the last parameter given to setObj, or null before any was set.
    return mObj;
  }

  @NonNull
  public static QrRemoteBillDetailsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static QrRemoteBillDetailsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<QrRemoteBillDetailsViewBinding>inflateInternal(inflater, R.layout.qr_remote_bill_details_view, root, attachToRoot, component);
  }

  @NonNull
  public static QrRemoteBillDetailsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static QrRemoteBillDetailsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the row view is returned unattached.
    return ViewDataBinding.<QrRemoteBillDetailsViewBinding>inflateInternal(inflater, R.layout.qr_remote_bill_details_view, null, false, component);
  }

  public static QrRemoteBillDetailsViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static QrRemoteBillDetailsViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of this row layout.
    return (QrRemoteBillDetailsViewBinding)bind(component, view, R.layout.qr_remote_bill_details_view);
  }
}
