/*
 * Concrete binding for the white face-check fragment layout. Its constructor resolves the root
 * ConstraintLayout and eight id-bearing views in one mapBindings pass. It passes them to the
 * abstract parent in that class's parameter order. No variables or observable fields exist, so the
 * dirty flag only tracks whether the first binding pass has run.
 */
package kz.garroro.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;

public class FaceCheckFragmentWhiteBindingImpl extends FaceCheckFragmentWhiteBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot number for each id. Slot 0 is the root ConstraintLayout, which is why the table
        // starts at 1 and mapBindings is asked for 9 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cameraView, 1);
        sViewsWithIds.put(R.id.face_check_border, 2);
        sViewsWithIds.put(R.id.transparent_top, 3);
        sViewsWithIds.put(R.id.transparent_left, 4);
        sViewsWithIds.put(R.id.transparent_right, 5);
        sViewsWithIds.put(R.id.transparent_bottom, 6);
        sViewsWithIds.put(R.id.result_widget, 7);
        sViewsWithIds.put(R.id.guideline_for_cameraview, 8);
    }

    public FaceCheckFragmentWhiteBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FaceCheckFragmentWhiteBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example of slot-to-field mapping: slot 3 holds transparent_top yet is passed last,
        // because transparentTop is the parent's last parameter. Swapping two casts here would
        // give views to the wrong fields or fail the cast.
        super(bindingComponent, root, 0
            , (com.otaliastudios.cameraview.CameraView) bindings[1]
            , (kz.garroro.mobile.modules.common.facecheck.views.widgets.faceCheckBorderWidget.FaceCheckBorderWhiteWidget) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (kz.garroro.mobile.modules.common.facecheck.views.widgets.LabelWidget) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[3]
            );
        // Only the root is located by its binding tag, so its tag is the one cleared. The other
        // eight views are found by id.
        this.scanLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting the only flag and calling requestRebind schedules one executeBindings
                // pass.
                mDirtyFlags = 0x1L;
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
        // No variables exist, so any id is reported as handled and the value is not kept.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is all the pass does. Afterwards hasPendingBindings returns false
            // until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
