/*
 * Binds one transfer-history row: it copies values from a HistoryItemObj into nine views and sends
 * row clicks to a TransferHistoryItemAct. The setters and invalidateAll set bits in mDirtyFlags
 * and request a rebind. executeBindings then reads and clears those bits and, for the obj bit or
 * the full-invalidation bit, rereads every value from obj and its item before writing all views
 * together. The click listener is attached only on a full pass, and _internalCallbackOnClick reads
 * mAct and mObj when the click happens, so later setter calls reach it without reattaching.
 */
package kz.garroro.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kz.garroro.mobile.R;

/**
 * mDirtyFlags uses 0x1 for act, 0x2 for obj and 0x4 for a full invalidation. executeBindings fills
 * the views when 0x2 or 0x4 is set, and attaches the listener when 0x4 is set.
 */
public class TransfersMainHistoryItemBindingImpl extends TransfersMainHistoryItemBinding implements kz.garroro.mobile.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views without a binding tag are found by id, so the three spacers land in slots 9 to 11
        // of the bindings array, after the tagged views in slots 0 to 8.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.space, 9);
        sViewsWithIds.put(R.id.space1, 10);
        sViewsWithIds.put(R.id.spaceHorizontal, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public TransfersMainHistoryItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Array size 12 covers the nine tagged views plus the three spacers found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private TransfersMainHistoryItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (kz.garroro.mobile.view.widgets.IconView) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (kz.garroro.mobile.view.widgets.FormatTextView) bindings[2]
            , (android.widget.Space) bindings[9]
            , (android.widget.Space) bindings[10]
            , (android.widget.Space) bindings[11]
            , (kz.garroro.mobile.view.widgets.FormatTextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            );
        // Each mapped view's tag is reset to null once its reference is held in a field.
        this.amount.setTag(null);
        this.amountConverted.setTag(null);
        this.description.setTag(null);
        this.icon.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.message.setTag(null);
        this.source.setTag(null);
        this.target.setTag(null);
        this.transferStatus.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new kz.garroro.mobile.generated.callback.OnClickListener(this, 1);
        // Leaves only the 0x4 bit set and schedules a rebind, so the first executeBindings fills
        // every view and attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns the flags instead of OR-ing them: 0x4 alone passes both the 0x6 check
                // and the 0x4 check in executeBindings.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 goes to setAct and id 2 to setObj, and any other id returns false; a value of the
        // wrong type makes the cast throw ClassCastException.
        if (1 == variableId) {
            setAct((kz.garroro.mobile.modules.transfers.main.views.bindings.TransferHistoryItemAct) variable);
        }
        else if (2 == variableId) {
            setObj((kz.garroro.mobile.modules.transfers.main.views.bindings.HistoryItemObj) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAct(@Nullable kz.garroro.mobile.modules.transfers.main.views.bindings.TransferHistoryItemAct Act) {
        this.mAct = Act;
        synchronized(this) {
            // Bit 0x1 alone matches neither 0x6 nor 0x4, so a rebind after only setAct changes no
            // view; the click handler reads the new mAct when invoked.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setObj(@Nullable kz.garroro.mobile.modules.transfers.main.views.bindings.HistoryItemObj Obj) {
        this.mObj = Obj;
        synchronized(this) {
            // Bit 0x2 lies inside the 0x6 mask, so the next executeBindings rereads every value
            // from the new obj.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable fields are registered and there is never a
        // change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared together under the lock, so a setter that runs after
        // this point sets new bits that start another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String objStatusDescription = null;
        int objStatusColor = 0;
        java.lang.String objSourceAccountTitle = null;
        android.graphics.drawable.Drawable objStatusIconSource = null;
        java.lang.String objMessage = null;
        java.lang.String objTransferAmountKzformatAmountFalse = null;
        int objMessageVisibility = 0;
        kz.garroro.mobile.modules.transfers.process.model.AmountCurrency objTransferForeignAmount = null;
        kz.garroro.mobile.modules.transfers.main.model.TransferHistoryItem objItem = null;
        kz.garroro.mobile.common.Currency objTransferCurrency = null;
        java.lang.String objCategoryName = null;
        int objForeingVisibility = 0;
        java.lang.String objSource = null;
        java.lang.String objIconUrl = null;
        java.math.BigDecimal objTransferAmount = null;
        java.lang.String objTarget = null;
        kz.garroro.mobile.modules.transfers.main.views.bindings.TransferHistoryItemAct act = mAct;
        int objStatusVisibility = 0;
        java.lang.String objAmountConvertedValue = null;
        kz.garroro.mobile.modules.transfers.main.views.bindings.HistoryItemObj obj = mObj;

        // If obj is null, the texts become null, the status color becomes 0 and status visibility
        // becomes 0 (View.VISIBLE). Message and converted amount are hidden, because the null
        // message gives GONE and the null foreign amount also gives GONE.
        if ((dirtyFlags & 0x6L) != 0) {



                if (obj != null) {
                    // read obj.statusIconSource
                    objStatusIconSource = obj.getStatusIconSource();
                    // read obj.source
                    objSource = obj.getSource();
                    // read obj.amountConvertedValue
                    objAmountConvertedValue = obj.getAmountConvertedValue();
                    // read obj.statusDescription
                    objStatusDescription = obj.getStatusDescription();
                    // read obj.statusVisibility
                    objStatusVisibility = obj.getStatusVisibility();
                    // read obj.item
                    objItem = obj.getItem();
                    // read obj.statusColor
                    objStatusColor = obj.getStatusColor();
                    // read obj.target
                    objTarget = obj.getTarget();
                }


                // objItem stays null when obj is null or getItem() returns null, and every
                // item-derived value then stays null.
                if (objItem != null) {
                    // read obj.item.transferCurrency
                    objTransferCurrency = objItem.getTransferCurrency();
                    // read obj.item.transferAmount
                    objTransferAmount = objItem.getTransferAmount();
                    // read obj.item.categoryName
                    objCategoryName = objItem.getCategoryName();
                    // read obj.item.message
                    objMessage = objItem.getMessage();
                    // read obj.item.transferForeignAmount
                    objTransferForeignAmount = objItem.getTransferForeignAmount();
                    // read obj.item.sourceAccountTitle
                    objSourceAccountTitle = objItem.getSourceAccountTitle();
                    // read obj.item.iconUrl
                    objIconUrl = objItem.getIconUrl();
                }


                // read DecimalUtils.formatAmount(obj.item.transferAmount, obj.item.transferCurrency, false)
                objTransferAmountKzformatAmountFalse = kz.garroro.mobile.utils.DecimalUtils.formatAmount(objTransferAmount, objTransferCurrency, false);
            // read obj.item.message != null
            boolean objMessageJavaLangObjectNull = (objMessage) != (null);
            // read obj.item.transferForeignAmount == null
            boolean objTransferForeignAmountJavaLangObjectNull = (objTransferForeignAmount) == (null);

            // mark which visibility branches were taken
            if((dirtyFlags & 0x6L) != 0) {
                if(objMessageJavaLangObjectNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(objTransferForeignAmountJavaLangObjectNull) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read obj.item.message != null ? View.VISIBLE : View.GONE
                objMessageVisibility = ((objMessageJavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read obj.item.transferForeignAmount == null ? View.GONE : View.VISIBLE
                objForeingVisibility = ((objTransferForeignAmountJavaLangObjectNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Despite its name, objMessageJavaLangObjectNull is true when the message is non-null,
        // which makes message VISIBLE. A non-null foreign amount makes amountConverted VISIBLE.
        // All views are written in one block from the same snapshot of obj.
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableLeft(this.amount, objStatusIconSource);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.amount, objTransferAmountKzformatAmountFalse);
            // The same status color tints amount, amountConverted and transferStatus.
            this.amount.setTextColor(objStatusColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.amountConverted, objAmountConvertedValue);
            this.amountConverted.setTextColor(objStatusColor);
            this.amountConverted.setVisibility(objForeingVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.description, objCategoryName);
            // The source account title is passed to the icon together with its URL.
            kz.garroro.mobile.view.widgets.IconViewKt.bindIconUrl(this.icon, objIconUrl, objSourceAccountTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.message, objMessage);
            this.message.setVisibility(objMessageVisibility);
            this.source.setText(objSource);
            this.target.setText(objTarget);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.transferStatus, objStatusDescription);
            this.transferStatus.setTextColor(objStatusColor);
            this.transferStatus.setVisibility(objStatusVisibility);
        }
        // Only a full invalidation reattaches the listener. This is enough because the callback
        // reads the current mAct and mObj each time.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView0.setOnClickListener(mCallback);
        }
    }

    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        kz.garroro.mobile.modules.transfers.main.views.bindings.TransferHistoryItemAct act = mAct;
        kz.garroro.mobile.modules.transfers.main.views.bindings.HistoryItemObj obj = mObj;


        boolean actJavaLangObjectNull = false;
        boolean objJavaLangObjectNull = false;


        // Both booleans are true when their value is non-null. A click is dropped unless act and
        // obj are both set, and obj.getItem() is passed through even when it is null.
        actJavaLangObjectNull = (act) != (null);


        if (actJavaLangObjectNull) {
            objJavaLangObjectNull = (obj) != (null);


            if (objJavaLangObjectNull) {




                act.onItemClick(obj.getItem());
            }
        }
    }
}
