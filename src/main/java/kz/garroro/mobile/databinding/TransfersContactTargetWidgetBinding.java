/*
 * Entry point for R.layout.transfers_contact_target_widget, which exposes no view fields, so
 * callers get only the root through the base class. The inflate overloads differ in parent, attach
 * flag and component; those without a component pass DataBindingUtil.getDefaultComponent(), and
 * all of them reach inflateInternal.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;

public abstract class TransfersContactTargetWidgetBinding extends ViewDataBinding {
  /**
   * There are no view parameters, because the layout binds no child views.
   */
  protected TransfersContactTargetWidgetBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static TransfersContactTargetWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TransfersContactTargetWidgetBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TransfersContactTargetWidgetBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // attachToRoot decides whether the new root is added to root.
    return ViewDataBinding.<TransfersContactTargetWidgetBinding>inflateInternal(inflater, R.layout.transfers_contact_target_widget, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static TransfersContactTargetWidgetBinding inflate(@NonNull LayoutInflater inflater,
      Object component) {
    // Inflates with no parent and does not attach.
    return ViewDataBinding.<TransfersContactTargetWidgetBinding>inflateInternal(inflater, R.layout.transfers_contact_target_widget, null, false, component);
  }

  public static TransfersContactTargetWidgetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TransfersContactTargetWidgetBinding bind(@NonNull View view, Object component) {
    // Casts the binding that the library finds for an already inflated view of this layout.
    return (TransfersContactTargetWidgetBinding)bind(component, view, R.layout.transfers_contact_target_widget);
  }
}
