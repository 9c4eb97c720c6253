/*
 * Declares the binding type for the history bill dialog layout. It holds two bindable variables,
 * an action handler and a HistoryBillItem, and exposes each view of that layout as a public final
 * field. Static inflate and bind methods create the implementation for this layout. An
 * implementation supplies both setters, which store the value and schedule a rebind. Callers reach
 * the views through these fields rather than looking them up, and read the variables back through
 * the getters.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.modules.payments.main.model.HistoryBillItem;
import kz.garroro.mobile.modules.payments.main.view.history.HistoryBillDialogAct;

public abstract class PaymentsMainHistoryBillDialogBinding extends ViewDataBinding {
    @NonNull
    public static PaymentsMainHistoryBillDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PaymentsMainHistoryBillDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Every inflate and bind path uses the same layout id, so any instance returned is backed
        // by the dialog layout.
        return ViewDataBinding.<PaymentsMainHistoryBillDialogBinding>inflateInternal(inflater, R.layout.payments_main_history_bill_dialog, root, attachToRoot, component);
    }
    @NonNull
    public static PaymentsMainHistoryBillDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PaymentsMainHistoryBillDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and attachToRoot false, so the root comes back without parent
        // layout params.
        return ViewDataBinding.<PaymentsMainHistoryBillDialogBinding>inflateInternal(inflater, R.layout.payments_main_history_bill_dialog, null, false, component);
    }
    public static PaymentsMainHistoryBillDialogBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PaymentsMainHistoryBillDialogBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast is valid for views inflated from this layout, because bind finds the binding
        // for that layout id.
        return (PaymentsMainHistoryBillDialogBinding)bind(component, view, R.layout.payments_main_history_bill_dialog);
    }
    // variables
    @Nullable
    @Bindable
    protected HistoryBillDialogAct mAct;
    /**
     * Both variables start null and stay null until their setters run; the getters then return the
     * last value set.
     */
    @Nullable
    @Bindable
    protected HistoryBillItem mObj;
    // getters/setters
    @Nullable
    public HistoryBillDialogAct getAct() {
        return this.mAct;
    }

    /**
     * The setter is abstract, so this base class never writes mAct itself.
     */
    public abstract void setAct(@Nullable HistoryBillDialogAct Act);
    @Nullable
    public HistoryBillItem getObj() {
        return this.mObj;
    }

    public abstract void setObj(@Nullable HistoryBillItem Obj);
    // views
    @NonNull
    public final android.widget.RelativeLayout amountBlog;
    /**
     * View fields are annotated NonNull and assigned once in the constructor, so each refers to
     * the same view for the binding's whole life.
     */
    @NonNull
    public final android.widget.LinearLayout approvedPaymentLayout;
    @NonNull
    public final android.widget.LinearLayout approvedPaymentLinearLayout;
    /**
     * A ConstraintLayout Barrier sits at the outermost edge of the views it references, so views
     * constrained to it shift as those views grow.
     */
    @NonNull
    public final androidx.constraintlayout.widget.Barrier bottomBarrier;
    @NonNull
    public final android.widget.ImageButton closeButton;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout constraintLayout;
    @NonNull
    public final android.view.View footerView;
    @NonNull
    public final android.widget.LinearLayout fullReceiptButton;
    @NonNull
    public final android.view.View line;
    @NonNull
    public final android.view.View line1;
    @NonNull
    public final android.widget.LinearLayout matrixCode;
    @NonNull
    public final android.widget.LinearLayout paidFeeInfo;
    /**
     * The paid fee fields and the paid sum fields each form a group of one LinearLayout and two
     * TextViews.
     */
    @NonNull
    public final android.widget.TextView paidFeeTextView;
    @NonNull
    public final android.widget.TextView paidFeeValueTextView;
    @NonNull
    public final android.widget.LinearLayout paidSumInfo;
    @NonNull
    public final android.widget.TextView paidSumTextView;
    @NonNull
    public final android.widget.TextView paidSumValueTextView;
    @NonNull
    public final android.widget.LinearLayout paymentCancelButton;
    @NonNull
    public final android.widget.LinearLayout repeatButton;
    @NonNull
    public final android.widget.ScrollView scrollView;
    @NonNull
    public final android.widget.RelativeLayout serviceDescription;
    /**
     * IconView is the app's own widget type, not a platform ImageView.
     */
    @NonNull
    public final kz.garroro.mobile.view.widgets.IconView serviceLogo;
    @NonNull
    public final android.widget.TextView serviceName;
    @NonNull
    public final android.widget.TextView serviceParameters;
    @NonNull
    public final android.widget.TextView serviceTextView;
    /**
     * Like closeButton, this is an ImageButton: a clickable image with no text of its own.
     */
    @NonNull
    public final android.widget.ImageButton shareQr;
    @NonNull
    public final android.widget.TextView valueTextView;
    /**
     * Parameters come in the same alphabetical order as the fields, so an implementation must pass
     * views in exactly this order; swapping two of the same type would still compile but wire the
     * wrong view.
     */
    protected PaymentsMainHistoryBillDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.RelativeLayout amountBlog
        , android.widget.LinearLayout approvedPaymentLayout
        , android.widget.LinearLayout approvedPaymentLinearLayout
        , androidx.constraintlayout.widget.Barrier bottomBarrier
        , android.widget.ImageButton closeButton
        , androidx.constraintlayout.widget.ConstraintLayout constraintLayout
        , android.view.View footerView
        , android.widget.LinearLayout fullReceiptButton
        , android.view.View line
        , android.view.View line1
        , android.widget.LinearLayout matrixCode
        , android.widget.LinearLayout paidFeeInfo
        , android.widget.TextView paidFeeTextView
        , android.widget.TextView paidFeeValueTextView
        , android.widget.LinearLayout paidSumInfo
        , android.widget.TextView paidSumTextView
        , android.widget.TextView paidSumValueTextView
        , android.widget.LinearLayout paymentCancelButton
        , android.widget.LinearLayout repeatButton
        , android.widget.ScrollView scrollView
        , android.widget.RelativeLayout serviceDescription
        , kz.garroro.mobile.view.widgets.IconView serviceLogo
        , android.widget.TextView serviceName
        , android.widget.TextView serviceParameters
        , android.widget.TextView serviceTextView
        , android.widget.ImageButton shareQr
        , android.widget.TextView valueTextView
        ) {
        // The local field count goes to ViewDataBinding unchanged; the views here are not part of
        // that count.
        super(_bindingComponent, _root, _localFieldCount
            );
        // References are stored exactly as given, with no lookup and no null check.
        this.amountBlog = amountBlog;
        this.approvedPaymentLayout = approvedPaymentLayout;
        this.approvedPaymentLinearLayout = approvedPaymentLinearLayout;
        this.bottomBarrier = bottomBarrier;
        this.closeButton = closeButton;
        this.constraintLayout = constraintLayout;
        this.footerView = footerView;
        this.fullReceiptButton = fullReceiptButton;
        this.line = line;
        this.line1 = line1;
        this.matrixCode = matrixCode;
        this.paidFeeInfo = paidFeeInfo;
        this.paidFeeTextView = paidFeeTextView;
        this.paidFeeValueTextView = paidFeeValueTextView;
        this.paidSumInfo = paidSumInfo;
        this.paidSumTextView = paidSumTextView;
        this.paidSumValueTextView = paidSumValueTextView;
        this.paymentCancelButton = paymentCancelButton;
        this.repeatButton = repeatButton;
        this.scrollView = scrollView;
        this.serviceDescription = serviceDescription;
        this.serviceLogo = serviceLogo;
        this.serviceName = serviceName;
        this.serviceParameters = serviceParameters;
        this.serviceTextView = serviceTextView;
        this.shareQr = shareQr;
        this.valueTextView = valueTextView;
    }
}
