/*
 * Abstract binding for common_region_list_item that exposes the check mark and region name views
 * and holds two data variables, act and obj. The setters are abstract so the concrete subclass can
 * record which variable changed and schedule a rebind; the getters only return the stored value.
 * Inflate overloads go through ViewDataBinding.inflateInternal with this layout id, and bind wraps
 * an already inflated row. DataBindingUtil's default component is used when none is given.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.common.region.model.Region;
import kz.garroro.mobile.common.region.view.RegionListItemAct;

/**
 * Binding for common_region_list_item: the region name and a check mark for the selected region,
 * with a RegionListItemAct as the handler.
 */
public abstract class CommonRegionListItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView checkMark;

  @NonNull
  public final TextView regionName;

  @Bindable
  protected RegionListItemAct mAct;

  @Bindable
  protected Region mObj;

  protected CommonRegionListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView checkMark, TextView regionName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkMark = checkMark;
    this.regionName = regionName;
  }

  /**
   * Changes must go through the setters. The protected fields alone are not watched, so writing
   * them directly would not refresh the row.
   */
  public abstract void setAct(@Nullable RegionListItemAct act);

  @Nullable
  public RegionListItemAct getAct() {
    // Returns the stored value without triggering a rebind.
    return mAct;
  }

  public abstract void setObj(@Nullable Region obj);

  @Nullable
  public Region getObj() {
    return mObj;
  }

  @NonNull
  public static CommonRegionListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CommonRegionListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CommonRegionListItemBinding>inflateInternal(inflater, R.layout.common_region_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static CommonRegionListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CommonRegionListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, the row's root gets no layout params from the inflater.
    return ViewDataBinding.<CommonRegionListItemBinding>inflateInternal(inflater, R.layout.common_region_list_item, null, false, component);
  }

  public static CommonRegionListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CommonRegionListItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (CommonRegionListItemBinding)bind(component, view, R.layout.common_region_list_item);
  }
}
