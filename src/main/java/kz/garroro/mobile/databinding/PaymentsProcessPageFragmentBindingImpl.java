/*
 * Binds the payment page layout, rooted at the superclass's ScrollView, to ten typed views. The
 * constructor maps ten slots, passes them to the superclass in its alphabetical parameter order,
 * clears the scroll view's tag, records the binding on the root and calls invalidateAll.
 * mDirtyFlags ties invalidateAll, hasPendingBindings and executeBindings together. A rebind only
 * resets the flags.
 */
package kz.garroro.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;

public class PaymentsProcessPageFragmentBindingImpl extends PaymentsProcessPageFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts, so null goes to mapBindings.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids are numbered 1 to 9 in layout order, with slot 0 kept for the root scroll view.
        sViewsWithIds.put(R.id.viewholder, 1);
        sViewsWithIds.put(R.id.template_elements, 2);
        sViewsWithIds.put(R.id.divider, 3);
        sViewsWithIds.put(R.id.fee, 4);
        sViewsWithIds.put(R.id.submit_button, 5);
        sViewsWithIds.put(R.id.payment_description_divider, 6);
        sViewsWithIds.put(R.id.payment_description, 7);
        sViewsWithIds.put(R.id.bonus_landing_layout, 8);
        sViewsWithIds.put(R.id.payment_bonus_layout, 9);
    }
    // all bits set until the first executeBindings
    private long mDirtyFlags = -1L;

    public PaymentsProcessPageFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 10 is the root slot plus nine ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private PaymentsProcessPageFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read in the superclass's order. For example, bonusLandingLayout comes first
        // from slot 8, and scrollView is the seventh argument from slot 0.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[8]
            , (android.view.View) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[7]
            , (android.view.View) bindings[6]
            , (android.widget.ScrollView) bindings[0]
            , (android.widget.Button) bindings[5]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            );
        // Clears the root tag through scrollView, since the scroll view is the root.
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is ever set, so hasPendingBindings treats any nonzero value as
                // pending.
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
        // Keeps no variable and returns true for every id.
        boolean variateRan = true;
        return variateRan;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With nothing to evaluate, a rebind is just this reset of the flags.
            mDirtyFlags = 0;
        }
    }
}
