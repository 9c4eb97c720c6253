/*
 * Holds typed references to five views of the qr_scan_offer_widget_item layout and two bindable
 * variables, an OfferAct handler and a PcmOfferItemViewData item. It also offers static factories
 * that inflate or bind that layout. The setters are abstract, leaving to a subclass which views
 * each value drives. The getters return the fields, which are null until set.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.core.pcm.view.model.offers.PcmOfferItemViewData;
import kz.garroro.mobile.modules.qr.view.model.OfferAct;
import kz.garroro.mobile.view.widgets.IconView;

/**
 * Abstract because setAct, setObj and the rebinding logic live in a subclass.
 */
public abstract class QrScanOfferWidgetItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView arrowRight;

  @NonNull
  public final TextView description;

  @NonNull
  public final IconView img;

  @NonNull
  public final ConstraintLayout offer;

  @NonNull
  public final TextView title;

  /**
   * Handler object for this item; it stays null until setAct runs.
   */
  @Bindable
  protected OfferAct mAct;

  /**
   * Data shown by this item; it stays null until setObj runs.
   */
  @Bindable
  protected PcmOfferItemViewData mObj;

  /**
   * Stores each view argument in the field of the same name; the local field count goes to the
   * superclass.
   */
  protected QrScanOfferWidgetItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView arrowRight, TextView description, IconView img,
      ConstraintLayout offer, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowRight = arrowRight;
    this.description = description;
    this.img = img;
    this.offer = offer;
    this.title = title;
  }

  public abstract void setAct(@Nullable OfferAct act);

  @Nullable
  public OfferAct getAct() {
    return mAct;
  }

  public abstract void setObj(@Nullable PcmOfferItemViewData obj);

  @Nullable
  public PcmOfferItemViewData getObj() {
    return mObj;
  }

  /**
   * Chain: this overload goes to inflate(inflater, component), which inflates with no parent and
   * attachToRoot false.
   */
  @NonNull
  public static QrScanOfferWidgetItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A parent supplies layout params for the root; attachToRoot decides whether the root is also
   * added to it.
   */
  @NonNull
  public static QrScanOfferWidgetItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes the component and layout id straight to inflateInternal.
   */
  @NonNull
  @Deprecated
  public static QrScanOfferWidgetItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<QrScanOfferWidgetItemBinding>inflateInternal(inflater, R.layout.qr_scan_offer_widget_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static QrScanOfferWidgetItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<QrScanOfferWidgetItemBinding>inflateInternal(inflater, R.layout.qr_scan_offer_widget_item, null, false, component);
  }

  /**
   * Binds a view already inflated from qr_scan_offer_widget_item, using the default component.
   */
  public static QrScanOfferWidgetItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The result of ViewDataBinding.bind is cast to this type, so the view must come from the
   * qr_scan_offer_widget_item layout.
   */
  @Deprecated
  public static QrScanOfferWidgetItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (QrScanOfferWidgetItemBinding)bind(component, view, R.layout.qr_scan_offer_widget_item);
  }
}
