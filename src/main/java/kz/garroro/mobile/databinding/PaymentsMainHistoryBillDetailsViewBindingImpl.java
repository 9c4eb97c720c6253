/*
 * Binds a BillPaymentParameter into a two-line row: its name goes into an unexposed text view and
 * its value into detailsValue. setObj marks a dirty bit and requests a rebind. executeBindings
 * later takes and clears the bits under the instance lock and writes both texts in the same pass,
 * so they always come from the same object.
 */
package kz.garroro.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.modules.payments.main.model.BillPaymentParameter;

public class PaymentsMainHistoryBillDetailsViewBindingImpl extends PaymentsMainHistoryBillDetailsViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final kz.garroro.mobile.view.widgets.FormatTextView mboundView1;

    public PaymentsMainHistoryBillDetailsViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots are mapped: index 0 is the root layout, index 1 the name view, and index 2
        // is passed to the super constructor as detailsValue.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PaymentsMainHistoryBillDetailsViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (kz.garroro.mobile.view.widgets.FormatTextView) bindings[2]
            );
        this.detailsValue.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (kz.garroro.mobile.view.widgets.FormatTextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Sets 0x2, which the 0x3 mask includes, so the first pass writes both texts even if
        // setObj is never called.
        invalidateAll();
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
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 2 is the obj, the same id setObj passes to notifyPropertyChanged; any other id
        // returns false.
        if (2 == variableId) {
            setObj((BillPaymentParameter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setObj(@Nullable BillPaymentParameter Obj) {
        this.mObj = Obj;
        synchronized(this) {
            // Bit 0x1 also falls in the 0x3 mask, so any new object, including null, rewrites both
            // texts.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing inside the lock means a setObj call during this pass leaves its bit for the
            // next pass.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // obj.value
        java.lang.String objValue = null;
        // obj.name
        java.lang.String objName = null;
        // obj
        kz.garroro.mobile.modules.payments.main.model.BillPaymentParameter obj = mObj;

        if ((dirtyFlags & 0x3L) != 0) {

            // A null obj leaves value and name null, which clears both text views instead of
            // keeping an earlier item's text.
            if (obj != null) {
                objValue = obj.getValue();
                objName = obj.getName();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Example: an object with name "Account" and value "123" puts "123" in detailsValue
            // and "Account" in the name view.
            this.detailsValue.setText(objValue);
            this.mboundView1.setText(objName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): obj
        flag 1 (0x2L): null
    flag mapping end*/
}
