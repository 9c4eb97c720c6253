/*
 * Declares the binding for the carousel_promo_item layout. It exposes the img icon view, holds the
 * act and obj variables of one promo item, and offers static factories that either inflate the
 * layout or bind a view that already exists. The setters are abstract, so every store of act or
 * obj goes through a subclass that schedules the view update, while the getters only return the
 * stored fields.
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
import kz.garroro.mobile.core.pcm.view.model.promo.PcmPromoItemViewData;
import kz.garroro.mobile.core.pcm.view.widgets.CarouselPromoWidget;
import kz.garroro.mobile.view.widgets.IconView;

public abstract class CarouselPromoItemBinding extends ViewDataBinding {
  @NonNull
  public final IconView img;

  @Bindable
  protected CarouselPromoWidget.ItemAct mAct;

  @Bindable
  protected PcmPromoItemViewData mObj;

  protected CarouselPromoItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IconView img) {
    super(_bindingComponent, _root, _localFieldCount);
    this.img = img;
  }

  public abstract void setAct(@Nullable CarouselPromoWidget.ItemAct act);

  @Nullable
  public CarouselPromoWidget.ItemAct getAct() {
    return mAct;
  }

  public abstract void setObj(@Nullable PcmPromoItemViewData obj);

  @Nullable
  public PcmPromoItemViewData getObj() {
    return mObj;
  }

  @NonNull
  public static CarouselPromoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component and delegates to the four-argument variant,
    // which can also attach the new view to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CarouselPromoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here or in the two-argument variant below, both with
    // R.layout.carousel_promo_item; component may be null.
    return ViewDataBinding.<CarouselPromoItemBinding>inflateInternal(inflater, R.layout.carousel_promo_item, root, attachToRoot, component);
  }

  @NonNull
  public static CarouselPromoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller has to add the returned root
    // view to a parent itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CarouselPromoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CarouselPromoItemBinding>inflateInternal(inflater, R.layout.carousel_promo_item, null, false, component);
  }

  public static CarouselPromoItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CarouselPromoItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds view against the carousel_promo_item layout id and narrows the result to this type.
    return (CarouselPromoItemBinding)bind(component, view, R.layout.carousel_promo_item);
  }
}
