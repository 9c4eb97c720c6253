/*
 * Concrete binding for the bill dialog: it maps views by slot, attaches click listeners for the
 * close and share buttons, and writes the bill item's title, icon URL, and formatted fee and
 * amount into views. Setters record a bit in mDirtyFlags and request a rebind. executeBindings
 * takes and clears the flags under a lock, then updates only the views whose inputs changed. Bit
 * 0x1 is act, 0x2 is obj and 0x4 is a full rebind, which only invalidateAll sets, and only a full
 * rebind attaches the click listeners. Clicks pass through OnClickListener wrappers with source
 * ids 1 and 2 to _internalCallbackOnClick, which reads mAct at click time.
 */
package kz.garroro.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.generated.callback.OnClickListener;

/**
 * Implements Listener so the two OnClickListener wrappers can call _internalCallbackOnClick on
 * this object with their source id.
 */
public class QrRemoteBillDialogBindingImpl extends QrRemoteBillDialogBinding implements kz.garroro.mobile.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to bindings slots 7 to 20; slots 0 to 6 hold the views used by expressions or
     * listeners, which mapBindings finds through their binding tags instead.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scroll_view, 7);
        sViewsWithIds.put(R.id.approved_payment_linear_layout, 8);
        sViewsWithIds.put(R.id.approved_payment_layout, 9);
        sViewsWithIds.put(R.id.serviceTextView, 10);
        sViewsWithIds.put(R.id.line, 11);
        sViewsWithIds.put(R.id.service_description, 12);
        sViewsWithIds.put(R.id.valueTextView, 13);
        sViewsWithIds.put(R.id.amount_blog, 14);
        sViewsWithIds.put(R.id.paid_sum_info, 15);
        sViewsWithIds.put(R.id.paidSumTextView, 16);
        sViewsWithIds.put(R.id.paid_fee_info, 17);
        sViewsWithIds.put(R.id.paidFeeTextView, 18);
        sViewsWithIds.put(R.id.line1, 19);
        sViewsWithIds.put(R.id.footer_view, 20);
    }
    // listeners
    private final android.view.View.OnClickListener mCallback23;
    /**
     * Attached to shareQr with source id 2; mCallback23 above uses source id 1 for closeButton,
     * and both are attached only on a full rebind.
     */
    private final android.view.View.OnClickListener mCallback24;

    /**
     * 21 is the size of the bindings array, one slot for each index 0 to 20 used below.
     */
    public QrRemoteBillDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot to the type the superclass expects, in its parameter order; a local field
     * count of 0 means no observable fields are tracked.
     */
    private QrRemoteBillDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.ImageButton) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.view.View) bindings[20]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[19]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ScrollView) bindings[7]
            , (android.widget.RelativeLayout) bindings[12]
            , (kz.garroro.mobile.view.widgets.IconView) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[13]
            );
        // Clears the binding tags left on the tagged views once they have been mapped into fields.
        this.closeButton.setTag(null);
        this.constraintLayout.setTag(null);
        this.paidFeeValueTextView.setTag(null);
        this.paidSumValueTextView.setTag(null);
        this.serviceLogo.setTag(null);
        this.shareQr.setTag(null);
        this.title.setTag(null);
        // Links this binding to the root view so a later lookup on that root returns this
        // instance.
        setRootTag(root);
        // listeners
        mCallback23 = new OnClickListener(this, 1);
        // The wrappers must exist before invalidateAll, or the first full rebind would attach null
        // listeners.
        mCallback24 = new OnClickListener(this, 2);
        invalidateAll();
    }

    /**
     * Overwrites the flags with 0x4 rather than OR-ing, since 0x4 passes both the 0x6 and 0x4
     * masks in executeBindings and so covers the act and obj bits it drops.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * True from any setter or invalidateAll call until executeBindings clears the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Id 1 routes to setAct and id 2 to setObj, casting the value, so a value of the wrong type
     * throws ClassCastException; any other id returns false and changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setAct((kz.garroro.mobile.modules.qr.view.QrRemoteBillDialogAct) variable);
        }
        else if (2 == variableId) {
            setObj((kz.garroro.mobile.modules.qr.model.QrRemoteBillItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the field before setting bit 0x1 and requesting a rebind. Bit 0x1 alone matches
     * neither mask in executeBindings, so a new act changes no view, and the listeners pick it up
     * at click time.
     */
    @Override
    public void setAct(@Nullable kz.garroro.mobile.modules.qr.view.QrRemoteBillDialogAct Act) {
        this.mAct = Act;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    /**
     * Stores the item, then sets bit 0x2, which passes the 0x6 mask, so the next pass rereads and
     * reformats every item value.
     */
    @Override
    public void setObj(@Nullable kz.garroro.mobile.modules.qr.model.QrRemoteBillItem Obj) {
        this.mObj = Obj;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * No observable fields are registered, so there is no change to react to and the result is
     * always false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    /**
     * Copying and clearing the flags under the lock means a setter called during this pass sets
     * fresh bits and schedules another pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        kz.garroro.mobile.modules.qr.view.QrRemoteBillDialogAct localAct = mAct;
        java.math.BigDecimal localObjFee = null;
        java.math.BigDecimal localObjAmount = null;
        java.lang.String localObjTitle = null;
        kz.garroro.mobile.modules.qr.model.QrRemoteBillItem localObj = mObj;
        java.lang.String localActFeeAmount = null;
        java.lang.String objIconUrl = null;
        java.lang.String actAmount = null;

        // Runs for obj changes (0x2) or a full rebind (0x4); for example, after setObj alone the
        // flags are 0x2, and 0x2 & 0x6 is nonzero.
        if ((dirtyFlags & 0x6L) != 0) {



                // With a null item, title, fee, icon URL and amount stay null, and the nulls are
                // still passed to formatAmount and the views.
                if (localObj != null) {
                    // read obj.title
                    localObjTitle = localObj.getTitle();
                    // read obj.fee
                    localObjFee = localObj.getFee();
                    // read obj.iconUrl
                    objIconUrl = localObj.getIconUrl();
                    // read obj.amount
                    localObjAmount = localObj.getAmount();
                }


                // format obj.fee
                localActFeeAmount = kz.garroro.mobile.utils.DecimalUtils.formatAmount(localObjFee, kz.garroro.mobile.common.Currency.KZT, true);
                // format obj.amount
                actAmount = kz.garroro.mobile.utils.DecimalUtils.formatAmount(localObjAmount, kz.garroro.mobile.common.Currency.KZT, false);
        }
        // Only a full rebind attaches the listeners; they are not reattached when act or obj
        // changes.
        if ((dirtyFlags & 0x4L) != 0) {

            this.closeButton.setOnClickListener(mCallback23);
            this.shareQr.setOnClickListener(mCallback24);
        }
        // Same mask as the computation above, so the views get the strings computed in this pass.
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.paidFeeValueTextView, localActFeeAmount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.paidSumValueTextView, actAmount);
            kz.garroro.mobile.view.widgets.IconViewKt.bindIconUrl(this.serviceLogo, objIconUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, localObjTitle);
        }
    }
    /**
     * Source id 1 calls onClose and id 2 calls onShare on the current act; nothing happens when
     * act is null or the id is unknown.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // act != null
        boolean actJavaLangObjectNull = false;
        // act
        kz.garroro.mobile.modules.qr.view.QrRemoteBillDialogAct localAct = null;



        switch(sourceId) {
            case 1: {
                // act
                localAct = mAct;
                // act != null
                actJavaLangObjectNull = (localAct) != (null);
                // Copying mAct to a local before the null check keeps a concurrent setAct from
                // changing it between the check and the call.
                if (actJavaLangObjectNull) {



                    localAct.onClose();
                }
                break;
            }
            case 2: {
                // act
                localAct = mAct;
                // act != null
                actJavaLangObjectNull = (localAct) != (null);
                if (actJavaLangObjectNull) {



                    localAct.onShare();
                }
                break;
            }
        }
    }
    /**
     * The all-ones start value is replaced with 0x4 by invalidateAll at the end of the
     * constructor.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1: act
        0x2: obj
        0x4: full rebind
    */
}
