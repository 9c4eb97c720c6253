/*
 * Binds one bank-account row to a CommonBankAccountObj, which supplies what is shown, and a
 * CommonBankAccountAct, which handles clicks. Each setter stores its variable, ORs a bit into
 * mDirtyFlags and requests a rebind. executeBindings takes and clears those bits under the
 * object's lock, reads the obj getters once, and writes the title, icon, description, formatted
 * amount and background color to the views the base class holds. Clicks on accountForm go through
 * mCallback68 to _internalCallbackOnClick, which reads mAct at click time. The listener is
 * attached only when bit 0x4 is set, and only invalidateAll sets that bit.
 */
package kz.garroro.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.generated.callback.OnClickListener;
import kz.garroro.mobile.utils.DecimalUtils;

/**
 * Implements OnClickListener.Listener so that the shared click callback object can call back into
 * this binding with its source id.
 */
public class TransfersCommonBankAccountWidgetBindingImpl extends TransfersCommonBankAccountWidgetBinding implements OnClickListener.Listener {

    /**
     * Null because this layout includes no other binding layouts.
     */
    @Nullable
    private static ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Lists the views that mapBindings finds by resource id rather than by expression.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Puts the R.id.error view into bindings[6]; the views in slots 0 to 5 are placed by
        // mapBindings without this table.
        sViewsWithIds.put(R.id.error, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback68;

    public TransfersCommonBankAccountWidgetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // 7 is the size of the bindings array, covering slots 0 through 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private TransfersCommonBankAccountWidgetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root
        , Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked, which is why
        // onFieldChange has no cases.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (kz.garroro.mobile.view.widgets.IconView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            );
        // Clears the tags on the bound views; the error view in slot 6 is found by id, and its tag
        // is not changed here.
        this.accountForm.setTag(null);
        this.accountImage.setTag(null);
        this.amount.setTag(null);
        this.creditCardDescription.setTag(null);
        this.creditCardName.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Associates this binding with the root view so that later lookups from that view can
        // return it.
        setRootTag(root);
        // listeners
        mCallback68 = new OnClickListener(this, 1);
        // Runs last, after every view field and the callback are assigned, so the first
        // executeBindings can use all of them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing the initial all-ones value; 0x4 & 0x6 is not
                // 0, so every obj-driven view is rewritten, and 0x4 & 0x4 attaches the click
                // listener.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The lock guards mDirtyFlags, which the setters and executeBindings also write.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Id 1 is act and id 2 is obj; any other id returns false, so the caller can tell that
        // this layout has no such variable.
        boolean variableSet = true;
        // variable ids: 1 = act, 2 = obj
        if (1 == variableId) {
            setAct((kz.garroro.mobile.modules.transfers.process.views.bindings.CommonBankAccountAct) variable);
        }
        else if (2 == variableId) {
            setObj((kz.garroro.mobile.modules.transfers.process.views.bindings.CommonBankAccountObj) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAct(@Nullable kz.garroro.mobile.modules.transfers.process.views.bindings.CommonBankAccountAct Act) {
        // The field is written outside the lock, and only the flag update inside it is
        // synchronized.
        this.mAct = Act;
        synchronized(this) {
            // No block in executeBindings tests 0x1 on its own, because the click handler reads
            // mAct directly; setting act changes no view.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that variable 1 changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setObj(@Nullable kz.garroro.mobile.modules.transfers.process.views.bindings.CommonBankAccountObj Obj) {
        this.mObj = Obj;
        synchronized(this) {
            // Bit 0x2 falls inside the 0x6 mask, so a new obj, including null, refreshes every
            // display view.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so returning false means no field change ever triggers a
        // rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // act
        kz.garroro.mobile.modules.transfers.process.views.bindings.CommonBankAccountAct act = mAct;
        // act != null
        boolean actJavaLangObjectNull = false;



        // A click that arrives before any act has been set does nothing.
        actJavaLangObjectNull = (act) != (null);
        if (actJavaLangObjectNull) {

            act.onClick();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies the flags and clears them in one locked step; a setter that runs during this pass
        // sets fresh bits and causes another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // act
        kz.garroro.mobile.modules.transfers.process.views.bindings.CommonBankAccountAct act = mAct;
        // obj
        kz.garroro.mobile.modules.transfers.process.views.bindings.CommonBankAccountObj obj = mObj;
        // obj.enabled ? @color/colorForeground : @color/colorBackgroundDisabled
        int objEnabledColorColorForegroundColorColorBackgroundDisabled = 0;
        // obj.description != null
        boolean objDescriptionJavaLangObjectNull = false;
        // obj.amount != null
        boolean objAmountJavaLangObjectNull = false;
        // obj.currency
        kz.garroro.mobile.common.Currency objCurrency = null;
        java.lang.String objIconUrl = null;
        // obj.enabled
        boolean objEnabled = false;
        // DecimalUtils.formatAmount(obj.amount, obj.currency, false)
        java.lang.String objAmountJavaLangStringObjAmountObjCurrencyFalse = null;
        // obj.amount != null ? DecimalUtils.formatAmount(obj.amount, obj.currency, false) : null
        java.lang.String amountText = null;
        java.lang.String objDescription = null;
        java.lang.String objTitle = null;
        java.math.BigDecimal objAmount = null;
        // obj.description != null ? View.VISIBLE : View.GONE
        int objDescriptionViewGONEViewVISIBLE = 0;

        // True for an obj change (0x2) or a full invalidation (0x4), but not for an act-only
        // change (0x1).
        if ((dirtyFlags & 0x6L) != 0) {



                // When obj is null, the locals keep their defaults: title null, enabled false and
                // amount null. The result is a disabled background, a hidden description and empty
                // amount text.
                if (obj != null) {
                    // read obj.title
                    objTitle = obj.getTitle();
                    // read obj.enabled
                    objEnabled = obj.isEnabled();
                    // read obj.iconUrl
                    objIconUrl = obj.getIconUrl();
                    // read obj.description
                    objDescription = obj.getDescription();
                    // read obj.amount
                    objAmount = obj.getAmount();
                }
            // 0x10 or 0x8 records which color branch was chosen; these bits are set on the local
            // copy only, and no later test reads them.
            if((dirtyFlags & 0x6L) != 0) {
                if(objEnabled) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read obj.enabled ? @color/colorForeground : @color/colorBackgroundDisabled
                objEnabledColorColorForegroundColorColorBackgroundDisabled = ((objEnabled) ? (getColorFromResource(accountForm, R.color.colorForeground)) : (getColorFromResource(accountForm, R.color.colorBackgroundDisabled)));
                // read (obj.description) != (null)
                objDescriptionJavaLangObjectNull = (objDescription) != (null);
                // read (obj.amount) != (null)
                objAmountJavaLangObjectNull = (objAmount) != (null);
            // 0x100 marks a non-null amount and gates the formatting block below; 0x80 marks a
            // null amount.
            if((dirtyFlags & 0x6L) != 0) {
                if(objAmountJavaLangObjectNull) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            // 0x40 or 0x20 records whether the description is present; no later test reads these
            // bits.
            if((dirtyFlags & 0x6L) != 0) {
                if(objDescriptionJavaLangObjectNull) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read (obj.description) != (null) ? View.VISIBLE : View.GONE
                objDescriptionViewGONEViewVISIBLE = ((objDescriptionJavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // formatAmount runs only when the amount is non-null; for example, a null amount leaves
        // 0x100 clear, and the call is skipped.
        if ((dirtyFlags & 0x100L) != 0) {

                if (obj != null) {
                    // read obj.currency
                    objCurrency = obj.getCurrency();
                }
                // read DecimalUtils.formatAmount(obj.amount, obj.currency, false)
                objAmountJavaLangStringObjAmountObjCurrencyFalse = DecimalUtils.formatAmount(objAmount, objCurrency, false);
        }

        // Chooses the formatted string or null; a null amount therefore clears the amount TextView
        // instead of leaving the old text.
        if ((dirtyFlags & 0x6L) != 0) {

                // read (obj.amount) != (null) ? DecimalUtils.formatAmount(obj.amount, obj.currency, false) : null
                amountText = ((objAmountJavaLangObjectNull) ? (objAmountJavaLangStringObjAmountObjCurrencyFalse) : (null));
        }
        // All obj-driven views are written together in one block, so they always reflect the same
        // obj snapshot.
        if ((dirtyFlags & 0x6L) != 0) {

            // Converts the chosen color int into a drawable, because setBackground takes a
            // Drawable.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.accountForm, androidx.databinding.adapters.Converters.convertColorToDrawable(objEnabledColorColorForegroundColorColorBackgroundDisabled));
            // Passes both the icon URL and the title to the icon binding adapter.
            kz.garroro.mobile.view.widgets.IconViewKt.bindIconUrl(this.accountImage, objIconUrl, objTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.amount, amountText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.creditCardDescription, objDescription);
            this.creditCardDescription.setVisibility(objDescriptionViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.creditCardName, objTitle);
        }
        // Only invalidateAll sets 0x4, so the listener is attached on a full bind and not on each
        // obj change.
        if ((dirtyFlags & 0x4L) != 0) {

            this.accountForm.setOnClickListener(mCallback68);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): act
        flag 1 (0x2L): obj
        flag 2 (0x4L): null
        flag 3 (0x8L): obj.enabled ? @color/colorForeground : @color/colorBackgroundDisabled
        flag 4 (0x10L): obj.enabled ? @color/colorForeground : @color/colorBackgroundDisabled
        flag 5 (0x20L): obj.description != null ? View.VISIBLE : View.GONE
        flag 6 (0x40L): obj.description != null ? View.VISIBLE : View.GONE
        flag 7 (0x80L): obj.amount != null ? DecimalUtils.formatAmount(obj.amount, obj.currency, false) : null
        flag 8 (0x100L): obj.amount != null ? DecimalUtils.formatAmount(obj.amount, obj.currency, false) : null
    flag mapping end*/
}
