/*
 * Concrete binding for the barcode-scan layout that only collects views: it has no variables,
 * observed fields or listeners. The constructor lets mapBindings fill 25 slots, 24 found through
 * the id map below plus the root ConstraintLayout in slot 0, hands them to the base constructor,
 * clears the root's tag and marks itself dirty. A binding pass then just resets the dirty flag,
 * because there is nothing to apply to the views.
 */
package kz.garroro.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kz.garroro.mobile.R;

public class BarcodeScanFragmentBindingImpl extends BarcodeScanFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id maps to the slot that receives the found view; indexes 1 to 24 here plus the
        // root in slot 0 make up the 25 slots.
        sViewsWithIds.put(R.id.camera_source, 1);
        sViewsWithIds.put(R.id.barcodePreview, 2);
        sViewsWithIds.put(R.id.barcode_frame, 3);
        sViewsWithIds.put(R.id.barcode_corner_bot_right, 4);
        sViewsWithIds.put(R.id.barcode_corner_bot_left, 5);
        sViewsWithIds.put(R.id.barcode_corner_top_left, 6);
        sViewsWithIds.put(R.id.barcode_corner_top_right, 7);
        sViewsWithIds.put(R.id.barcode_flash, 8);
        sViewsWithIds.put(R.id.barcode_scan_info_text, 9);
        sViewsWithIds.put(R.id.qrPreview, 10);
        sViewsWithIds.put(R.id.qr_header, 11);
        sViewsWithIds.put(R.id.ic_cancel, 12);
        sViewsWithIds.put(R.id.qr_scan_title, 13);
        sViewsWithIds.put(R.id.transparent_top, 14);
        sViewsWithIds.put(R.id.transparent_left, 15);
        sViewsWithIds.put(R.id.transparent_right, 16);
        sViewsWithIds.put(R.id.transparent_bottom, 17);
        sViewsWithIds.put(R.id.text_instruction, 18);
        sViewsWithIds.put(R.id.qr_background, 19);
        sViewsWithIds.put(R.id.green_rectangle, 20);
        sViewsWithIds.put(R.id.error_layout, 21);
        sViewsWithIds.put(R.id.error_text, 22);
        sViewsWithIds.put(R.id.error_button, 23);
        sViewsWithIds.put(R.id.cancel, 24);
    }

    public BarcodeScanFragmentBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 25 must be one more than the largest index, 24, or the slot for the cancel
        // view would fall outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private BarcodeScanFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the base constructor's alphabetical parameter order rather than slot order:
        // slot 0, the root, goes to fireTopLayout, and slot 24 goes to cancel.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.view.View) bindings[8]
            , (android.widget.FrameLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (com.otaliastudios.cameraview.CameraView) bindings[1]
            , (android.widget.TextView) bindings[24]
            , (android.widget.Button) bindings[23]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.view.View) bindings[20]
            , (android.widget.ImageView) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[18]
            , (android.view.View) bindings[17]
            , (android.view.View) bindings[15]
            , (android.view.View) bindings[16]
            , (android.view.View) bindings[14]
            );
        // Only the root, held in fireTopLayout, has its tag cleared here; setRootTag then records
        // this binding on the root view.
        this.fireTopLayout.setTag(null);
        setRootTag(root);
        // Sets bit 0x1 and schedules a rebind even though executeBindings has nothing to apply
        // beyond resetting the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports true from construction until the first binding pass clears the flag set by
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 nothing is observed, so no field change can call for a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag under the lock is the entire binding pass; the views are not
            // touched.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
