/*
 * Binds one account row from an AccountObj and routes row taps to an AccountSelectDialog.ItemAct.
 * setAct and setObj store the value, set dirty bit 0x1 or 0x2, notify the matching property id and
 * request a rebind, while invalidateAll sets bit 0x4. executeBindings takes and clears the bits
 * under the lock and refreshes text, colour and visibility when bit 0x2 or 0x4 is set. It attaches
 * the click listener only on a 0x4 pass, and taps return through _internalCallbackOnClick.
 */
package kz.garroro.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kz.garroro.mobile.R;
import kz.garroro.mobile.generated.callback.OnClickListener;
import kz.garroro.mobile.modules.qr.view.AccountSelectDialog;
import kz.garroro.mobile.modules.qr.view.model.AccountObj;

/**
 * Binds one account row of the QR account dialog; a tap on the row passes obj.account to
 * act.onAccountSelected.
 */
public class QrAccountDialogWidgetBindingImpl extends QrAccountDialogWidgetBinding implements OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public QrAccountDialogWidgetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots are mapped; sViewsWithIds is null, so every view is found through its
        // binding tag.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private QrAccountDialogWidgetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order: slot 0 is the ConstraintLayout that receives
        // the click, and slots 1 to 6 hold the icon, name, description, amount, bonus text and
        // arrow.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (kz.garroro.mobile.view.widgets.IconView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            );
        this.accountDescription.setTag(null);
        this.accountForm.setTag(null);
        this.accountImage.setTag(null);
        this.accountName.setTag(null);
        this.amount.setTag(null);
        this.amountDescription.setTag(null);
        this.arrowRight.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // Runs after mCallback1 is assigned, so the 0x4 pass of executeBindings attaches a
        // non-null listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, dropping pending 0x1 and 0x2 bits; bit 0x4 alone makes
                // executeBindings redo both the values and the listener.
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
        // Ids 1 and 2 match the ids setAct and setObj pass to notifyPropertyChanged; any other id
        // returns false and changes nothing.
        if (1 == variableId) {
            setAct((AccountSelectDialog.ItemAct) variable);
        }
        else if (2 == variableId) {
            setObj((AccountObj) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAct(@Nullable AccountSelectDialog.ItemAct Act) {
        this.mAct = Act;
        synchronized(this) {
            // No branch of executeBindings tests bit 0x1, so changing act alone rebinds no view;
            // the new act only matters at the next tap.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setObj(@Nullable AccountObj Obj) {
        this.mObj = Obj;
        synchronized(this) {
            // Bit 0x2 lies inside the 0x6 mask, so a new obj refreshes every value view but leaves
            // the click listener alone.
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AccountObj obj = mObj;
        kz.garroro.mobile.modules.qr.model.QrAccount objAccount = null;
        java.lang.String objAccountName = null;
        java.lang.String objAccountIconUrl = null;
        java.lang.String objDescription = null;
        java.lang.String objAmount = null;
        java.lang.String objBonusPercentText = null;
        java.lang.Integer objBonusPercentTextColor = null;
        java.lang.String objBonusPercentBgColor = null;
        boolean objIsOffer = false;
        int amountDescriptionTextColor = 0;

        // Mask 0x6 covers obj changes (0x2) and full invalidation (0x4). For example, after the
        // first bind setObj leaves only 0x2; 0x2 & 0x6 is 2, so this block runs, while 0x2 & 0x4
        // is 0, so the listener is not set again.
        if ((dirtyFlags & 0x6L) != 0) {
            // With obj null every value stays null or false, so name and icon get null, the
            // description, amount, bonus text and arrow are hidden, and the bonus colour falls to
            // the hint colour.
            if (obj != null) {
                objAccount = obj.getAccount();
                objDescription = obj.getDescription();
                objAmount = obj.getAmount();
                objBonusPercentText = obj.getBonusPercentText();
                objBonusPercentTextColor = obj.getBonusPercentTextColor();
                objBonusPercentBgColor = obj.getBonusPercentBgColor();
                objIsOffer = obj.isOffer();
            }
            if (objAccount != null) {
                objAccountName = objAccount.getName();
                objAccountIconUrl = objAccount.getIconUrl();
            }
            // Falls back to the hint colour when obj gives no colour.
            amountDescriptionTextColor = objBonusPercentTextColor != null
                ? safeUnbox(objBonusPercentTextColor)
                : getColorFromResource(this.amountDescription, R.color.textColorHint);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.accountDescription, objDescription);
            this.accountDescription.setVisibility(objDescription != null ? View.VISIBLE : View.GONE);
            kz.garroro.mobile.view.widgets.IconViewKt.bindIconUrl(this.accountImage, objAccountIconUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.accountName, objAccountName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.amount, objAmount);
            this.amount.setVisibility(objAmount != null ? View.VISIBLE : View.GONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.amountDescription, objBonusPercentText);
            this.amountDescription.setTextColor(amountDescriptionTextColor);
            this.amountDescription.setVisibility(objBonusPercentText != null ? View.VISIBLE : View.GONE);
            kz.garroro.mobile.common.TextView_bindBgColorRoundCornersKt.bindBgColorRoundCorners(this.amountDescription, objBonusPercentBgColor);
            // Offers open a page of their own, so only their rows show the arrow.
            this.arrowRight.setVisibility(objIsOffer ? View.VISIBLE : View.GONE);
        }
        // Only invalidateAll sets bit 0x4, including the call in the constructor, so the listener
        // is attached on full rebinds only.
        if ((dirtyFlags & 0x4L) != 0) {
            this.accountForm.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        AccountSelectDialog.ItemAct act = mAct;
        // act, read just above, and obj are taken from the fields at tap time, so the latest
        // setter values apply even if no rebind has run since. sourceId is not checked because
        // mCallback1, created with id 1, is the only callback.
        AccountObj obj = mObj;
        kz.garroro.mobile.modules.qr.model.QrAccount objAccount = null;
        if ((obj) != (null)) {
            objAccount = obj.getAccount();
        }
        // A tap before act is set is ignored; a row without an account passes null, which
        // onAccountSelected ignores.
        if ((act) != (null)) {
            act.onAccountSelected(objAccount);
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
