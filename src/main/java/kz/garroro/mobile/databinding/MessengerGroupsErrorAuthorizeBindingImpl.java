/*
 * Connects a layout made of a root LinearLayout and one button to a GroupsErrorItemAct, so that
 * tapping the button calls the act's onWillAuthorize. The constructor maps both views, clears
 * their tags, builds one click callback and marks the binding fully dirty. The pending rebind then
 * runs executeBindings, which attaches that callback to the button when the full-rebind flag 0x2
 * is set. setAct only raises flag 0x1 and asks for a rebind, because the click handler reads mAct
 * when the click happens. Every read or write of mDirtyFlags happens under the instance lock.
 */
package kz.garroro.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MessengerGroupsErrorAuthorizeBindingImpl extends MessengerGroupsErrorAuthorizeBinding implements kz.garroro.mobile.generated.callback.OnClickListener.Listener {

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
    // listeners
    private final android.view.View.OnClickListener mCallback28;

    public MessengerGroupsErrorAuthorizeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings looks for 2 tagged views, at indexes 0 and 1, under the root. There are no
        // included layouts and no views found by id alone, so both static tables are null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private MessengerGroupsErrorAuthorizeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local observable fields means onFieldChange is never given any work. bindings[1]
        // becomes the inherited authButton field.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            );
        this.authButton.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback28 = new kz.garroro.mobile.generated.callback.OnClickListener(this, 1);
        // Sets flag 0x2 so that the first executeBindings attaches the click listener to the
        // button.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assignment replaces the flags instead of adding to them, so a pending 0x1
                // is dropped. executeBindings acts only on 0x2, so nothing is lost.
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
        // Variable id 1 is the act. Any other id returns false, which tells the caller this layout
        // has no such variable.
        if (1 == variableId) {
            setAct((kz.garroro.mobile.modules.messenger.views.bindings.GroupsErrorItemAct) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAct(@Nullable kz.garroro.mobile.modules.messenger.views.bindings.GroupsErrorItemAct Act) {
        this.mAct = Act;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property id 1 is the same id that setVariable accepts.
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
            // The flags are copied and cleared in one locked step. A flag set by another thread
            // after this point stays pending and triggers a later rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        kz.garroro.mobile.modules.messenger.views.bindings.GroupsErrorItemAct act = mAct;
        // The listener object never changes, so it is attached only on a full rebind. Later act
        // changes do not reattach it.
        if ((dirtyFlags & 0x2L) != 0) {

            this.authButton.setOnClickListener(mCallback28);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // act
        kz.garroro.mobile.modules.messenger.views.bindings.GroupsErrorItemAct act = mAct;
        // act != null
        boolean actJavaLangObjectNull = false;



        // mAct is read once into a local, so a concurrent setAct cannot null it between the check
        // and the call. A click while no act is set does nothing.
        actJavaLangObjectNull = (act) != (null);
        if (actJavaLangObjectNull) {


            act.onWillAuthorize();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): act
        flag 1 (0x2L): null
    flag mapping end*/
}
