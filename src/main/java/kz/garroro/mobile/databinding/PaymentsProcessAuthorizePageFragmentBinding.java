/*
 * Declares the binding type for the authorize page layout, exposing its button and text view as
 * public fields, and offers static bind and inflate entry points. Every overload ends in either
 * ViewDataBinding bind with the layout id or inflateInternal. The overloads without a component
 * argument supply DataBindingUtil's default component.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;

public abstract class PaymentsProcessAuthorizePageFragmentBinding extends ViewDataBinding {

  @NonNull
  public final Button authButton;

  @NonNull
  public final TextView textView;

  /**
   * The concrete subclass has already looked up the views; this constructor only stores them and
   * passes the local field count to ViewDataBinding.
   */
  protected PaymentsProcessAuthorizePageFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button authButton, TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.authButton = authButton;
    this.textView = textView;
  }

  /**
   * Binds an existing view tree inflated from payments_process_authorize_page_fragment, using the
   * default component.
   */
  public static PaymentsProcessAuthorizePageFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PaymentsProcessAuthorizePageFragmentBinding bind(@NonNull View view,
      Object component) {
    return (PaymentsProcessAuthorizePageFragmentBinding)bind(component, view, R.layout.payments_process_authorize_page_fragment);
  }

  @NonNull
  public static PaymentsProcessAuthorizePageFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot false, the parent only supplies layout parameters and the caller adds the
   * view itself.
   */
  @NonNull
  public static PaymentsProcessAuthorizePageFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PaymentsProcessAuthorizePageFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      Object component) {
    return (PaymentsProcessAuthorizePageFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.payments_process_authorize_page_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PaymentsProcessAuthorizePageFragmentBinding inflate(
      @NonNull LayoutInflater inflater, Object component) {
    // Works like the three-argument overload with a null parent and attachToRoot false, so the
    // result gets no parent layout parameters.
    return (PaymentsProcessAuthorizePageFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.payments_process_authorize_page_fragment, null, false, component);
  }
}
