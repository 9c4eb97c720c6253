/*
 * Declares the typed holder for the payment matrix code layout. It holds public final references
 * to seventeen views plus two bindable variables: a PaymentBarcodeObj supplying the shown barcode
 * data and a PaymentBarcodeAct receiving user actions. The static inflate and bind overloads pass
 * R.layout.payment_matrix_code_fragment to the data binding runtime, which builds the concrete
 * subclass. That subclass implements setObj and setAct by storing into mObj and mAct and
 * scheduling a rebind. Until a setter runs, the getters return null.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import kz.garroro.mobile.R;
import kz.garroro.mobile.modules.payments.common.model.PaymentBarcodeAct;
import kz.garroro.mobile.modules.payments.common.model.PaymentBarcodeObj;

public abstract class PaymentMatrixCodeFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button backToPayments;

  /**
   * A ConstraintLayout Group, which applies visibility to all the views it references together.
   */
  @NonNull
  public final Group barcodeButton;

  @NonNull
  public final Group barcodeInfo;

  /**
   * A ConstraintLayout Barrier, which positions itself at the outermost edge of the views it
   * references.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final TextView description;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final ImageView leftButton;

  @NonNull
  public final LinearLayout receipt;

  @NonNull
  public final ImageView rightButton;

  @NonNull
  public final TextView serviceDescription;

  @NonNull
  public final LinearLayout share;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View tabLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleTicket;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Written only through the subclass's setObj, so every replacement also sends a property-change
   * notice.
   */
  @Bindable
  protected PaymentBarcodeObj mObj;

  @Bindable
  protected PaymentBarcodeAct mAct;

  protected PaymentMatrixCodeFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button backToPayments, Group barcodeButton, Group barcodeInfo,
      Barrier barrier, ImageButton closeButton, TextView description, View divider1, View divider2,
      ImageView leftButton, LinearLayout receipt, ImageView rightButton,
      TextView serviceDescription, LinearLayout share, View tabLayout, TextView title,
      TextView titleTicket, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backToPayments = backToPayments;
    this.barcodeButton = barcodeButton;
    this.barcodeInfo = barcodeInfo;
    this.barrier = barrier;
    this.closeButton = closeButton;
    this.description = description;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.leftButton = leftButton;
    this.receipt = receipt;
    this.rightButton = rightButton;
    this.serviceDescription = serviceDescription;
    this.share = share;
    this.tabLayout = tabLayout;
    this.title = title;
    this.titleTicket = titleTicket;
    this.viewPager = viewPager;
  }

  /**
   * Implementations store the value and request a rebind so the views reflect it; null is
   * accepted.
   */
  public abstract void setObj(@Nullable PaymentBarcodeObj obj);

  @Nullable
  public PaymentBarcodeObj getObj() {
    return mObj;
  }

  /**
   * Same contract as setObj; the stored action object is read when a bound view is clicked.
   */
  public abstract void setAct(@Nullable PaymentBarcodeAct act);

  @Nullable
  public PaymentBarcodeAct getAct() {
    return mAct;
  }

  @NonNull
  public static PaymentMatrixCodeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // These overloads use the default component and are not deprecated; they forward to the
    // deprecated ones with DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PaymentMatrixCodeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (PaymentMatrixCodeFragmentBinding)ViewDataBinding.<PaymentMatrixCodeFragmentBinding>inflateInternal(inflater, R.layout.payment_matrix_code_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static PaymentMatrixCodeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PaymentMatrixCodeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root view is created without container layout parameters and is not
    // attached.
    return (PaymentMatrixCodeFragmentBinding)ViewDataBinding.<PaymentMatrixCodeFragmentBinding>inflateInternal(inflater, R.layout.payment_matrix_code_fragment, null, false, component);
  }

  public static PaymentMatrixCodeFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PaymentMatrixCodeFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view that was already inflated from this layout, through the runtime path keyed by
    // the layout id.
    return (PaymentMatrixCodeFragmentBinding)bind(component, view, R.layout.payment_matrix_code_fragment);
  }
}
