/*
 * Provides the abstract binding type for qr_account_select_layout and exposes its RecyclerView and
 * cancel button as final fields. Subclasses pass both views into the constructor. Every static
 * inflate and bind overload resolves to the same layout id, and the overloads without a component
 * forward DataBindingUtil.getDefaultComponent().
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;

/**
 * Binding for qr_account_select_layout: the account list above a cancel button.
 */
public abstract class QrAccountSelectLayoutBinding extends ViewDataBinding {
  @NonNull
  public final Button cancelButton;

  @NonNull
  public final RecyclerView recyclerView;


  /**
   * Takes the views in field order; the Impl subclass supplies them from mapped slots 2 and 1, so
   * this order differs from slot order.
   */
  protected QrAccountSelectLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button cancelButton,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static QrAccountSelectLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static QrAccountSelectLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated view to root; false uses root, which may be null, only
    // as the parent for layout params.
    return ViewDataBinding.<QrAccountSelectLayoutBinding>inflateInternal(inflater, R.layout.qr_account_select_layout, root, attachToRoot, component);
  }

  @NonNull
  public static QrAccountSelectLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static QrAccountSelectLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned view is not attached and has no layout params from a
    // parent.
    return ViewDataBinding.<QrAccountSelectLayoutBinding>inflateInternal(inflater, R.layout.qr_account_select_layout, null, false, component);
  }

  public static QrAccountSelectLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static QrAccountSelectLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (QrAccountSelectLayoutBinding)bind(component, view, R.layout.qr_account_select_layout);
  }
}
