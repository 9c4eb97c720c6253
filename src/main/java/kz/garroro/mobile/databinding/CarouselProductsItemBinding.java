/*
 * Abstract binding for one carousel product item. It holds typed references to three IconViews (an
 * image and two badges), two Guidelines and four TextViews for title, price, payment and months,
 * plus two bindable variables: the item's PcmProductItemViewData and a
 * CarouselProductsWidget.ItemAct. Callers inflate or bind through the static overloads and then
 * call setObj and setAct. Those setters are abstract, so storing and applying the values is left
 * to a concrete subclass, while the getters only read back the protected fields. Overloads called
 * without a component use DataBindingUtil's default component.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.core.pcm.view.model.products.PcmProductItemViewData;
import kz.garroro.mobile.core.pcm.view.widgets.CarouselProductsWidget;
import kz.garroro.mobile.view.widgets.IconView;

public abstract class CarouselProductsItemBinding extends ViewDataBinding {
  @NonNull
  public final IconView badge1;

  @NonNull
  public final IconView badge2;

  @NonNull
  public final IconView img;

  @NonNull
  public final Guideline line1;

  @NonNull
  public final Guideline line2;

  @NonNull
  public final TextView months;

  @NonNull
  public final TextView payment;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView title;

  /**
   * Null until something assigns it; getObj returns whatever is stored, without a copy or a check.
   */
  @Bindable
  protected PcmProductItemViewData mObj;

  /**
   * Like mObj, it is null until assigned, and getAct returns it unchanged.
   */
  @Bindable
  protected CarouselProductsWidget.ItemAct mAct;

  /**
   * The local field count comes from the subclass; the views are received in alphabetical order of
   * field name and stored without checks.
   */
  protected CarouselProductsItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IconView badge1, IconView badge2, IconView img, Guideline line1, Guideline line2,
      TextView months, TextView payment, TextView price, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.badge1 = badge1;
    this.badge2 = badge2;
    this.img = img;
    this.line1 = line1;
    this.line2 = line2;
    this.months = months;
    this.payment = payment;
    this.price = price;
    this.title = title;
  }

  /**
   * Abstract, so whether a null item clears the views or is ignored depends on the subclass
   * implementation.
   */
  public abstract void setObj(@Nullable PcmProductItemViewData obj);

  @Nullable
  public PcmProductItemViewData getObj() {
    return mObj;
  }

  /**
   * Abstract like setObj; the value becomes readable through getAct only once the subclass stores
   * it in mAct.
   */
  public abstract void setAct(@Nullable CarouselProductsWidget.ItemAct act);

  @Nullable
  public CarouselProductsWidget.ItemAct getAct() {
    return mAct;
  }

  @NonNull
  public static CarouselProductsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CarouselProductsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CarouselProductsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a parent and attachToRoot false, the item takes the parent's layout params without
    // being added to it.
    return ViewDataBinding.<CarouselProductsItemBinding>inflateInternal(inflater, R.layout.carousel_products_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static CarouselProductsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CarouselProductsItemBinding>inflateInternal(inflater, R.layout.carousel_products_item, null, false, component);
  }

  public static CarouselProductsItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CarouselProductsItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from carousel_products_item, since the lookup is made
    // against that layout id.
    return (CarouselProductsItemBinding)bind(component, view, R.layout.carousel_products_item);
  }
}
