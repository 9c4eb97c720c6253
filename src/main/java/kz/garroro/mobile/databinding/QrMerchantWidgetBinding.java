/*
 * Holds the merchant icon and merchant name views of the qr_merchant_widget layout and declares no
 * bindable variable, so callers fill the views themselves. The inflate overloads end in
 * ViewDataBinding.inflateInternal with R.layout.qr_merchant_widget, and bind casts the result of
 * the library's bind for an existing view. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent().
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.view.widgets.IconView;

public abstract class QrMerchantWidgetBinding extends ViewDataBinding {
  @NonNull
  public final IconView merchantIcon;

  @NonNull
  public final TextView merchantName;

  /**
   * The subclass passes the two views after mapping them from the inflated roots.
   */
  protected QrMerchantWidgetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IconView merchantIcon, TextView merchantName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.merchantIcon = merchantIcon;
    this.merchantName = merchantName;
  }

  @NonNull
  public static QrMerchantWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the two-argument overload, so the view is inflated with a null parent and attachToRoot
    // false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static QrMerchantWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root is optional, and when attachToRoot is false it only provides layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static QrMerchantWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<QrMerchantWidgetBinding>inflateInternal(inflater, R.layout.qr_merchant_widget, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static QrMerchantWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<QrMerchantWidgetBinding>inflateInternal(inflater, R.layout.qr_merchant_widget, null, false, component);
  }

  public static QrMerchantWidgetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static QrMerchantWidgetBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view belongs to R.layout.qr_merchant_widget.
    return (QrMerchantWidgetBinding)bind(component, view, R.layout.qr_merchant_widget);
  }
}
