/*
 * Binds the default-account widget layout: it finds the views, passes them to the base class, and
 * attaches one click listener to the source-target form that calls the bound act's
 * onChangeAccount. A long of dirty flags, guarded by the instance lock, records pending work.
 * setAct and invalidateAll set bits and request a rebind; executeBindings copies the flags, clears
 * them, and attaches the listener only when bit 0x2 is set. The click callback reads mAct when the
 * tap happens, so a later setAct changes the target without attaching the listener again.
 */
package kz.garroro.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kz.garroro.mobile.R;
import kz.garroro.mobile.generated.callback.OnClickListener;

public class TransfersVectorDefaultAccountWidgetBindingImpl extends TransfersVectorDefaultAccountWidgetBinding implements OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each view id maps to a slot in the bindings array. Slots 0 and 1 are not in this map;
        // the constructor reads them as the root layout and the source-target form.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.source_target, 2);
        sViewsWithIds.put(R.id.menu_icon, 3);
        sViewsWithIds.put(R.id.error, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @Nullable
    private final android.view.View.OnClickListener sourceTargetClickListener;

    public TransfersVectorDefaultAccountWidgetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 5-slot array: slots 2 to 4 come from the ids above, and the root and
        // form fill slots 0 and 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private TransfersVectorDefaultAccountWidgetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are watched, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Tags on the root and the form are cleared once the views are mapped.
        this.rootLayout.setTag(null);
        this.sourceTargetForm.setTag(null);
        setRootTag(root);
        // listeners
        sourceTargetClickListener = new OnClickListener(this, 1);
        // This leaves bit 0x2 pending, so the first executeBindings attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are assigned, not ORed, so a pending act bit 0x1 is dropped here;
                // executeBindings reads no view value from act.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones start value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is act. Any other id returns false, so the caller can tell this layout has
        // no such variable.
        if (1 == variableId) {
            setAct((kz.garroro.mobile.modules.transfers.process.views.bindings.VectorAccountAct) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAct(@Nullable kz.garroro.mobile.modules.transfers.process.views.bindings.VectorAccountAct Act) {
        this.mAct = Act;
        synchronized(this) {
            // Only the act bit is marked. executeBindings applies nothing for 0x1, so this rebind
            // just clears the flag, while notifyPropertyChanged(1) still informs observers.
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
            // The flags are copied and cleared under the lock, so a bit set while views are being
            // updated stays for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        kz.garroro.mobile.modules.transfers.process.views.bindings.VectorAccountAct act = mAct;


        // After construction the flags are 0x2, so the listener is attached. A later setAct alone
        // gives 0x1 and skips this block.
        if ((dirtyFlags & 0x2L) != 0) {

            this.sourceTargetForm.setOnClickListener(sourceTargetClickListener);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // act
        kz.garroro.mobile.modules.transfers.process.views.bindings.VectorAccountAct act = mAct;
        // act != null
        boolean actJavaLangObjectNull = false;



        // If no act is bound, the tap is ignored.
        actJavaLangObjectNull = (act) != (null);
        if (actJavaLangObjectNull) {


            act.onChangeAccount();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): act
        flag 1 (0x2L): null
    flag mapping end*/
}
