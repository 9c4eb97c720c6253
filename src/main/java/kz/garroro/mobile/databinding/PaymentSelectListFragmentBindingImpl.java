/*
 * Implements the fragment binding, which has no variables. The constructor maps four views of the
 * layout into an array, hands three of them to the base class and keeps the root FrameLayout
 * privately. Its dirty flag only records the initial full invalidation. executeBindings just
 * clears that flag, because nothing is bound to data.
 */
package kz.garroro.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import kz.garroro.mobile.R;

public class PaymentSelectListFragmentBindingImpl extends PaymentSelectListFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These views are found by id; the numbers are their slots in the array built by
        // mapBindings, with the root at slot 0.
        sViewsWithIds.put(R.id.option_recycler, 1);
        sViewsWithIds.put(R.id.load_more_progress, 2);
        sViewsWithIds.put(R.id.progress_bar_item, 3);
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;

    private long mDirtyFlags = -1L;
    public PaymentSelectListFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PaymentSelectListFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[2]
            , (RecyclerView) bindings[1]
            , (ProgressBar) bindings[3]
            );
        // The root is kept only to clear its tag and is not exposed to callers.
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag; hasPendingBindings reports true from construction until
                // the first executeBindings pass.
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
