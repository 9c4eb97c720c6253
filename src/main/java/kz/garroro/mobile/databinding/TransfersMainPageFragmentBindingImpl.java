/*
 * Connects the main page layout to its binding, which has no bound variables. sViewsWithIds
 * assigns each view id a slot in the array that mapBindings fills. The constructor casts those
 * slots to their widget types and hands them to the base class. Because there are no expressions,
 * a binding pass only clears the dirty flag.
 */
package kz.garroro.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TransfersMainPageFragmentBindingImpl extends TransfersMainPageFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is left for the root, which is the SwipeRefreshLayout. The six ids take slots 1
        // to 6, which is why mapBindings is asked for 7 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(kz.garroro.mobile.R.id.scroll_view, 1);
        sViewsWithIds.put(kz.garroro.mobile.R.id.categories, 2);
        sViewsWithIds.put(kz.garroro.mobile.R.id.subscription, 3);
        sViewsWithIds.put(kz.garroro.mobile.R.id.main_error_list, 4);
        sViewsWithIds.put(kz.garroro.mobile.R.id.retry_load_main_transfers, 5);
        sViewsWithIds.put(kz.garroro.mobile.R.id.main_loading_list, 6);
    }
    /**
     * Every bit is set until the first pass, after which invalidateAll sets the value to 0x1. Any
     * non-zero value counts as pending.
     */
    private long mDirtyFlags = -1L;
    public TransfersMainPageFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private TransfersMainPageFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the slot table: for example, slot 5 is the retry button and slot 2 is
        // the categories widget.
        super(bindingComponent, root, 0
            , (kz.garroro.mobile.modules.transfers.main.views.TransfersWidget) bindings[2]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.Button) bindings[5]
            , (androidx.core.widget.NestedScrollView) bindings[1]
            , (kz.garroro.mobile.modules.transfers.main.views.SubscriptionListWidget) bindings[3]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[0]
            );
        // Only the root's tag is cleared, just before setRootTag attaches this binding to the
        // root.
        this.swipeLayout.setTag(null);
        setRootTag(root);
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

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
