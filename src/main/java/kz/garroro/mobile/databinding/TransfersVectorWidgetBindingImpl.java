/*
 * Connects the views of the transfer vector widget layout to the fields of
 * TransfersVectorWidgetBinding and runs the binding cycle with no data to apply. The public
 * constructor has the library walk the inflated tree once and put each view into an array slot
 * chosen by sViewsWithIds. The private constructor hands those slots to the base class and keeps
 * slot 0 as the root. A single dirty flag, guarded by the instance lock, is raised by
 * invalidateAll and cleared by executeBindings.
 */
package kz.garroro.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;

/**
 * Binding with views but no variables; every view is found by its id.
 */
public class TransfersVectorWidgetBindingImpl extends TransfersVectorWidgetBinding {

    /**
     * Null because no included sub-layouts are tracked, so mapBindings gets nothing to resolve for
     * them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id gets a slot in the bindings array. Slot 0 is left for the root, so the ids start
        // at 1 and the last one is 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.transfer_vector_form, 1);
        sViewsWithIds.put(R.id.source, 2);
        sViewsWithIds.put(R.id.space, 3);
        sViewsWithIds.put(R.id.arrow, 4);
        sViewsWithIds.put(R.id.target, 5);
        sViewsWithIds.put(R.id.source_error_text, 6);
        sViewsWithIds.put(R.id.target_error_text, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public TransfersVectorWidgetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is one root slot plus the seven ids above. The count must cover every index used in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private TransfersVectorWidgetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 means no observable local fields. Views go in the base constructor's parameter order,
        // not in slot order. For example, R.id.arrow was put at 4, so bindings[4] is the first
        // view passed, as the ImageView.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.Space) bindings[3]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's own tag so it is not read as a layout marker again. setRootTag then
        // links this binding to the root view so a later lookup from that view finds it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Raises the flag and schedules the first pass, so hasPendingBindings returns true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag because there are no variables. It replaces the all-ones
                // starting value.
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
        boolean variableSet = true;
            // Returns true for any id and stores nothing.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // With no views to update, the pass only clears the flag, after which hasPendingBindings
        // returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
