/*
 * Concrete binding for common_masked_edittext_inputlayout_widget that only locates views.
 * mapBindings fills an eight-slot array, with the root LinearLayout at slot 0 and seven views at
 * the slots listed in sViewsWithIds. The private constructor casts each slot into the superclass
 * field for the same view. With no variables, executeBindings just clears the dirty flag that
 * invalidateAll set, so hasPendingBindings reports only whether the scheduled pass has run.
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
public class CommonMaskedEdittextInputlayoutWidgetBindingImpl extends CommonMaskedEdittextInputlayoutWidgetBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers feed the constructor's casts; for example, end_image is slot 5, which
        // becomes endImage.
        sViewsWithIds.put(R.id.textinputlayout_form, 1);
        sViewsWithIds.put(R.id.start_image, 2);
        sViewsWithIds.put(R.id.text_hint, 3);
        sViewsWithIds.put(R.id.text_field, 4);
        sViewsWithIds.put(R.id.end_image, 5);
        sViewsWithIds.put(R.id.end_progressbar, 6);
        sViewsWithIds.put(R.id.error, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public CommonMaskedEdittextInputlayoutWidgetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the root plus the seven id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private CommonMaskedEdittextInputlayoutWidgetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ProgressBar) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (kz.garroro.mobile.view.widgets.MaskedEditText) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last so the first rebind is scheduled only after every field and the root tag are
        // set.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No ids are handled and nothing is stored, yet true comes back for every id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing without reading the old flags is enough because no view depends on them.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
