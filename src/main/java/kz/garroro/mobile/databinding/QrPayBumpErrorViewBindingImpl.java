/*
 * Binds a QR payment error layout, made of a LinearLayout root, a title label and one button, to
 * two variables: obj supplies the label text and act receives the button click. Each setter
 * records its variable as a bit in mDirtyFlags and requests a rebind. executeBindings later takes
 * and clears those bits and updates only the views they cover. The click listener is attached
 * once, on a full rebind, and looks up mAct at click time, so replacing act needs no view update.
 */
package kz.garroro.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kz.garroro.mobile.R;

/**
 * Shows the error title of obj and passes the button click to act.onWillRetry.
 */
public class QrPayBumpErrorViewBindingImpl extends QrPayBumpErrorViewBinding  implements kz.garroro.mobile.generated.callback.OnClickListener.Listener{

    /**
     * Both are null: the layout includes no other layouts and maps no view by id.
     */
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

    public QrPayBumpErrorViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three binding slots are used: 0 for the root, 1 for the label and 2 for the button, as
        // the private constructor casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private QrPayBumpErrorViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.bumpStopErrorButton.setTag(null);
        this.errorLabel.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new kz.garroro.mobile.generated.callback.OnClickListener(this, 1);
        // Runs only after mCallback1 is assigned, so the first pass has a listener to attach to
        // the button.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x4 alone already makes executeBindings do
                // everything that 0x1 or 0x2 would.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // Any set bit counts as pending, including 0x1, which leads to a pass that changes
                // no view.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 1 and 2 are the same ids that setAct and setObj pass to notifyPropertyChanged; any
        // other id is not handled and is reported as false.
        if (1 == variableId) {
            setAct((kz.garroro.mobile.modules.qr.view.model.QrErrorAct) variable);
        }
        else if (2 == variableId) {
            setObj((kz.garroro.mobile.modules.qr.view.model.QrErrorObj) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAct(@Nullable kz.garroro.mobile.modules.qr.view.model.QrErrorAct Act) {
        this.mAct = Act;
        synchronized(this) {
            // executeBindings never tests bit 0x1, so setting act alone leads to a pass that only
            // clears the flags; the new act takes effect at the next click.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setObj(@Nullable kz.garroro.mobile.modules.qr.view.model.QrErrorObj Obj) {
        this.mObj = Obj;
        synchronized(this) {
            // Example: with nothing else pending, the flags become 0x2. In executeBindings, 0x2 &
            // 0x6 is nonzero, so the label is updated, while 0x2 & 0x4 is zero, so the listener is
            // not set again.
            mDirtyFlags |= 0x2L;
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
            // The flags are copied and zeroed under the lock, so a setter called while the views
            // are being updated sets a fresh bit and gets its own later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        kz.garroro.mobile.modules.qr.view.model.QrErrorObj obj = mObj;
        java.lang.String objTitle = null;

        // 0x6 means obj changed (0x2) or a full rebind (0x4); the click reads mAct when it happens.
        if ((dirtyFlags & 0x6L) != 0) {
            if ((obj) != (null)) {
                objTitle = obj.getTitle();
            }
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Only the full-rebind bit attaches the listener, so it is set once after construction
            // and again after each invalidateAll.
            this.bumpStopErrorButton.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Without obj the label keeps its default text from the layout.
            if ((obj) != (null)) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.errorLabel, objTitle);
            }
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        kz.garroro.mobile.modules.qr.view.model.QrErrorAct act = mAct;
        // sourceId is not read because this button is the only view with the callback. A click
        // before any act is set, or after act is set to null, does nothing.
        if ((act) != (null)) {
            act.onWillRetry();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): act
        flag 1 (0x2L): obj
        flag 2 (0x4L): null
    flag mapping end*/
}
