/*
 * Concrete binding for the client widget. It maps four views by id to slots 1 to 4, with the
 * ConstraintLayout root in slot 0, and passes them to the base constructor. The layout declares no
 * variables, so the dirty flags only mark that a binding pass is pending: invalidateAll sets bit
 * 0x1 and requests a rebind, and executeBindings clears the flags without touching any view.
 */
package kz.garroro.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kz.garroro.mobile.R;

public class TransfersVectorGarroroClientWidgetBindingImpl extends TransfersVectorGarroroClientWidgetBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers index the bindings array read in the constructor. The base arguments follow
        // a different order, for example card number is slot 3 but the first view argument.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.product_switcher, 1);
        sViewsWithIds.put(R.id.product_switcher_divider, 2);
        sViewsWithIds.put(R.id.card_number, 3);
        sViewsWithIds.put(R.id.phone_number, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public TransfersVectorGarroroClientWidgetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 5 slots: the root plus the four views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private TransfersVectorGarroroClientWidgetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (kz.garroro.mobile.modules.transfers.process.views.VectorTargetGarroroGoldCardNumberWidget) bindings[3]
            , (kz.garroro.mobile.modules.transfers.process.views.VectorTargetGarroroGoldPhoneNumberWidget) bindings[4]
            , (kz.garroro.mobile.view.widgets.CommonTabSwitcherWidget) bindings[1]
            , (android.view.View) bindings[2]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's tag is cleared once mapping is done.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves 0x1 pending, so hasPendingBindings returns true until the first executeBindings.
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
        // Returns true for any id, although nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags ends the pending state; there are no views to update.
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
