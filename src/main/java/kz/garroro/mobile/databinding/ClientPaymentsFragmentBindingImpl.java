/*
 * Maps the client-payments layout's views, including its root, into eleven slots and hands them to
 * the base class; it binds no variables. The root SwipeRefreshLayout has its own id and is placed
 * in slot 0, so it is both the root and the swipeLayout field. The dirty flag is set at
 * construction and cleared by an executeBindings that sets no view property.
 */
package kz.garroro.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;

public class ClientPaymentsFragmentBindingImpl extends ClientPaymentsFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.button_retry, 1);
        sViewsWithIds.put(R.id.layout_error, 2);
        sViewsWithIds.put(R.id.layout_loading, 3);
        sViewsWithIds.put(R.id.new_payment, 4);
        sViewsWithIds.put(R.id.pcm_widget_layout, 5);
        sViewsWithIds.put(R.id.scroll_list, 6);
        sViewsWithIds.put(R.id.search_button, 7);
        sViewsWithIds.put(R.id.subscriptions, 8);
        sViewsWithIds.put(R.id.subscriptions_title, 9);
        // swipe_layout maps to slot 0, the root's slot, so the root view fills the swipeLayout
        // field; the ids use slots 0 to 10, which is why mapBindings gets 11.
        sViewsWithIds.put(R.id.swipe_layout, 0);
        sViewsWithIds.put(R.id.text_error, 10);
    }

    public ClientPaymentsFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ClientPaymentsFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order: slots 1 to 9 come first, then
        // the root slot 0 as the tenth argument, then slot 10.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.Button) bindings[4]
            , (kz.garroro.mobile.core.pcm.view.widgets.PcmWidget) bindings[5]
            , (androidx.core.widget.NestedScrollView) bindings[6]
            , (kz.garroro.mobile.view.widgets.SearchButton) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[0]
            , (android.widget.TextView) bindings[10]
            );
        // The root is reached through swipeLayout; its tag is cleared after mapBindings has read
        // it and before setRootTag ties the binding to it.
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
        // With no variables, every id is refused and false is returned.
        variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are tracked, since the super call passes 0 local fields.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The pass only resets the flags under the lock; no view property is set from them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
