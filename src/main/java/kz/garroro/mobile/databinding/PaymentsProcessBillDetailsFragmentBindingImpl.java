/*
 * Binds the bill-details layout to typed view references and runs an empty rebind cycle. The
 * constructor maps the inflated tree into a 14-slot array, passes each slot with its cast to the
 * superclass constructor, clears the root tag, records this binding on the root and calls
 * invalidateAll. invalidateAll, hasPendingBindings and executeBindings share mDirtyFlags:
 * invalidateAll sets a bit and requests a rebind, hasPendingBindings reports any set bit, and
 * executeBindings clears every bit without touching a view.
 */
package kz.garroro.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;

public class PaymentsProcessBillDetailsFragmentBindingImpl extends PaymentsProcessBillDetailsFragmentBinding  {

    /**
     * The layout includes no other layouts, so null is passed to mapBindings for this table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so the
        // ids take 1 to 13, and each number must agree with the index read in the private
        // constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.current_counter, 1);
        sViewsWithIds.put(R.id.current_counter_separator, 2);
        sViewsWithIds.put(R.id.current_counter_date, 3);
        sViewsWithIds.put(R.id.previous_counter, 4);
        sViewsWithIds.put(R.id.previous_counter_separator, 5);
        sViewsWithIds.put(R.id.previous_counter_date, 6);
        sViewsWithIds.put(R.id.usage, 7);
        sViewsWithIds.put(R.id.usage_separator, 8);
        sViewsWithIds.put(R.id.tax_cost, 9);
        sViewsWithIds.put(R.id.amount, 10);
        sViewsWithIds.put(R.id.amount_separator, 11);
        sViewsWithIds.put(R.id.event_link, 12);
        sViewsWithIds.put(R.id.apply_button, 13);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootLayout;
    // all bits set until the first executeBindings
    private long mDirtyFlags = -1L;

    public PaymentsProcessBillDetailsFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 14 is one root slot plus the 13 ids above; a smaller count would leave some
        // ids without a slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private PaymentsProcessBillDetailsFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The zero is the number of observed local fields, which matches onFieldChange always
        // returning false. Each cast must fit the view found at that slot: R.id.amount maps to 10,
        // so bindings[10] reaches the superclass as a NumericTextField.
        super(bindingComponent, root, 0
            , (kz.garroro.mobile.view.fields.NumericTextField) bindings[10]
            , (android.view.View) bindings[11]
            , (android.widget.Button) bindings[13]
            , (kz.garroro.mobile.view.fields.NumericTextField) bindings[1]
            , (kz.garroro.mobile.view.fields.TextField) bindings[3]
            , (android.view.View) bindings[2]
            , (android.widget.TextView) bindings[12]
            , (kz.garroro.mobile.view.fields.NumericTextField) bindings[4]
            , (kz.garroro.mobile.view.fields.TextField) bindings[6]
            , (android.view.View) bindings[5]
            , (kz.garroro.mobile.view.fields.NumericTextField) bindings[9]
            , (kz.garroro.mobile.view.fields.NumericTextField) bindings[7]
            , (android.view.View) bindings[8]
            );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // The root tag is cleared before setRootTag stores this binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty at once, so the first rebind runs even though nothing has been
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is ever set here, so any nonzero value, including the initial -1,
                // means a rebind is pending.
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
        // Nothing is stored, and true is returned whatever the id.
        boolean variateRan = true;
        return variateRan;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // There are no expressions to evaluate, so clearing the flags is the whole rebind;
        // afterwards hasPendingBindings returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
