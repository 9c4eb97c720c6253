/*
 * Abstract binding type for the qr_pay_update_available layout. It exposes the update button and
 * holds the act variable, whose setter the subclass implements. The inflate and bind overloads
 * without a component pass DataBindingUtil's default component to the deprecated ones, which name
 * the layout resource and build the concrete binding.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.modules.qr.view.model.QrErrorAct;

/**
 * Binding for qr_pay_update_available: the update button calls act.onWillRetry.
 */
public abstract class QrPayUpdateAvailableBinding extends ViewDataBinding {
  @NonNull
  public final Button updateButton;

  /**
   * Written only by setAct in the subclass, and may be null; a click then does nothing.
   */
  @Bindable
  protected QrErrorAct mAct;

  protected QrPayUpdateAvailableBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button updateButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.updateButton = updateButton;
  }

  /**
   * The implementation stores the value in mAct, sets dirty bit 0x1, notifies property id 1 and
   * schedules a rebind.
   */
  public abstract void setAct(@Nullable QrErrorAct Act);

  @Nullable
  public QrErrorAct getAct() {
    // Returns the last value given to setAct, or null before any was set.
    return mAct;
  }

  @NonNull
  public static QrPayUpdateAvailableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static QrPayUpdateAvailableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<QrPayUpdateAvailableBinding>inflateInternal(inflater, R.layout.qr_pay_update_available, root, attachToRoot, component);
  }

  @NonNull
  public static QrPayUpdateAvailableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static QrPayUpdateAvailableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the view is returned unattached.
    return ViewDataBinding.<QrPayUpdateAvailableBinding>inflateInternal(inflater, R.layout.qr_pay_update_available, null, false, component);
  }

  public static QrPayUpdateAvailableBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static QrPayUpdateAvailableBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of a qr_pay_update_available layout.
    return (QrPayUpdateAvailableBinding)bind(component, view, R.layout.qr_pay_update_available);
  }
}
