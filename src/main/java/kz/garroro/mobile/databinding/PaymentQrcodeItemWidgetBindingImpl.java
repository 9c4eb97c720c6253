/*
 * Implements the QR-code item binding with a bit set of dirty flags. setObj and invalidateAll set
 * bits under a lock and request a rebind. executeBindings takes and clears the bits, then hands
 * the current bitmap and paymentBarcodeImage to Image_bindingKt.bindSetBitmap. Bit 0x1 marks a new
 * bitmap and 0x2 a full invalidation, as the trailing flag mapping records.
 */
package kz.garroro.mobile.databinding;

import android.graphics.Bitmap;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.modules.payments.common.binding.Image_bindingKt;

public class PaymentQrcodeItemWidgetBindingImpl extends PaymentQrcodeItemWidgetBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Starts with all bits set, but the constructor's invalidateAll replaces it with 0x2 before
     * any binding runs.
     */
    private long mDirtyFlags = -1L;
    public PaymentQrcodeItemWidgetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private PaymentQrcodeItemWidgetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[0]
            );
        this.paymentBarcodeImage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: a full invalidation covers any pending 0x1 bit, because
                // executeBindings tests both bits with the mask 0x3.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 2 is accepted here; any other id returns false so the caller can tell the
        // variable was not taken.
        if (2 == variableId) {
            setObj((android.graphics.Bitmap) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setObj(@Nullable Bitmap Obj) {
        this.mObj = Obj;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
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
            // Copies and zeroes the flags under the lock, so a setObj arriving during binding sets
            // fresh bits and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.Bitmap obj = mObj;
        // Example: right after construction the flags are 0x2, and 0x2 & 0x3 is nonzero, so
        // bindSetBitmap runs even while mObj is still null.
        if ((dirtyFlags & 0x3L) != 0) {
            Image_bindingKt.bindSetBitmap(this.paymentBarcodeImage, obj);
        }
    }
    /* flag mapping
        flag 0 (0x1L): obj
        flag 1 (0x2L): null
    flag mapping end*/
}
