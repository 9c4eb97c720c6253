/*
 * Provides the abstract binding type for qr_accounts_error_view, which exposes no views or
 * variables. Each static inflate and bind overload resolves to that layout id. The overloads
 * without a component argument pass DataBindingUtil.getDefaultComponent() to the ones that take
 * one.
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

import kz.garroro.mobile.R;

/**
 * Binding for qr_accounts_error_view; the layout binds no variables.
 */
public abstract class QrAccountsErrorViewBinding extends ViewDataBinding {
  /**
   * Only forwards to ViewDataBinding; the Impl subclass passes 0 observed local fields.
   */
  protected QrAccountsErrorViewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static QrAccountsErrorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static QrAccountsErrorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Uses the caller's parent and attach choice, so with attachToRoot true the error view is
    // added to root on return.
    return ViewDataBinding.<QrAccountsErrorViewBinding>inflateInternal(inflater, R.layout.qr_accounts_error_view, root, attachToRoot, component);
  }

  @NonNull
  public static QrAccountsErrorViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static QrAccountsErrorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Parent is null and attachToRoot false, so the caller has to add the returned root view to a
    // container.
    return ViewDataBinding.<QrAccountsErrorViewBinding>inflateInternal(inflater, R.layout.qr_accounts_error_view, null, false, component);
  }

  public static QrAccountsErrorViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static QrAccountsErrorViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (QrAccountsErrorViewBinding)bind(component, view, R.layout.qr_accounts_error_view);
  }
}
