/*
 * Holds the service item layout's description text, icon and title text, plus two bindable
 * variables: a ServiceItem data object and a ServiceItemAct handler. Instances come from the
 * static inflate or bind methods, which delegate to ViewDataBinding with
 * R.layout.publicservices_service_item and fall back to DataBindingUtil's default component.
 * Subclasses implement setObj and setAct to schedule updates of these views.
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
import kz.garroro.mobile.modules.publicservices.model.ServiceItem;
import kz.garroro.mobile.modules.publicservices.view.ServiceItemAct;
import kz.garroro.mobile.view.widgets.IconView;

public abstract class PublicservicesServiceItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView serviceItemDescription;

  @NonNull
  public final IconView serviceItemIcon;

  @NonNull
  public final TextView serviceItemTitle;

  /**
   * Null until setObj runs; protected so the implementing subclass can store into it.
   */
  @Bindable
  protected ServiceItem mObj;

  @Bindable
  protected ServiceItemAct mAct;

  /**
   * Views are passed in the order the subclass pulls them from its slot array; they are final and
   * fixed for the binding's lifetime.
   */
  protected PublicservicesServiceItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView serviceItemDescription, IconView serviceItemIcon,
      TextView serviceItemTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.serviceItemDescription = serviceItemDescription;
    this.serviceItemIcon = serviceItemIcon;
    this.serviceItemTitle = serviceItemTitle;
  }

  public abstract void setObj(@Nullable ServiceItem obj);

  @Nullable
  public ServiceItem getObj() {
    return mObj;
  }

  public abstract void setAct(@Nullable ServiceItemAct act);

  @Nullable
  public ServiceItemAct getAct() {
    return mAct;
  }

  @NonNull
  public static PublicservicesServiceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PublicservicesServiceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PublicservicesServiceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only contributes layout parameters.
    return ViewDataBinding.<PublicservicesServiceItemBinding>inflateInternal(inflater, R.layout.publicservices_service_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PublicservicesServiceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is used, and the view is never attached.
    return ViewDataBinding.<PublicservicesServiceItemBinding>inflateInternal(inflater, R.layout.publicservices_service_item, null, false, component);
  }

  public static PublicservicesServiceItemBinding bind(@NonNull View view) {
    // The view must be the root of an inflated publicservices_service_item layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PublicservicesServiceItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (PublicservicesServiceItemBinding)bind(component, view, R.layout.publicservices_service_item);
  }
}
