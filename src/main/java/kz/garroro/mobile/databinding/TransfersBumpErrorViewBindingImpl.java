/*
 * Shows a TransfersErrorObj's title in the label and forwards the button's click to the
 * TransfersErrorAct handler's onWillRetry. setAct and setObj set bits 0x1 and 0x2 and request a
 * rebind. executeBindings refreshes the label on an obj change or a full invalidation. It attaches
 * the click listener only on a full invalidation (bit 0x4), which the constructor triggers after
 * creating the listener. The handler is read on each click, so replacing it needs no rebind.
 */
package kz.garroro.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kz.garroro.mobile.modules.transfers.model.TransfersErrorAct;
import kz.garroro.mobile.modules.transfers.model.TransfersErrorObj;

public class TransfersBumpErrorViewBindingImpl extends TransfersBumpErrorViewBinding implements kz.garroro.mobile.generated.callback.OnClickListener.Listener {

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
    // variables
    private final android.view.View.OnClickListener mCallback91;

    public TransfersBumpErrorViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 is the root LinearLayout, 1 is the label and 2 is the button, matching
        // the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private TransfersBumpErrorViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
        mCallback91 = new kz.garroro.mobile.generated.callback.OnClickListener(this, 1);
        // Runs after the listener exists, because the first binding pass attaches it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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

    /**
     * Id 1 is act and id 2 is obj; any other id returns false. A value of the wrong type throws
     * ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setAct((TransfersErrorAct) variable);
        }
        else if (2 == variableId) {
            setObj((TransfersErrorObj) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAct(@Nullable TransfersErrorAct Act) {
        this.mAct = Act;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setObj(@Nullable TransfersErrorObj Obj) {
        this.mObj = Obj;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // act
        TransfersErrorAct act = mAct;
        // obj
        TransfersErrorObj obj = mObj;
        // obj.title
        CharSequence objTitle = null;
        // obj != null
        boolean objJavaLangObjectNull = false;

        // 0x6 means an obj change or a full invalidation. An act change (0x1) skips this step,
        // because the title does not depend on the handler.
        if ((dirtyFlags & 0x6L) != 0) {



                // obj != null
                objJavaLangObjectNull = (obj) != (null);
            // A null obj leaves objTitle null, which clears the label in the write below.
            if (objJavaLangObjectNull) {

                    // read obj.title
                    objTitle = obj.getTitle();
            }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.bumpStopErrorButton.setOnClickListener(mCallback91);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Goes through TextViewBindingAdapter.setText, which avoids re-setting text that
            // equals what is already shown.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.errorLabel, objTitle);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // act
        TransfersErrorAct act = mAct;
        // act != null
        boolean actJavaLangObjectNull = false;



        // A null handler makes the click do nothing, so clicks that arrive before setAct are
        // ignored.
        actJavaLangObjectNull = (act) != (null);
        if (actJavaLangObjectNull) {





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
