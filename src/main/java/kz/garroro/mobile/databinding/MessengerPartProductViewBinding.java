/*
 * Binds the messenger_part_product_view layout, a product card with an image, two badge icons and
 * title, price, payment and months texts. It declares two bindable variables: a ProductData object
 * whose values are shown and a ProductAct that receives taps. The setters are abstract, so the
 * subclass can mark dirty bits and schedule a rebind. The getters only read the protected fields.
 * The static inflate and bind overloads all end in ViewDataBinding calls with this layout id,
 * using the default component when none is passed.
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
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.ProductData;
import kz.garroro.mobile.modules.messenger.views.widgets.blocks.ProductAct;
import kz.garroro.mobile.view.widgets.IconView;

public abstract class MessengerPartProductViewBinding extends ViewDataBinding {
  @NonNull
  public final IconView badge1;

  @NonNull
  public final IconView badge2;

  @NonNull
  public final IconView img;

  @NonNull
  public final TextView months;

  @NonNull
  public final TextView payment;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView title;

  /**
   * Read at tap time by the subclass's click callback; while it is null, taps do nothing.
   */
  @Bindable
  protected ProductAct mAct;

  /**
   * Every displayed value is taken from this object; when it is null, all texts and icons are
   * bound to null and the badges, price and payment are hidden.
   */
  @Bindable
  protected ProductData mObj;

  /**
   * The subclass must supply the views in exactly this order; two IconViews or TextViews passed in
   * swapped order would still compile but fill the wrong fields.
   */
  protected MessengerPartProductViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, IconView badge1, IconView badge2, IconView img, TextView months,
      TextView payment, TextView price, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.badge1 = badge1;
    this.badge2 = badge2;
    this.img = img;
    this.months = months;
    this.payment = payment;
    this.price = price;
    this.title = title;
  }

  /**
   * The subclass stores the value, sets dirty bit 0x1, notifies property id 1 and requests a
   * rebind.
   */
  public abstract void setAct(@Nullable ProductAct Act);

  @Nullable
  public ProductAct getAct() {
    return mAct;
  }

  /**
   * The subclass stores the value, sets dirty bit 0x2 and requests a rebind, which recomputes
   * every product view.
   */
  public abstract void setObj(@Nullable ProductData Obj);

  @Nullable
  public ProductData getObj() {
    return mObj;
  }

  @NonNull
  public static MessengerPartProductViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MessengerPartProductViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout id and returns the binding that belongs to it.
    return ViewDataBinding.<MessengerPartProductViewBinding>inflateInternal(inflater, R.layout.messenger_part_product_view, root, attachToRoot, component);
  }

  @NonNull
  public static MessengerPartProductViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MessengerPartProductViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the caller must add the returned root to a
    // container.
    return ViewDataBinding.<MessengerPartProductViewBinding>inflateInternal(inflater, R.layout.messenger_part_product_view, null, false, component);
  }

  public static MessengerPartProductViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MessengerPartProductViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from messenger_part_product_view.
    return (MessengerPartProductViewBinding)bind(component, view, R.layout.messenger_part_product_view);
  }
}
