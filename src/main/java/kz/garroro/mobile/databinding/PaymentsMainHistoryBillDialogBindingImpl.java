/*
 * Binds a bill detail dialog to a HistoryBillItem and a HistoryBillDialogAct handler. The
 * constructor maps 29 views, creates six click listeners that each report their own source id back
 * to _internalCallbackOnClick, and calls invalidateAll so the first binding pass wires those
 * listeners. setAct and setObj store their variable, set a dirty bit and request a rebind.
 * executeBindings then takes and clears the bits under the lock, and recomputes texts, icon and
 * visibilities from the item only when the item bit or the full-invalidate bit is set. The handler
 * is read when a click arrives, not while binding.
 */
package kz.garroro.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;

/**
 * Implements the callback Listener so that every OnClickListener created in the constructor can
 * pass its source id back into this object.
 */
public class PaymentsMainHistoryBillDialogBindingImpl extends PaymentsMainHistoryBillDialogBinding implements kz.garroro.mobile.generated.callback.OnClickListener.Listener {

    /**
     * The layout has no included layouts, so mapBindings gets no include table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that carry an id but no binding expression, each keyed to its slot in the bindings
     * array; slots 15 to 28 come from this table, and slots 0 to 14 are the views found through
     * their binding tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scroll_view, 15);
        sViewsWithIds.put(R.id.approved_payment_linear_layout, 16);
        sViewsWithIds.put(R.id.approved_payment_layout, 17);
        sViewsWithIds.put(R.id.line, 18);
        sViewsWithIds.put(R.id.service_description, 19);
        sViewsWithIds.put(R.id.valueTextView, 20);
        sViewsWithIds.put(R.id.amount_blog, 21);
        sViewsWithIds.put(R.id.paid_sum_info, 22);
        sViewsWithIds.put(R.id.paidSumTextView, 23);
        sViewsWithIds.put(R.id.paid_fee_info, 24);
        sViewsWithIds.put(R.id.paidFeeTextView, 25);
        sViewsWithIds.put(R.id.line1, 26);
        sViewsWithIds.put(R.id.footer_view, 27);
        sViewsWithIds.put(R.id.bottom_barrier, 28);
    }
    // views
    @NonNull
    private final android.widget.ImageView mboundView10;
    /**
     * mboundView10 above shows the matrix code icon and mboundView11 the matching action text;
     * neither is passed to the base constructor, so only this class can reach them.
     */
    @NonNull
    private final android.widget.TextView mboundView11;
    // click callbacks
    @Nullable
    private final android.view.View.OnClickListener mCallback17;
    /**
     * Field name and source id differ: 13 is id 1 (close), 18 is 2 (share), 14 is 3 (matrix code),
     * 15 is 4 (full receipt), 16 is 5 (repeat) and 17 is 6 (payment cancel).
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback18;
    @Nullable
    private final android.view.View.OnClickListener mCallback14;
    @Nullable
    private final android.view.View.OnClickListener mCallback15;
    @Nullable
    private final android.view.View.OnClickListener mCallback16;
    @Nullable
    private final android.view.View.OnClickListener mCallback13;

    /**
     * mapBindings walks the root view and fills an array of 29 slots, using the tags and
     * sViewsWithIds to place each view.
     */
    public PaymentsMainHistoryBillDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    /**
     * The casts must follow the base constructor's parameter order exactly; the 0 is the number of
     * observed local fields, which is why onFieldChange has nothing to handle.
     */
    private PaymentsMainHistoryBillDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[16]
            , (androidx.constraintlayout.widget.Barrier) bindings[28]
            , (android.widget.ImageButton) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.view.View) bindings[27]
            , (android.widget.LinearLayout) bindings[12]
            , (android.view.View) bindings[18]
            , (android.view.View) bindings[26]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.ScrollView) bindings[15]
            , (android.widget.RelativeLayout) bindings[19]
            , (kz.garroro.mobile.view.widgets.IconView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.TextView) bindings[20]
            );
        // Clears the tag that mapBindings used to find each bound view, now that the view is held
        // in a field.
        this.closeButton.setTag(null);
        this.constraintLayout.setTag(null);
        this.fullReceiptButton.setTag(null);
        this.matrixCode.setTag(null);
        this.mboundView10 = (android.widget.ImageView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.paidFeeValueTextView.setTag(null);
        this.paidSumValueTextView.setTag(null);
        this.paymentCancelButton.setTag(null);
        this.repeatButton.setTag(null);
        this.serviceLogo.setTag(null);
        this.serviceName.setTag(null);
        this.serviceParameters.setTag(null);
        this.serviceTextView.setTag(null);
        this.shareQr.setTag(null);
        // Links the root view to this binding so it can later be mapped back to it.
        setRootTag(root);
        // Each number here must match a case in _internalCallbackOnClick, or the click falls
        // through the switch and does nothing.
        mCallback17 = new kz.garroro.mobile.generated.callback.OnClickListener(this, 6);
        mCallback18 = new kz.garroro.mobile.generated.callback.OnClickListener(this, 2);
        mCallback14 = new kz.garroro.mobile.generated.callback.OnClickListener(this, 3);
        mCallback15 = new kz.garroro.mobile.generated.callback.OnClickListener(this, 4);
        mCallback16 = new kz.garroro.mobile.generated.callback.OnClickListener(this, 5);
        mCallback13 = new kz.garroro.mobile.generated.callback.OnClickListener(this, 1);
        // Replaces the all-ones initial flags with 0x4, so the first pass wires the listeners and
        // fills the views from a still-null item.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // mDirtyFlags is read and written only under this monitor, the same one executeBindings
        // holds while it takes its snapshot.
        synchronized(this) {
                // 0x4 is the full-invalidate bit: it lies inside the 0x6 mask that drives item
                // recomputation and is also the only bit that sets the click listeners.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including 0x1 from setAct, even though that bit alone leads to
            // no view changes in executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 1 routes to setAct and 2 to setObj; any other id leaves both untouched and
        // returns false so the caller knows it was not accepted here.
        if (1 == variableId) {
            setAct((kz.garroro.mobile.modules.payments.main.view.history.HistoryBillDialogAct) variable);
        }
        else if (2 == variableId) {
            setObj((kz.garroro.mobile.modules.payments.main.model.HistoryBillItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x1, which is outside the 0x6 and 0x4 masks, so the rebind that follows changes no
     * views; the handler matters only when a click arrives.
     */
    public void setAct(@Nullable kz.garroro.mobile.modules.payments.main.view.history.HistoryBillDialogAct Act) {
        this.mAct = Act;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    /**
     * Sets bit 0x2, which falls inside the 0x6 mask, so the next pass rereads every item-driven
     * value.
     */
    public void setObj(@Nullable kz.garroro.mobile.modules.payments.main.model.HistoryBillItem Obj) {
        this.mObj = Obj;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case copies mAct into a local before the null check so that the check and the call
        // see the same handler; a null handler means the click is ignored.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // act != null
                boolean actJavaLangObjectNull = false;
                // act
                kz.garroro.mobile.modules.payments.main.view.history.HistoryBillDialogAct act = mAct;



                actJavaLangObjectNull = (act) != (null);
                if (actJavaLangObjectNull) {


                    act.onClose();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // act != null
                boolean actJavaLangObjectNull = false;
                // act
                kz.garroro.mobile.modules.payments.main.view.history.HistoryBillDialogAct act = mAct;



                actJavaLangObjectNull = (act) != (null);
                if (actJavaLangObjectNull) {


                    act.onShare();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // act != null
                boolean actJavaLangObjectNull = false;
                // act
                kz.garroro.mobile.modules.payments.main.view.history.HistoryBillDialogAct act = mAct;



                actJavaLangObjectNull = (act) != (null);
                if (actJavaLangObjectNull) {


                    act.onShowMatrixCode();
                }
                break;
            }
            // Needs both the handler and the item, and passes the item's current PDF URL as read
            // at click time; the button is hidden when the URL was null at the last binding pass.
            case 4: {
                // localize variables for thread safety
                // act != null
                boolean actJavaLangObjectNull = false;
                // obj != null
                boolean objJavaLangObjectNull = false;
                // act
                kz.garroro.mobile.modules.payments.main.view.history.HistoryBillDialogAct act = mAct;
                // obj.getPdfUrl()
                java.lang.String objPdfUrl = null;
                // obj
                kz.garroro.mobile.modules.payments.main.model.HistoryBillItem obj = mObj;



                actJavaLangObjectNull = (act) != (null);
                if (actJavaLangObjectNull) {




                    objJavaLangObjectNull = (obj) != (null);
                    if (objJavaLangObjectNull) {



                        objPdfUrl = obj.getPdfUrl();

                        act.onFullReceipt(objPdfUrl);
                    }
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // act != null
                boolean actJavaLangObjectNull = false;
                // act
                kz.garroro.mobile.modules.payments.main.view.history.HistoryBillDialogAct act = mAct;



                actJavaLangObjectNull = (act) != (null);
                if (actJavaLangObjectNull) {


                    act.onRepeat();
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // act != null
                boolean actJavaLangObjectNull = false;
                // act
                kz.garroro.mobile.modules.payments.main.view.history.HistoryBillDialogAct act = mAct;



                actJavaLangObjectNull = (act) != (null);
                if (actJavaLangObjectNull) {


                    act.onPaymentCancelAlertShow();
                }
                break;
            }
        }
    }

    /**
     * Takes a snapshot of the flags and resets them under the lock, so a setter that runs during
     * this pass sets fresh bits for a later rebind instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // act
        kz.garroro.mobile.modules.payments.main.view.history.HistoryBillDialogAct act = mAct;
        // obj
        kz.garroro.mobile.modules.payments.main.model.HistoryBillItem obj = mObj;
        // obj.getMatrixCode()
        kz.garroro.mobile.modules.payments.main.model.BillMatrix objMatrixCode = null;
        // obj.getCategoryName()
        java.lang.String objCategoryName = null;
        // obj.getSubscriptionDescription()
        java.lang.String objSubscriptionDescription = null;
        // obj.getRetryAction()
        kz.garroro.mobile.modules.payments.main.model.BillRetryAction objRetryAction = null;
        // obj.getServiceName()
        java.lang.String objServiceName = null;
        // obj.getFee()
        java.math.BigDecimal objFee = null;
        // obj.getPdfUrl()
        java.lang.String objPdfUrl = null;
        // obj.isCancellable()
        boolean objCancellable = false;
        // obj.getIconUrl()
        java.lang.String objIconUrl = null;
        // obj.getAmount()
        java.math.BigDecimal objAmount = null;
        // obj.getMatrixCode() != null
        boolean objMatrixCodeNotNull = false;
        // obj.getMatrixCode() == null
        boolean objMatrixCodeNull = false;
        // obj.getRetryAction() != null
        boolean objRetryActionNotNull = false;
        // obj.getPdfUrl() == null
        boolean objPdfUrlNull = false;
        // obj.getRetryAction().isEnabled()
        boolean objRetryActionEnabled = false;
        // obj.getMatrixCode().getMatrixType()
        kz.garroro.mobile.modules.payments.common.model.MatrixType objMatrixCodeMatrixType = null;
        // obj.getMatrixCode().getMatrixType() == MatrixType.BARCODE
        boolean matrixTypeBarcode = false;
        // the matrix code exists and is a barcode
        boolean showBarcode = false;
        // formatted fee
        java.lang.String paidFeeText = null;
        // formatted amount
        java.lang.String paidSumText = null;
        // visibilities
        int fullReceiptButtonVisibility = 0;
        int matrixCodeVisibility = 0;
        int paymentCancelButtonVisibility = 0;
        int repeatButtonFallbackVisibility = 0;
        int repeatButtonVisibility = 0;
        // repeat button alpha
        float repeatButtonAlpha = 0f;
        // matrix code icon
        android.graphics.drawable.Drawable imageDrawable = null;
        // matrix code action texts
        java.lang.String actionTextBarcode = null;
        java.lang.String actionTextQr = null;
        java.lang.String actionText = null;

        // Runs when the item changed (0x2) or on full invalidate (0x4). With a null item every
        // read is skipped and the defaults hold: matrix code, full receipt and cancel are GONE,
        // repeat is INVISIBLE at alpha 0.5, and the QR icon and QR text are used.
        if ((dirtyFlags & 0x6L) != 0) {



                if (obj != null) {
                    // read obj.getMatrixCode()
                    objMatrixCode = obj.getMatrixCode();
                    // read obj.getCategoryName()
                    objCategoryName = obj.getCategoryName();
                    // read obj.getSubscriptionDescription()
                    objSubscriptionDescription = obj.getSubscriptionDescription();
                    // read obj.getRetryAction()
                    objRetryAction = obj.getRetryAction();
                    // read obj.getServiceName()
                    objServiceName = obj.getServiceName();
                    // read obj.getFee()
                    objFee = obj.getFee();
                    // read obj.getPdfUrl()
                    objPdfUrl = obj.getPdfUrl();
                    // read obj.isCancellable()
                    objCancellable = obj.isCancellable();
                    // read obj.getIconUrl()
                    objIconUrl = obj.getIconUrl();
                    // read obj.getAmount()
                    objAmount = obj.getAmount();
                }


                // read obj.getMatrixCode() != null
                objMatrixCodeNotNull = (objMatrixCode) != (null);
                // read obj.getMatrixCode() == null
                objMatrixCodeNull = (objMatrixCode) == (null);
                // read obj.getRetryAction() != null
                objRetryActionNotNull = (objRetryAction) != (null);
                // read DecimalUtils.formatAmount(obj.getFee(), Currency.KZT, true)
                paidFeeText = kz.garroro.mobile.utils.DecimalUtils.formatAmount(objFee, kz.garroro.mobile.common.Currency.KZT, true);
                // read obj.getPdfUrl() == null
                objPdfUrlNull = (objPdfUrl) == (null);
                // read DecimalUtils.formatAmount(obj.getAmount(), Currency.KZT, false)
                paidSumText = kz.garroro.mobile.utils.DecimalUtils.formatAmount(objAmount, kz.garroro.mobile.common.Currency.KZT, false);
            // Derived bits go only into the local copy and steer the later branches of this pass:
            // 0x400 means a matrix code exists, which leads to its type being read.
            if((dirtyFlags & 0x6L) != 0) {
                if(objMatrixCodeNotNull) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(objMatrixCodeNull) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x20000L) != 0) {
                if(objMatrixCodeNull) {
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                }
            }
            // 0x20000 marks a missing retry action, which selects the fallback visibility computed
            // further down.
            if((dirtyFlags & 0x6L) != 0) {
                if(objRetryActionNotNull) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(objPdfUrlNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(objCancellable) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
                // isEnabled is read only when a retry action exists; otherwise it stays false and
                // the repeat button is drawn at half alpha.
                if (objRetryAction != null) {
                    // read obj.getRetryAction().isEnabled()
                    objRetryActionEnabled = objRetryAction.isEnabled();
                }
            if((dirtyFlags & 0x6L) != 0) {
                if(objRetryActionEnabled) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


                // For example, an item with a PDF URL, no matrix code and isCancellable true shows
                // the full receipt and cancel buttons and hides the matrix code view.
                matrixCodeVisibility = ((objMatrixCodeNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                fullReceiptButtonVisibility = ((objPdfUrlNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                paymentCancelButtonVisibility = ((objCancellable) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                repeatButtonAlpha = ((objRetryActionEnabled) ? (1.0f) : (0.5f));
        }
        // The matrix type is read only when a code exists, so the type getter is never called on a
        // null code.
        if ((dirtyFlags & 0x400L) != 0) {

                if (objMatrixCode != null) {
                    // read obj.getMatrixCode().getMatrixType()
                    objMatrixCodeMatrixType = objMatrixCode.getMatrixType();
                }


                // read obj.getMatrixCode().getMatrixType() == MatrixType.BARCODE
                matrixTypeBarcode = (objMatrixCodeMatrixType) == (kz.garroro.mobile.modules.payments.common.model.MatrixType.BARCODE);
        }
        if ((dirtyFlags & 0x20000L) != 0) {

                // without a retry action the button stays hidden, keeping its space only when there is no matrix code
                repeatButtonFallbackVisibility = ((objMatrixCodeNull) ? (android.view.View.INVISIBLE) : (android.view.View.GONE));
        }

        if ((dirtyFlags & 0x6L) != 0) {

                // True only for an existing code whose type is BARCODE; any other type, or no
                // code, falls back to the QR icon and text.
                showBarcode = ((objMatrixCodeNotNull) ? (matrixTypeBarcode) : (false));
                // For example, no retry action with a matrix code present gives GONE, and with no
                // matrix code gives INVISIBLE, so the button keeps its space.
                repeatButtonVisibility = ((objRetryActionNotNull) ? (android.view.View.VISIBLE) : (repeatButtonFallbackVisibility));
            if((dirtyFlags & 0x6L) != 0) {
                // 0x10000 and 0x8000 choose which of the two strings is resolved below, so only
                // one getString call runs per pass.
                if(showBarcode) {
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x8000L;
                }
            }


                // The icon is resolved through the ImageView's context, using the same barcode or
                // QR choice as the action text.
                imageDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView10.getContext(), ((showBarcode) ? (R.drawable.ic_bar_icon) : (R.drawable.ic_qr_icon)));
        }
        if ((dirtyFlags & 0x10000L) != 0) {

                // The service name is passed as the format argument and is null when there is no
                // item.
                actionTextBarcode = mboundView11.getResources().getString(R.string.payment_history_bill_show_barcode, objServiceName);
        }
        if ((dirtyFlags & 0x8000L) != 0) {

                actionTextQr = mboundView11.getResources().getString(R.string.payment_history_bill_show_qr, objServiceName);
        }

        if ((dirtyFlags & 0x6L) != 0) {

                actionText = ((showBarcode) ? (actionTextBarcode) : (actionTextQr));
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {

            this.closeButton.setOnClickListener(mCallback13);
            this.fullReceiptButton.setOnClickListener(mCallback15);
            this.matrixCode.setOnClickListener(mCallback14);
            this.paymentCancelButton.setOnClickListener(mCallback17);
            this.repeatButton.setOnClickListener(mCallback16);
            this.shareQr.setOnClickListener(mCallback18);
        }
        // All item-driven view writes happen together in this block, so a pass with only the
        // handler bit set skips them.
        if ((dirtyFlags & 0x6L) != 0) {

            this.fullReceiptButton.setVisibility(fullReceiptButtonVisibility);
            this.matrixCode.setVisibility(matrixCodeVisibility);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView10, imageDrawable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView11, actionText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.paidFeeValueTextView, paidFeeText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.paidSumValueTextView, paidSumText);
            this.paymentCancelButton.setVisibility(paymentCancelButtonVisibility);
            this.repeatButton.setVisibility(repeatButtonVisibility);
            kz.garroro.mobile.view.widgets.IconViewKt.bindIconUrl(this.serviceLogo, objIconUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.serviceName, objServiceName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.serviceParameters, objSubscriptionDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.serviceTextView, objCategoryName);
            // View.setAlpha exists from API 11 on, so older builds keep the default alpha.
            if(getBuildSdkInt() >= 11) {
                this.repeatButton.setAlpha(repeatButtonAlpha);
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
