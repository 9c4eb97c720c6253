/*
 * Concrete binding for the replies-select dialog layout. The static block registers recycler_view
 * at binding slot 1, so mapBindings finds it by id rather than by tag; the root LinearLayout takes
 * slot 0. The layout has no variables, so the dirty-flag cycle only marks that a first pass is
 * pending, and executeBindings just clears it.
 */
package kz.garroro.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import kz.garroro.mobile.R;

public class MessengerRepliesSelectDialogBindingImpl extends MessengerRepliesSelectDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps R.id.recycler_view to index 1 of the bindings array that the constructor reads
        // back.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler_view, 1);
    }

    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Starts at -1 so that a pass counts as pending before invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public MessengerRepliesSelectDialogBindingImpl(
            @Nullable DataBindingComponent bindingComponent,
            @NonNull View view) {
        // 2 slots: the root at 0 and the recycler view at 1.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds));
    }

    private MessengerRepliesSelectDialogBindingImpl(
            DataBindingComponent bindingComponent,
            View root, Object[] bindings) {
        super(bindingComponent, root, 0, (RecyclerView) bindings[1]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's tag before setRootTag links this binding to the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit is enough because there is no variable to track.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
            // Returns true for any id even though nothing is stored.
            return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to bind, so the pass only clears the pending flag.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // The layout has no observable fields, so no change is ever handled.
        return false;
    }
}
