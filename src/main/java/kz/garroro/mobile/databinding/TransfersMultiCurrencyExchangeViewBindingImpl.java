/*
 * Concrete binding for the exchange layout. mapBindings fills a three-slot array with the root at
 * 0, currencies at 1 and amount at 2, and the constructor passes amount and currencies to the
 * base. No data is bound: invalidateAll sets the single dirty flag and schedules a rebind, and
 * executeBindings only clears the flag. That flag is all that hasPendingBindings reports.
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
public class TransfersMultiCurrencyExchangeViewBindingImpl extends TransfersMultiCurrencyExchangeViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.currencies, 1);
        // The slot numbers are array indices; the constructor below reads bindings[1] and
        // bindings[2] to match.
        sViewsWithIds.put(R.id.amount, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public TransfersMultiCurrencyExchangeViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root plus the two ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private TransfersMultiCurrencyExchangeViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes amount before currencies, the reverse of their slot order, so
        // bindings[2] comes first.
        super(bindingComponent, root, 0
            , (kz.garroro.mobile.modules.transfers.process.views.MultiCurrencyAmountWidget) bindings[2]
            , (kz.garroro.mobile.modules.transfers.process.views.CurrencySwitcherWidget) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last, so the view fields are set before the first rebind runs.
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
        // With no variables declared, every id is reported as set.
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
            // Clearing the flag is the whole effect; no view changes.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
