/*
 * Concrete binding for the messenger group list. It locates the root FrameLayout and the two child
 * views, but binds no data, so its rebind pass only clears the dirty bits. invalidateAll sets the
 * single bit 0x1 and requestRebind schedules executeBindings, which resets mDirtyFlags to zero.
 * hasPendingBindings reports true in between.
 */
package kz.garroro.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kz.garroro.mobile.R;

public class MessengerGroupListFragmentBindingImpl extends MessengerGroupListFragmentBinding  {

    /**
     * Slot 0 is the root, which needs no id entry; swipe_recycler maps to slot 1 and popup_view to
     * slot 2, giving the 3 slots requested from mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.swipe_recycler, 1);
        sViewsWithIds.put(R.id.popup_view, 2);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public MessengerGroupListFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private MessengerGroupListFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is cast to PopupView and slot 1 to SwipeRecycler; if a slot held a view of
        // another type, construction would throw ClassCastException.
        super(bindingComponent, root, 0
            , (kz.garroro.mobile.modules.messenger.views.widgets.PopupView) bindings[2]
            , (kz.garroro.mobile.view.layouts.SwipeRecycler) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // setRootTag stores this binding on the root view, so the view can be mapped back to it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag; it makes hasPendingBindings true until the next pass.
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

    // no observable fields are bound in this layout
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to update, so clearing the flags is the whole pass; it still has to run
        // so hasPendingBindings returns to false.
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
