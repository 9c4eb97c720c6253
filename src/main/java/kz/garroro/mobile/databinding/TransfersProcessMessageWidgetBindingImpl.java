/*
 * Concrete binding for the message widget. mapBindings walks the root once and fills a seven-slot
 * array, with the root at 0 and the six views with ids at the slots in sViewsWithIds. The private
 * constructor casts those slots and passes them to the base in its parameter order, keeps the root
 * as mboundView0, and stores the binding on the root. No data is bound, so the single dirty flag
 * only signals a pending rebind, which executeBindings clears.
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
public class TransfersProcessMessageWidgetBindingImpl extends TransfersProcessMessageWidgetBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.profile_image, 1);
        sViewsWithIds.put(R.id.message_input_layout, 2);
        sViewsWithIds.put(R.id.quick_messages, 3);
        sViewsWithIds.put(R.id.quick_message_rahmet, 4);
        sViewsWithIds.put(R.id.quick_message_dinner, 5);
        // These slot numbers are the indices the constructor reads, so renumbering one means
        // changing its cast below.
        sViewsWithIds.put(R.id.quick_message_return, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public TransfersProcessMessageWidgetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root plus six ids, enough to cover the highest slot in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private TransfersProcessMessageWidgetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, messageInputLayout is first in the base signature and sits in slot 2, so
        // bindings[2] leads; quickMessageDinner (slot 5) comes before quickMessageRahmet (slot 4)
        // because the parameters follow name order.
        super(bindingComponent, root, 0
            , (kz.garroro.mobile.common.widgets.EditTextInputLayout) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the flag and requests a rebind, so hasPendingBindings is true until the first
        // executeBindings.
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
        // No variables are declared: every id is reported as set and the value is ignored.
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
            // This is the only effect; no view is changed.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
