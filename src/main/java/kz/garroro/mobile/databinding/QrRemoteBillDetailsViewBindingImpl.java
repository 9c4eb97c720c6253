/*
 * Concrete binding that fills one bill parameter row from obj. executeBindings reads the
 * parameter's name and value and writes them to the two text views. setObj sets bit 0x1 and
 * invalidateAll sets 0x2; either bit makes the next pass set both texts. Unlike the error view
 * binding, a null obj here overwrites the texts with null instead of leaving them unchanged.
 */
package kz.garroro.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kz.garroro.mobile.R;

/**
 * Shows the name and the value of one payment parameter of the bill.
 */
public class QrRemoteBillDetailsViewBindingImpl extends QrRemoteBillDetailsViewBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public QrRemoteBillDetailsViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots are used: the root, then the name and value views at 1 and 2, as the private
        // constructor casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private QrRemoteBillDetailsViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.parameterName.setTag(null);
        this.parameterValue.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x2 alone already makes the pass set both
                // texts.
                mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // Variable id 2 is obj, and setObj passes the same id to notifyPropertyChanged, while
        // obj's dirty bit is 0x1; the two numberings are separate.
        if (2 == variableId) {
            setObj((kz.garroro.mobile.modules.qr.model.QrBillPaymentParameter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setObj(@Nullable kz.garroro.mobile.modules.qr.model.QrBillPaymentParameter Obj) {
        this.mObj = Obj;
        synchronized(this) {
            // Example: with flags at 0, they become 0x1. In executeBindings, 0x1 & 0x3 is nonzero,
            // so both texts are set from the new parameter.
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
            // Zeroed under the lock, so a setObj during the pass sets its bit again for a later
            // pass.
            mDirtyFlags = 0;
        }
        kz.garroro.mobile.modules.qr.model.QrBillPaymentParameter obj = mObj;
        java.lang.String objName = null;
        java.lang.String objValue = null;

        if ((dirtyFlags & 0x3L) != 0) {
            if ((obj) != (null)) {
                objName = obj.getName();
                objValue = obj.getValue();
            }
            // When obj is null, objName and objValue stay null and both views are cleared, so the
            // row keeps no text from an earlier parameter.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.parameterName, objName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.parameterValue, objValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): obj
        flag 1 (0x2L): null
    flag mapping end*/
}
