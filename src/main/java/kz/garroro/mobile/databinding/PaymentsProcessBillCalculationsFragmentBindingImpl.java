/*
 * Concrete binding for the bill calculations layout: it finds the root, the container, the label
 * and the taxed-amount views by id and binds no variables. Each executeBindings pass therefore
 * only clears the dirty flag. The constructor reorders the mapped views to match the base
 * constructor's parameters.
 */
package kz.garroro.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;

public class PaymentsProcessBillCalculationsFragmentBindingImpl extends PaymentsProcessBillCalculationsFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container, 1);
        sViewsWithIds.put(R.id.label_bill_taxed, 2);
        // Slots follow the id mapping: container 1, label 2, amount 3, with slot 0 left for the
        // root.
        sViewsWithIds.put(R.id.amount_bill_taxed, 3);
    }

    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1;

    public PaymentsProcessBillCalculationsFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots, the root included.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private PaymentsProcessBillCalculationsFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Trace: the base parameters are amountBillTaxed, container, labelBillTaxed, so slots 3, 1
        // and 2 are passed in that order; passing slot 2 first would swap the label and amount
        // text views without a compile error.
        super(bindingComponent, root, 0, (TextView) bindings[3]
            , (LinearLayout) bindings[1]
            , (TextView) bindings[2]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any set bit keeps hasPendingBindings true until the next pass clears it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

}
