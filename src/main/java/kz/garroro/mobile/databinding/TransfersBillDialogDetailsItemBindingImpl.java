/*
 * Fills one receipt details row from a TransferReceiptDetail, showing its label and value and
 * hiding the whole row when no detail is bound. setObj sets dirty bit 0x1 and requests a rebind.
 * executeBindings then reads the detail once, chooses VISIBLE or GONE from whether it is null, and
 * writes the visibility and both texts in one pass. The constructor's invalidateAll sets bit 0x2
 * so the first pass runs even before any detail is set, which leaves the row hidden with no text.
 */
package kz.garroro.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kz.garroro.mobile.modules.transfers.process.model.TransferReceiptDetail;

public class TransfersBillDialogDetailsItemBindingImpl extends TransfersBillDialogDetailsItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public TransfersBillDialogDetailsItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private TransfersBillDialogDetailsItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (kz.garroro.mobile.view.widgets.FormatTextView) bindings[1]
            , (kz.garroro.mobile.view.widgets.FormatTextView) bindings[2]
            );
        this.receiptParameterName.setTag(null);
        this.receiptParameterValue.setTag(null);
        // Slot 0 is the row's LinearLayout root. It is kept in a private field because its
        // visibility is bound.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the full-invalidation bit. It lies inside the 0x3 mask tested in
                // executeBindings, so the first pass writes all three views.
                mDirtyFlags = 0x2L;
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 2 (obj) belongs to this layout; any other id returns false.
        if (2 == variableId) {
            setObj((TransferReceiptDetail) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setObj(@Nullable TransferReceiptDetail Obj) {
        this.mObj = Obj;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // obj
        TransferReceiptDetail obj = mObj;
        // obj.label
        String objLabel = null;
        // obj != null
        boolean objJavaLangObjectNull = false;
        // obj.value
        String objValue = null;
        // obj != null ? View.VISIBLE : View.GONE
        int objJavaLangObjectNullViewVISIBLEViewGONE = 0;

        // The 0x3 mask covers both an obj change and a full invalidation; either one recomputes
        // visibility and both texts.
        if ((dirtyFlags & 0x3L) != 0) {



                // obj != null
                objJavaLangObjectNull = (obj) != (null);
            if((dirtyFlags & 0x3L) != 0) {
                if(objJavaLangObjectNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // obj != null ? View.VISIBLE : View.GONE
                objJavaLangObjectNullViewVISIBLEViewGONE = ((objJavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // Example: a detail with a label and a value yields VISIBLE plus both strings. A null
            // detail yields GONE and null texts, which also clears any text left from an earlier
            // detail.
            if (objJavaLangObjectNull) {

                    // read obj.label
                    objLabel = obj.getLabel();
                    // read obj.value
                    objValue = obj.getValue();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Visibility and both texts are written under the same condition, so a visible row
            // never shows text from an earlier detail.
            this.mboundView0.setVisibility(objJavaLangObjectNullViewVISIBLEViewGONE);
            this.receiptParameterName.setText(objLabel);
            this.receiptParameterValue.setText(objValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): obj
        flag 1 (0x2L): null
        flag 2 (0x4L): obj != null ? View.VISIBLE : View.GONE
        flag 3 (0x8L): obj != null ? View.VISIBLE : View.GONE
    flag mapping end*/
}
