/*
 * Typed view holder for the transfer bill dialog layout. It exposes ten views, among them the
 * scrollable bill widget, close and share buttons, and repeat and add-subscription rows, and it
 * holds two bindable values, an action object and receipt data. Callers get an instance from the
 * static inflate or bind overloads, which reach ViewDataBinding with
 * R.layout.transfers_bill_dialog. Setting the two values goes through abstract setters that the
 * layout's concrete subclass implements, while the getters read the stored fields back.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.modules.transfers.main.views.TransfersBillLayoutWidget;
import kz.garroro.mobile.modules.transfers.main.views.bindings.BillDialogAct;
import kz.garroro.mobile.modules.transfers.process.model.TransferReceiptData;

public abstract class TransfersBillDialogBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout addSubscribeButton;

  @NonNull
  public final ImageView addSubscriptionIcon;

  @NonNull
  public final TextView addSubscriptionText;

  @NonNull
  public final ConstraintLayout billDialogRoot;

  /**
   * A custom widget type, so the inflated layout must hold a TransfersBillLayoutWidget at this id
   * for the cast in the concrete subclass to succeed.
   */
  @NonNull
  public final TransfersBillLayoutWidget billLayout;

  @NonNull
  public final ImageButton closeButton;

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View footerView;

  @NonNull
  public final LinearLayout repeatButton;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ImageButton shareQr;

  @Bindable
  protected BillDialogAct mAct;

  /**
   * Holds the receipt shown by the dialog, starting as null like any object field until setObj
   * stores a value.
   */
  @Bindable
  protected TransferReceiptData mObj;

  protected TransfersBillDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout addSubscribeButton, ImageView addSubscriptionIcon,
      TextView addSubscriptionText, ConstraintLayout billDialogRoot,
      TransfersBillLayoutWidget billLayout, ImageButton closeButton, View footerView,
      LinearLayout repeatButton, ScrollView scrollView, ImageButton shareQr) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addSubscribeButton = addSubscribeButton;
    this.addSubscriptionIcon = addSubscriptionIcon;
    this.addSubscriptionText = addSubscriptionText;
    this.billDialogRoot = billDialogRoot;
    this.billLayout = billLayout;
    this.closeButton = closeButton;
    this.footerView = footerView;
    this.repeatButton = repeatButton;
    this.scrollView = scrollView;
    this.shareQr = shareQr;
  }

  /**
   * Abstract so the layout's concrete subclass decides how storing the value refreshes the views;
   * getAct only reads mAct back.
   */
  public abstract void setAct(@Nullable BillDialogAct act);

  @Nullable
  public BillDialogAct getAct() {
    return mAct;
  }

  /**
   * The concrete subclass implements this; null is accepted per the annotation, so the layout's
   * expressions must tolerate a missing receipt.
   */
  public abstract void setObj(@Nullable TransferReceiptData obj);

  @Nullable
  public TransferReceiptData getObj() {
    // Returns the field directly, so the value is whatever the last setObj call left there, or
    // null before any call.
    return mObj;
  }

  @NonNull
  public static TransfersBillDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // The default component is read on each call, then passed to the deprecated overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TransfersBillDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the dialog view is not
    // added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TransfersBillDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding mapped to its id, so the result
    // is the concrete subclass with setAct and setObj implemented.
    return ViewDataBinding.<TransfersBillDialogBinding>inflateInternal(inflater, R.layout.transfers_bill_dialog, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static TransfersBillDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent leaves the view detached, and LayoutInflater drops the root layout parameters
    // declared in the layout file.
    return ViewDataBinding.<TransfersBillDialogBinding>inflateInternal(inflater, R.layout.transfers_bill_dialog, null, false, component);
  }

  @NonNull
  public static TransfersBillDialogBinding bind(@NonNull View view) {
    // Wraps a view that already exists, without inflating anything.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TransfersBillDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of a hierarchy inflated from this layout so the library can map
    // its children to the fields.
    return (TransfersBillDialogBinding)bind(component, view, R.layout.transfers_bill_dialog);
  }
}
