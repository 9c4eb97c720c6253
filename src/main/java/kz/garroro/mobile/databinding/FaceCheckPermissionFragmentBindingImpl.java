/*
 * Concrete binding for the permission screen. It resolves five views, attaches two click listeners
 * once, and routes each click to the PermissionAct held in mAct. Each listener is created with
 * this binding and a source id. On click it calls back into _internalCallbackOnClick, which picks
 * the action by that id. Because the act is read at click time, replacing it through setAct takes
 * effect without touching the listeners. Two dirty bits are used: 0x1 for the act and 0x2 for
 * listener wiring that depends on no variable.
 */
package kz.garroro.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;

public class FaceCheckPermissionFragmentBindingImpl extends FaceCheckPermissionFragmentBinding implements kz.garroro.mobile.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the two views without click handling are found by id, at slots 3 and 4. The button
        // and the cancel text fill slots 1 and 2 through their binding tags.
        sViewsWithIds.put(R.id.face_image, 3);
        sViewsWithIds.put(R.id.permission_text, 4);
    }
    /**
     * Listener attached to the cancel text, created with source id 2.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback77;
    /**
     * Listener attached to the permission button, created with source id 1.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback76;

    public FaceCheckPermissionFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FaceCheckPermissionFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots map as 0 scanLayout, 1 permissionButton, 2 cancel, 3 faceImage and 4
        // permissionText.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.Button) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // The views that carried binding tags have them cleared once they have been mapped.
        this.cancel.setTag(null);
        this.permissionButton.setTag(null);
        this.scanLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback77 = new kz.garroro.mobile.generated.callback.OnClickListener(this, 2);
        mCallback76 = new kz.garroro.mobile.generated.callback.OnClickListener(this, 1);
        // Runs after both listeners are built, so the first pass has non-null listeners to attach.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the 0x2 bit, so the next pass attaches the listeners. executeBindings
                // acts on 0x2 alone.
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
        // 1 is the variable id of "act"
        if (1 == variableId) {
            setAct((kz.garroro.mobile.modules.common.facecheck.views.model.PermissionAct) variable);
        }
        else {
            // Any other id yields false, telling the caller this layout has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    public void setAct(@Nullable kz.garroro.mobile.modules.common.facecheck.views.model.PermissionAct Act) {
        this.mAct = Act;
        synchronized(this) {
            // Sets the act bit. executeBindings has no work tied to it, so the requested rebind
            // only clears flags.
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding are told that property 1, the act variable, changed.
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
            // Copying and clearing under the lock means that a bit set by setAct after this point
            // stays set for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after construction the flags are 0x2, so the listeners are attached. A later
        // setAct leaves 0x1, and since 0x1 & 0x2 is 0, the listeners stay as they are.
        if ((dirtyFlags & 0x2L) != 0) {
            this.cancel.setOnClickListener(mCallback77);
            this.permissionButton.setOnClickListener(mCallback76);
        }
    }

    /**
     * Called by the two listeners with the source id each was given: 1 for permissionButton, which
     * requests the permission, and 2 for cancel, which calls cancel.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            // mAct is copied into a local once, so the null check and the call use the same object
            // even if setAct runs meanwhile. With a null act the click does nothing.
            case 1: {
                // localize variables for thread safety
                kz.garroro.mobile.modules.common.facecheck.views.model.PermissionAct act = mAct;
                boolean act1 = false;
                act1 = (act) != (null);
                if (act1) {
                    act.requestPermission();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                kz.garroro.mobile.modules.common.facecheck.views.model.PermissionAct act = mAct;
                boolean act1 = false;
                act1 = (act) != (null);
                if (act1) {
                    act.cancel();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): act
        flag 1 (0x2L): null
    flag mapping end*/
}
