/*
 * Concrete binding for the card entry widget layout. It maps ten views by id to slots 1 to 10,
 * with the root form in slot 0, and passes them to the base constructor in that class's field
 * order. The layout declares no variables, so the dirty flags only mark a pending pass:
 * invalidateAll sets bit 0x1 and requests a rebind, and executeBindings clears the flags without
 * touching any view.
 */
package kz.garroro.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kz.garroro.mobile.R;

public class TransfersVectorSourceDomesticCardWidgetBindingImpl extends TransfersVectorSourceDomesticCardWidgetBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers follow the order of these entries and are read by number in the
        // constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.description, 1);
        sViewsWithIds.put(R.id.credit_card_number, 2);
        sViewsWithIds.put(R.id.card_number_field, 3);
        sViewsWithIds.put(R.id.card_scan_button, 4);
        sViewsWithIds.put(R.id.credit_card_number_error, 5);
        sViewsWithIds.put(R.id.credit_card_date, 6);
        sViewsWithIds.put(R.id.credit_card_date_error, 7);
        sViewsWithIds.put(R.id.credit_card_cvv, 8);
        sViewsWithIds.put(R.id.credit_card_cvv_error, 9);
        sViewsWithIds.put(R.id.button_explain, 10);
    }

    public TransfersVectorSourceDomesticCardWidgetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots: ten views with ids plus the root in slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private TransfersVectorSourceDomesticCardWidgetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read in alphabetical argument order. For example, buttonExplain is slot 10 but
        // comes first, and cardForm is the root in slot 0.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (kz.garroro.mobile.view.widgets.MaskedEditText) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (kz.garroro.mobile.view.widgets.MaskedEditText) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (kz.garroro.mobile.view.widgets.MaskedEditText) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            );
        // The form is the root; its tag is cleared once mapping is done.
        this.cardForm.setTag(null);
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
