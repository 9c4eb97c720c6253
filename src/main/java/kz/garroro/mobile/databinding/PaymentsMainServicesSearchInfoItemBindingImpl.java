/*
 * Implements the search info item binding, which maps a single root LinearLayout and binds no
 * data. The constructor maps that view, clears its tag and marks the binding dirty.
 * executeBindings then only resets the dirty flags, because nothing has to be written into the
 * view.
 */
package kz.garroro.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Holds no variables, so the only state is mDirtyFlags, which records whether a binding pass is
 * pending.
 */
public class PaymentsMainServicesSearchInfoItemBindingImpl extends PaymentsMainServicesSearchInfoItemBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public PaymentsMainServicesSearchInfoItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Count 1 means only the root view is collected into the bindings array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private PaymentsMainServicesSearchInfoItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[0] is the root LinearLayout, which becomes the public paymentItemLayout field.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            );
        this.paymentItemLayout.setTag(null);
        setRootTag(root);
        // Sets the single dirty bit 0x1 so that hasPendingBindings reports true until the first
        // pass clears it.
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * There are no expressions to evaluate, so a binding pass only resets the pending state under
     * the lock.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
