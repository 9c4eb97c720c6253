/*
 * Abstract binding type for the qr_pay_cancel_fragment layout; it exposes the back-to-payment
 * button as a final field that the subclass constructor fills. Each inflate and bind overload
 * without a component passes DataBindingUtil's default component on to the deprecated overload
 * that takes one. That overload names the layout resource. No bindable variables are declared, so
 * there are no getters or setters.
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

/**
 * Binding for qr_pay_cancel_fragment: the button that goes back to payment.
 */
public abstract class QrPayCancelFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button backToPayment;


  protected QrPayCancelFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button backToPayment) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backToPayment = backToPayment;
  }

  @NonNull
  public static QrPayCancelFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static QrPayCancelFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The resource id tells inflateInternal which layout to inflate and which binding to build for
    // it.
    return ViewDataBinding.<QrPayCancelFragmentBinding>inflateInternal(inflater, R.layout.qr_pay_cancel_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static QrPayCancelFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static QrPayCancelFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned view is not attached to any view group.
    return ViewDataBinding.<QrPayCancelFragmentBinding>inflateInternal(inflater, R.layout.qr_pay_cancel_fragment, null, false, component);
  }

  public static QrPayCancelFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static QrPayCancelFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of a qr_pay_cancel_fragment layout.
    return (QrPayCancelFragmentBinding)bind(component, view, R.layout.qr_pay_cancel_fragment);
  }
}
