/*
 * Concrete binding for the origin-message layout, which declares no variables. Its dirty-flag
 * cycle therefore only tracks whether a first binding pass is still pending. The constructor maps
 * the two views from the root array, clears their tags and calls invalidateAll, which sets the
 * single dirty bit and requests a rebind. executeBindings then only resets that bit.
 */
package kz.garroro.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class MessengerPartOriginMessageBindingImpl extends MessengerPartOriginMessageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Starts at -1 so that hasPendingBindings reports true even before invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public MessengerPartOriginMessageBindingImpl(
            @Nullable DataBindingComponent bindingComponent,
            @NonNull View[] roots) {
        // mapBindings scans the roots for 2 binding slots (marker at 0, originMsg at 1), with no
        // included layouts and no extra id lookups.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 2, sIncludes, sViewsWithIds));
    }

    private MessengerPartOriginMessageBindingImpl(
            DataBindingComponent bindingComponent,
            View[] roots, Object[] bindings) {
        super(bindingComponent, roots[0], 0, (View) bindings[0], (TextView) bindings[1]
        );
        // Clears the tags that mapBindings used to find these views.
        this.marker.setTag(null);
        this.originMsg.setTag(null);
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
            // Accepts any id and returns true, although nothing is stored.
            return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to bind, so a pass only resets the flag that hasPendingBindings
            // reads.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // The layout has no observable fields, so no change is ever handled.
        return false;
    }
}
