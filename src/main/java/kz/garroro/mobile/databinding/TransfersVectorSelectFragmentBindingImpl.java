/*
 * Concrete binding for the transfer selection fragment layout. It maps eighteen views by id to
 * slots 1 to 18, with the root scroll view in slot 0, and passes them to the base constructor in
 * that class's field order. The layout declares no variables, so the dirty flags only mark a
 * pending pass: invalidateAll sets bit 0x1 and requests a rebind, and executeBindings clears the
 * flags without touching any view.
 */
package kz.garroro.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import kz.garroro.mobile.R;

public class TransfersVectorSelectFragmentBindingImpl extends TransfersVectorSelectFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers follow the order of these entries. The constructor reads slots by these
        // numbers, so changing one here means changing the matching cast below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.root_view, 1);
        sViewsWithIds.put(R.id.vector, 2);
        sViewsWithIds.put(R.id.currency_switcher, 3);
        sViewsWithIds.put(R.id.amount_separator, 4);
        sViewsWithIds.put(R.id.multi_currency_exchange, 5);
        sViewsWithIds.put(R.id.amount_wrap, 6);
        sViewsWithIds.put(R.id.amount, 7);
        sViewsWithIds.put(R.id.amount_error_text, 8);
        sViewsWithIds.put(R.id.amount_desc_text, 9);
        sViewsWithIds.put(R.id.message, 10);
        sViewsWithIds.put(R.id.selected_rate, 11);
        sViewsWithIds.put(R.id.exchange_rate, 12);
        sViewsWithIds.put(R.id.exchange_rate_separator, 13);
        sViewsWithIds.put(R.id.fee, 14);
        sViewsWithIds.put(R.id.fee_separator, 15);
        sViewsWithIds.put(R.id.fee_calculation, 16);
        sViewsWithIds.put(R.id.submit, 17);
        sViewsWithIds.put(R.id.exchange_difference, 18);
    }

    public TransfersVectorSelectFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 slots: 18 views with ids plus the root in slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private TransfersVectorSelectFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read in the base's alphabetical argument order, not slot order. For example,
        // amount is slot 7 but comes first, and exchangeDifference is slot 18 but comes seventh.
        super(bindingComponent, root, 0
            , (kz.garroro.mobile.view.widgets.NumericEditText) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[4]
            , (android.widget.FrameLayout) bindings[6]
            , (kz.garroro.mobile.modules.transfers.process.views.CurrencySwitcherWidget) bindings[3]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.Button) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (kz.garroro.mobile.modules.transfers.process.views.MessageWidget) bindings[10]
            , (kz.garroro.mobile.modules.transfers.process.views.MultiCurrencyExchangeWidget) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ScrollView) bindings[0]
            , (android.widget.TextView) bindings[11]
            , (android.widget.Button) bindings[17]
            , (kz.garroro.mobile.modules.transfers.process.views.VectorWidget) bindings[2]
            );
        // The scroll view is the root, slot 0; its tag is cleared once mapping is done.
        this.scrollView.setTag(null);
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
