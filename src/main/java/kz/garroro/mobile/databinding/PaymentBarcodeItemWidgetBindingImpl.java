/*
 * Concrete binding whose root view is itself the barcode ImageView, so the bindings array has one
 * slot. Dirty bit 0x1 marks a new bitmap from setObj and 0x2 marks a full invalidation.
 * executeBindings then passes the current bitmap, null included, to Image_bindingKt.bindSetBitmap.
 * setVariable accepts only id 2, the same id the error widget uses for obj.
 */
package kz.garroro.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class PaymentBarcodeItemWidgetBindingImpl extends PaymentBarcodeItemWidgetBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * All bits start set, so a pass is pending from construction on.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public PaymentBarcodeItemWidgetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 1 slot, because the root is the only bound view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private PaymentBarcodeItemWidgetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is both the root and paymentBarcodeImage.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[0]
            );
        // Clears the tag mapBindings used to find the view, after the mapping is done.
        this.paymentBarcodeImage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2, which lies inside the 0x3 mask, so the next pass writes the image.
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
        // Any id other than 2 returns false and stores nothing; a non-Bitmap value throws
        // ClassCastException.
        if (2 == variableId) {
            setObj((android.graphics.Bitmap) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setObj(@Nullable android.graphics.Bitmap Obj) {
        this.mObj = Obj;
        synchronized(this) {
            // ORed to keep a pending full invalidation that has not run yet.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property-change callbacks for id 2, then schedules the rebind.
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
            // Copied and cleared under the lock, so a setObj call during this pass is kept for the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.Bitmap obj = mObj;
        // Example: setObj sets 0x1, and 0x1 & 0x3 is nonzero, so the bitmap is applied; the same
        // holds for 0x2 from invalidateAll.
        if ((dirtyFlags & 0x3L) != 0) {

            // A null bitmap is passed through as is; bindSetBitmap decides what the view shows.
            kz.garroro.mobile.modules.payments.common.binding.Image_bindingKt.bindSetBitmap(this.paymentBarcodeImage, obj);
        }
    }
}
