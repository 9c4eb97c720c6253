/*
 * Locates the views of the confirmation screen without binding any variables or expressions. The
 * static id table gives the seven widgets slots 1 to 7, mapBindings fills an 8-slot array with the
 * ScrollView root in slot 0, and the private constructor passes the slots to the base class.
 * Because nothing is bound, setVariable stores nothing, and executeBindings only clears the dirty
 * flag.
 */
package kz.garroro.mobile.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;

public class TransfersConfirmPageFragmentBindingImpl extends TransfersConfirmPageFragmentBinding {

    @Nullable
    private static ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These slot numbers are the indexes into the bindings array that the private constructor
        // reads.
        sViewsWithIds.put(R.id.sender, 1);
        sViewsWithIds.put(R.id.recipient, 2);
        sViewsWithIds.put(R.id.enrollment_amount, 3);
        sViewsWithIds.put(R.id.fee, 4);
        sViewsWithIds.put(R.id.charged_amount, 5);
        sViewsWithIds.put(R.id.message, 6);
        sViewsWithIds.put(R.id.next_button, 7);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public TransfersConfirmPageFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // 8 is slot 0 for the root plus the seven id-mapped widgets.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private TransfersConfirmPageFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root
        , Object[] bindings) {
        // The order matches the base constructor's parameters; for example, bindings[5]
        // (charged_amount) fills chargedAmount, and bindings[1] (sender) fills sender.
        super(bindingComponent, root, 0
            , (kz.garroro.mobile.modules.transfers.process.views.AmountWidget) bindings[5]
            , (kz.garroro.mobile.modules.transfers.process.views.AmountWidget) bindings[3]
            , (kz.garroro.mobile.modules.transfers.process.views.AmountWidget) bindings[4]
            , (kz.garroro.mobile.modules.transfers.process.views.MessageWidget) bindings[6]
            , (android.widget.Button) bindings[7]
            , (kz.garroro.mobile.modules.transfers.process.views.AccountWidget) bindings[2]
            , (kz.garroro.mobile.modules.transfers.process.views.AccountWidget) bindings[1]
            );
        // Slot 0 is the ScrollView root, which is kept here because the base class has no field
        // for it.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single flag makes hasPendingBindings return true until executeBindings
                // clears it.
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
        // Returns true for any id without storing the value, since this layout declares no
        // variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change triggers a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing under the lock is all that a bind does here.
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
