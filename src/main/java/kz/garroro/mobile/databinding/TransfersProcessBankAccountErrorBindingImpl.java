/*
 * Concrete binding for the bank account error row. sViewsWithIds is null, so mapBindings finds the
 * root and the button by their binding tags as slots 0 and 1. The constructor creates one
 * OnClickListener with source id 1 that routes clicks to _internalCallbackOnClick, and
 * invalidateAll sets flag 0x2 so that the first executeBindings attaches it to the button. setAct
 * only stores the action and sets flag 0x1. The click handler reads mAct at click time, so a later
 * setAct takes effect without reattaching the listener.
 */
package kz.garroro.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.generated.callback.OnClickListener;
import kz.garroro.mobile.modules.transfers.process.views.bindings.BankAccountErrorAct;

/**
 * Binds the bank accounts error row: the retry button calls act.refreshBankAccounts().
 */
public class TransfersProcessBankAccountErrorBindingImpl extends TransfersProcessBankAccountErrorBinding implements OnClickListener.Listener {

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
    private final android.widget.Button mboundView1;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback;

    public TransfersProcessBankAccountErrorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root at 0 and the button at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private TransfersProcessBankAccountErrorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.Button) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new OnClickListener(this, 1);
        // Runs after mCallback is created, because the rebind it schedules attaches that listener.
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
                // Sets exactly 0x2, the listener flag. executeBindings has no work for 0x1, so
                // this only makes the listener get attached again.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the id for act; any other id returns false, telling the caller this layout has no
        // such variable.
        if (1 == variableId) {
            setAct((BankAccountErrorAct) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAct(@Nullable BankAccountErrorAct Act) {
        // The field is written before notifyPropertyChanged, so listeners for property 1 read the
        // new value.
        this.mAct = Act;
        synchronized(this) {
            // OR keeps 0x2 set if the first listener attach is still pending.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a setAct during execution marks
            // them again for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
        if ((dirtyFlags & 0x2L) != 0) {
            // The listener reads mAct at click time, so it is attached once.
            this.mboundView1.setOnClickListener(mCallback);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        BankAccountErrorAct act = mAct;
        // A click before any setAct, or after setAct(null), does nothing.
        if ((act) != (null)) {
            act.refreshBankAccounts();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): act
        flag 1 (0x2L): null
    flag mapping end*/
}
