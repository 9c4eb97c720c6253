/*
 * Declares the typed binding for the transfers_main_manifest_list_error_item layout, with a
 * CategoryAct and a ListErrorObj as its bindable variables. The abstract setters are left to a
 * subclass, which stores the value and schedules the view update. Each static inflate and bind
 * method passes the layout id and a binding component to ViewDataBinding, using
 * DataBindingUtil.getDefaultComponent() when no component is given.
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
import kz.garroro.mobile.modules.payments.common.binding.ListErrorObj;
import kz.garroro.mobile.modules.transfers.main.views.bindings.CategoryAct;

public abstract class TransfersMainManifestListErrorItemBinding extends ViewDataBinding {
  /**
   * Holds the action handler, set through setAct; it has the same type as the one used by category
   * rows.
   */
  @Bindable
  protected CategoryAct mAct;

  /**
   * Holds the error data for the row, set through setObj.
   */
  @Bindable
  protected ListErrorObj mObj;

  protected TransfersMainManifestListErrorItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setAct(@Nullable CategoryAct act);

  public CategoryAct getAct() {
    return mAct;
  }

  public abstract void setObj(@Nullable ListErrorObj obj);

  public ListErrorObj getObj() {
    return mObj;
  }

  /**
   * Delegates to the four-argument form with the default component.
   */
  @NonNull
  public static TransfersMainManifestListErrorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TransfersMainManifestListErrorItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TransfersMainManifestListErrorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Attaches the inflated layout to root only when attachToRoot is true.
    return ViewDataBinding.<TransfersMainManifestListErrorItemBinding>inflateInternal(inflater, R.layout.transfers_main_manifest_list_error_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static TransfersMainManifestListErrorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller decides where the view goes.
    return ViewDataBinding.<TransfersMainManifestListErrorItemBinding>inflateInternal(inflater, R.layout.transfers_main_manifest_list_error_item, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of creating a new one.
   */
  public static TransfersMainManifestListErrorItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TransfersMainManifestListErrorItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (TransfersMainManifestListErrorItemBinding)bind(component, view, R.layout.transfers_main_manifest_list_error_item);
  }
}
