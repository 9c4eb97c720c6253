/*
 * Declares the typed binding for the transfers_main_item layout, with a CategoryAct and a
 * CategoryObj as its two bindable variables, each readable through a getter. The setters are
 * abstract, so a subclass stores the value and schedules the view update. The static inflate and
 * bind methods pass the layout id and a binding component to ViewDataBinding, and the overloads
 * without a component use DataBindingUtil.getDefaultComponent().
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
import kz.garroro.mobile.modules.transfers.main.views.bindings.CategoryAct;
import kz.garroro.mobile.modules.transfers.main.views.bindings.CategoryObj;

public abstract class TransfersMainItemBinding extends ViewDataBinding {
  /**
   * Holds the click handler, set through setAct.
   */
  @Bindable
  protected CategoryAct mAct;

  /**
   * Holds the category data shown in the row, set through setObj.
   */
  @Bindable
  protected CategoryObj mObj;

  protected TransfersMainItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setAct(@Nullable CategoryAct act);

  public CategoryAct getAct() {
    return mAct;
  }

  public abstract void setObj(@Nullable CategoryObj obj);

  public CategoryObj getObj() {
    return mObj;
  }

  /**
   * Delegates to the four-argument form with the default component.
   */
  @NonNull
  public static TransfersMainItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TransfersMainItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TransfersMainItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates transfers_main_item and attaches it to root only when attachToRoot is true.
    return ViewDataBinding.<TransfersMainItemBinding>inflateInternal(inflater, R.layout.transfers_main_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static TransfersMainItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TransfersMainItemBinding>inflateInternal(inflater, R.layout.transfers_main_item, null, false, component);
  }

  /**
   * Wraps a view already inflated from transfers_main_item instead of inflating a new one.
   */
  public static TransfersMainItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TransfersMainItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (TransfersMainItemBinding)bind(component, view, R.layout.transfers_main_item);
  }
}
