/*
 * Concrete binding for the update-available layout: a LinearLayout root and one button, with act
 * as its only variable. The button gets a single OnClickListener built around this binding with
 * source id 1. Each click goes through _internalCallbackOnClick to whatever act is current at that
 * moment. Bit 0x1 records a change of act and 0x2 a full rebind; only 0x2 makes executeBindings
 * touch a view.
 */
package kz.garroro.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kz.garroro.mobile.R;

/**
 * Passes the click of the update button to act.onWillRetry.
 */
public class QrPayUpdateAvailableBindingImpl extends QrPayUpdateAvailableBinding  implements kz.garroro.mobile.generated.callback.OnClickListener.Listener{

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
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public QrPayUpdateAvailableBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots are used: 0 for the root LinearLayout and 1 for the button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private QrPayUpdateAvailableBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            );
        this.updateButton.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new kz.garroro.mobile.generated.callback.OnClickListener(this, 1);
        // Sets the full-rebind bit after mCallback1 exists, so the first pass has a listener to
        // attach.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 outright drops a pending 0x1, which executeBindings would ignore
                // anyway.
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
        // 1 is the id that setAct also passes to notifyPropertyChanged; other ids are reported as
        // not handled.
        if (1 == variableId) {
            setAct((kz.garroro.mobile.modules.qr.view.model.QrErrorAct) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAct(@Nullable kz.garroro.mobile.modules.qr.view.model.QrErrorAct Act) {
        this.mAct = Act;
        synchronized(this) {
            // Example: with nothing else pending, the flags become 0x1. Since 0x1 & 0x2 is zero,
            // the next pass only clears the flags, and the new act is used at the next click.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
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
            // The flags are taken and cleared under the lock, so a change during the pass sets a
            // new bit for a later one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // The listener is attached only on a full rebind; the click reads mAct when it happens.
            this.updateButton.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        kz.garroro.mobile.modules.qr.view.model.QrErrorAct act = mAct;
        // sourceId is not read, since only one view uses this callback. A null act makes the click
        // a no-op.
        if ((act) != (null)) {
            act.onWillRetry();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): act
        flag 1 (0x2L): null
    flag mapping end*/
}
