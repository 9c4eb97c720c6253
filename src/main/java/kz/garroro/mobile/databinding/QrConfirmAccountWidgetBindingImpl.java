/*
 * Fills the account confirmation widget from a QrConfirmAccObj and routes taps on the account form
 * to QrConfirmAct.onAccountSelected. Each setter stores its variable, ORs in its dirty bit and
 * requests a rebind. executeBindings then snapshots the flags, derives texts, colors and
 * visibilities from obj, and writes them to the views. Flag 0x1 is act, 0x2 is obj and 0x4 is full
 * invalidation. The views are written under the 0x6 mask, and the listener is attached under the
 * 0x4 mask alone.
 */
package kz.garroro.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kz.garroro.mobile.R;
import kz.garroro.mobile.generated.callback.OnClickListener;
import kz.garroro.mobile.modules.qr.view.model.QrConfirmAccObj;
import kz.garroro.mobile.modules.qr.view.model.QrConfirmAct;

public class QrConfirmAccountWidgetBindingImpl extends QrConfirmAccountWidgetBinding implements OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // layout_amount is the only view found by id, in slot 8; slots 0 to 7 come from the
        // layout's tags and match the casts below.
        sViewsWithIds.put(R.id.layout_amount, 8);
    }
    // views
    @Nullable
    private final android.view.View.OnClickListener mCallback25;
    /**
     * An unnamed text view in slot 5 whose only binding is its visibility, shown for loans
     * together with the period.
     */
    @NonNull
    private final android.widget.TextView mboundView5;

    public QrConfirmAccountWidgetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the form at 0, the views bound to variables at 1 to 7, and the amount layout
        // at 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private QrConfirmAccountWidgetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (kz.garroro.mobile.view.widgets.IconView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            );
        this.accountDescription.setTag(null);
        this.accountForm.setTag(null);
        this.accountImage.setTag(null);
        this.accountName.setTag(null);
        this.amountDescription.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.payAmount.setTag(null);
        this.period.setTag(null);
        setRootTag(root);
        // listeners
        mCallback25 = new kz.garroro.mobile.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone is enough: it falls inside the 0x6 mask for the views and the 0x4 mask
                // for the listener, so every view is refreshed, even with obj still null.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 1 and 2 match the notifyPropertyChanged ids below. A value of the wrong type throws
        // ClassCastException at the cast, and any other id returns false without storing anything.
        if (1 == variableId) {
            setAct((QrConfirmAct) variable);
        }
        else if (2 == variableId) {
            setObj((QrConfirmAccObj) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAct(@Nullable QrConfirmAct Act) {
        this.mAct = Act;
        // Flags are ORed under the lock, so several setter calls build up until the pass reads and
        // clears them.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that act changed; the rebind it requests finds 0x1
        // outside both masks, so no view is rewritten.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setObj(@Nullable QrConfirmAccObj Obj) {
        this.mObj = Obj;
        synchronized(this) {
            // Example: after setObj alone the flags are 0x2; 0x2 & 0x6 is nonzero, so the views
            // are rewritten, but 0x2 & 0x4 is zero, so the listener is not set again.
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
    protected void executeBindings() {
        // Copying and zeroing the flags under the lock lets setters that run during this pass mark
        // a new rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        kz.garroro.mobile.modules.qr.view.model.QrConfirmAct act = mAct;
        kz.garroro.mobile.modules.qr.view.model.QrConfirmAccObj obj = mObj;
        java.lang.String objBonusPercentText = null;
        java.lang.String objBonusPercentBgColor = null;
        java.lang.String objPeriod = null;
        java.lang.Integer objBonusPercentTextColor = null;
        java.lang.String objIconUrl = null;
        java.lang.String objDescription = null;
        java.lang.String objName = null;
        boolean objIsLoan = false;
        java.lang.String objPayAmount = null;
        java.lang.String amountDescriptionText = null;
        int amountDescriptionVisibility = 0;
        int accountImageVisibility = 0;
        int accountDescriptionVisibility = 0;
        int loanVisibility = 0;
        int payAmountBackgroundColor = 0;
        int amountDescriptionTextColor = 0;

        // With obj null every local keeps its default, with all strings null and isLoan false. So
        // the image, description, amount description, slot-5 text and period are GONE, and the pay
        // amount background is transparent.
        if ((dirtyFlags & 0x6L) != 0) {
            if (obj != null) {
                objBonusPercentText = obj.getBonusPercentText();
                objBonusPercentBgColor = obj.getBonusPercentBgColor();
                objPeriod = obj.getPeriod();
                objBonusPercentTextColor = obj.getBonusPercentTextColor();
                objIconUrl = obj.getIconUrl();
                objDescription = obj.getDescription();
                objName = obj.getName();
                objIsLoan = obj.isLoan();
                objPayAmount = obj.getPayAmount();
            }
            boolean hasBonusPercentText = objBonusPercentText != null;
            boolean hasBonusPercentTextColor = objBonusPercentTextColor != null;

            // Each optional view is shown only when its value is present; for instance, a null
            // icon URL hides the image and a non-null description shows the description.
            amountDescriptionVisibility = hasBonusPercentText ? View.VISIBLE : View.GONE;
            accountImageVisibility = objIconUrl != null ? View.VISIBLE : View.GONE;
            accountDescriptionVisibility = objDescription != null ? View.VISIBLE : View.GONE;
            loanVisibility = objIsLoan ? View.VISIBLE : View.GONE;
            // loans get a highlighted pay amount
            if (objIsLoan) {
                payAmountBackgroundColor = getColorFromResource(this.payAmount, R.color.garroro_yellow);
            } else {
                payAmountBackgroundColor = getColorFromResource(this.payAmount, R.color.transparent);
            }

            int textColor;
            // An explicit color from obj wins, and only when obj supplies none does the text fall
            // back to the textColorHint resource. The check also keeps the Integer from being
            // unboxed while it is null.
            if (hasBonusPercentTextColor) {
                textColor = objBonusPercentTextColor;
            } else {
                textColor = getColorFromResource(this.amountDescription, R.color.textColorHint);
            }
            amountDescriptionText = hasBonusPercentText ? objBonusPercentText : null;
            amountDescriptionTextColor = androidx.databinding.ViewDataBinding.safeUnbox(java.lang.Integer.valueOf(textColor));
        }
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.accountDescription, objDescription);
            this.accountDescription.setVisibility(accountDescriptionVisibility);
            this.accountImage.setVisibility(accountImageVisibility);
            // May receive a null URL; in that case the image is already hidden by the visibility
            // set just above.
            kz.garroro.mobile.view.widgets.IconViewKt.bindIconUrl(this.accountImage, objIconUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.accountName, objName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.amountDescription, amountDescriptionText);
            this.amountDescription.setTextColor(amountDescriptionTextColor);
            this.amountDescription.setVisibility(amountDescriptionVisibility);
            kz.garroro.mobile.common.TextView_bindBgColorRoundCornersKt.bindBgColorRoundCorners(this.amountDescription, objBonusPercentBgColor);
            this.mboundView5.setVisibility(loanVisibility);
            // Converters turns the chosen color int into a drawable used as the background.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.payAmount, androidx.databinding.adapters.Converters.convertColorToDrawable(payAmountBackgroundColor));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.payAmount, objPayAmount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.period, objPeriod);
            this.period.setVisibility(loanVisibility);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The listener object never changes and reads mAct at click time, so it is attached
            // only on full invalidation.
            this.accountForm.setOnClickListener(mCallback25);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // act != null
        boolean androidxDatabindingViewDataBindingSafeUnboxActBoolean0 = false;
        // act
        kz.garroro.mobile.modules.qr.view.model.QrConfirmAct act = mAct;
        // act != null
        androidxDatabindingViewDataBindingSafeUnboxActBoolean0 = (act) != (null);
        // With act null the tap is ignored; the local copy keeps a concurrent setAct(null) from
        // failing between the check and the call.
        if (androidxDatabindingViewDataBindingSafeUnboxActBoolean0) {
            act.onAccountSelected();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): act
        flag 1 (0x2L): obj
        flag 2 (0x4L): null
    flag mapping end*/
}
