/*
 * Concrete binding for the scan screen with no variables and no expressions. It maps 21 view slots
 * into the superclass fields and keeps the root CoordinatorLayout from slot 0. Its only dirty bit,
 * 0x1 for a full rebind, is set by invalidateAll, and executeBindings does nothing except clear
 * it. Setting variables or observing fields has no effect on the views.
 */
package kz.garroro.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;

/**
 * Implements no click listener interface, since no view in this binding gets a listener here.
 */
public class QrScanFragmentBindingImpl extends QrScanFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 1 to 20; slot 0 is the root, which mapBindings fills from its binding
     * tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.camera_layout, 1);
        sViewsWithIds.put(R.id.camera_source, 2);
        sViewsWithIds.put(R.id.qr_background_container, 3);
        sViewsWithIds.put(R.id.qr_background, 4);
        sViewsWithIds.put(R.id.progress_bar_item, 5);
        sViewsWithIds.put(R.id.check_mark, 6);
        sViewsWithIds.put(R.id.transparent_top, 7);
        sViewsWithIds.put(R.id.transparent_left, 8);
        sViewsWithIds.put(R.id.transparent_right, 9);
        sViewsWithIds.put(R.id.transparent_middle_top, 10);
        sViewsWithIds.put(R.id.transparent_middle_bottom, 11);
        sViewsWithIds.put(R.id.transparent_bottom, 12);
        sViewsWithIds.put(R.id.guideline, 13);
        sViewsWithIds.put(R.id.text_instruction, 14);
        sViewsWithIds.put(R.id.how_it_works_link, 15);
        sViewsWithIds.put(R.id.green_rectangle, 16);
        sViewsWithIds.put(R.id.error_layout, 17);
        sViewsWithIds.put(R.id.error_text, 18);
        sViewsWithIds.put(R.id.error_button, 19);
        sViewsWithIds.put(R.id.offers_widget, 20);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    /**
     * 21 is the size of the bindings array, one slot for each index 0 to 20.
     */
    public QrScanFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    /**
     * A local field count of 0 means no observable fields are tracked, so onFieldChange is never
     * reached with a real field.
     */
    private QrScanFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.otaliastudios.cameraview.CameraView) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.Button) bindings[19]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.view.View) bindings[16]
            , (androidx.constraintlayout.widget.Guideline) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (kz.garroro.mobile.modules.qr.view.widget.QrScanOffersWidget) bindings[20]
            , (android.widget.ProgressBar) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.TextView) bindings[14]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[7]
            );
        // The root comes from slot 0 and must be a CoordinatorLayout, or this cast throws
        // ClassCastException; its binding tag is then cleared.
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the only bit, 0x1, so hasPendingBindings reports true until the next pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True only between invalidateAll and the following executeBindings.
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
     * Stores nothing and returns true whatever the id or value.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * No observable fields are registered, so the result is always false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    /**
     * Clearing the flags under the lock is the whole pass, since there are no views to update.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /**
     * The all-ones start value is replaced with 0x1 by invalidateAll at the end of the
     * constructor.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1: full rebind
    */
}
