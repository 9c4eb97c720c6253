/*
 * Holds typed references to the views of the qr_remote_bill_dialog layout and two bindable
 * variables, an act handler and a bill item, and offers static factories that inflate or bind that
 * layout. The inflate and bind overloads without a component pass DataBindingUtil's default
 * component to the overloads that take one. Those overloads hand the layout id to
 * ViewDataBinding's inflateInternal or bind. The setters for act and obj are abstract, so a
 * concrete subclass decides which views a new value marks for rebinding. The getters only read the
 * protected fields.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.modules.qr.model.QrRemoteBillItem;
import kz.garroro.mobile.modules.qr.view.QrRemoteBillDialogAct;
import kz.garroro.mobile.view.widgets.IconView;

/**
 * Abstract because setAct, setObj and the binding logic live in a subclass; callers work with this
 * type and reach views through its public fields.
 */
public abstract class QrRemoteBillDialogBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout amountBlog;

  @NonNull
  public final LinearLayout approvedPaymentLayout;

  @NonNull
  public final LinearLayout approvedPaymentLinearLayout;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final View footerView;

  @NonNull
  public final View line;

  @NonNull
  public final View line1;

  @NonNull
  public final LinearLayout paidFeeInfo;

  @NonNull
  public final TextView paidFeeTextView;

  @NonNull
  public final TextView paidFeeValueTextView;

  @NonNull
  public final LinearLayout paidSumInfo;

  @NonNull
  public final TextView paidSumTextView;

  @NonNull
  public final TextView paidSumValueTextView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final RelativeLayout serviceDescription;

  @NonNull
  public final IconView serviceLogo;

  @NonNull
  public final TextView serviceTextView;

  @NonNull
  public final ImageButton shareQr;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView valueTextView;

  /**
   * Handler whose onClose and onShare the subclass calls on clicks; it stays null until setAct
   * runs, and clicks are ignored while it is null.
   */
  @Bindable
  protected QrRemoteBillDialogAct mAct;

  /**
   * Bill item whose title, fee, icon URL and amount fill the dialog; while null, the subclass
   * passes null values to the views and the formatter.
   */
  @Bindable
  protected QrRemoteBillItem mObj;

  /**
   * Stores each view argument in the field of the same name; _localFieldCount goes to the
   * superclass as the number of observable fields it tracks.
   */
  protected QrRemoteBillDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout amountBlog, LinearLayout approvedPaymentLayout,
      LinearLayout approvedPaymentLinearLayout, ImageButton closeButton,
      ConstraintLayout constraintLayout, View footerView, View line, View line1,
      LinearLayout paidFeeInfo, TextView paidFeeTextView, TextView paidFeeValueTextView,
      LinearLayout paidSumInfo, TextView paidSumTextView, TextView paidSumValueTextView,
      ScrollView scrollView, RelativeLayout serviceDescription, IconView serviceLogo,
      TextView serviceTextView, ImageButton shareQr, TextView title, TextView valueTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.amountBlog = amountBlog;
    this.approvedPaymentLayout = approvedPaymentLayout;
    this.approvedPaymentLinearLayout = approvedPaymentLinearLayout;
    this.closeButton = closeButton;
    this.constraintLayout = constraintLayout;
    this.footerView = footerView;
    this.line = line;
    this.line1 = line1;
    this.paidFeeInfo = paidFeeInfo;
    this.paidFeeTextView = paidFeeTextView;
    this.paidFeeValueTextView = paidFeeValueTextView;
    this.paidSumInfo = paidSumInfo;
    this.paidSumTextView = paidSumTextView;
    this.paidSumValueTextView = paidSumValueTextView;
    this.scrollView = scrollView;
    this.serviceDescription = serviceDescription;
    this.serviceLogo = serviceLogo;
    this.serviceTextView = serviceTextView;
    this.shareQr = shareQr;
    this.title = title;
    this.valueTextView = valueTextView;
  }

  public abstract void setAct(@Nullable QrRemoteBillDialogAct act);

  @Nullable
  public QrRemoteBillDialogAct getAct() {
    return mAct;
  }

  public abstract void setObj(@Nullable QrRemoteBillItem obj);

  @Nullable
  public QrRemoteBillItem getObj() {
    return mObj;
  }

  /**
   * Chain: this overload goes to inflate(inflater, component), which calls inflateInternal with no
   * parent and attachToRoot false.
   */
  @NonNull
  public static QrRemoteBillDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passing a parent lets the inflated root take layout params from it; attachToRoot decides
   * whether the root is also added to that parent.
   */
  @NonNull
  public static QrRemoteBillDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The overload every three-argument call reaches; the component is given straight to
   * inflateInternal with the layout id.
   */
  @NonNull
  @Deprecated
  public static QrRemoteBillDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<QrRemoteBillDialogBinding>inflateInternal(inflater, R.layout.qr_remote_bill_dialog, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static QrRemoteBillDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<QrRemoteBillDialogBinding>inflateInternal(inflater, R.layout.qr_remote_bill_dialog, null, false, component);
  }

  /**
   * Binds a view that was already inflated from qr_remote_bill_dialog, using the default
   * component.
   */
  public static QrRemoteBillDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The result of ViewDataBinding.bind is cast to this type, so the view must come from the
   * qr_remote_bill_dialog layout.
   */
  @Deprecated
  public static QrRemoteBillDialogBinding bind(@NonNull View view, @Nullable Object component) {
    return (QrRemoteBillDialogBinding)bind(component, view, R.layout.qr_remote_bill_dialog);
  }
}
