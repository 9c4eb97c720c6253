/*
 * Binds the update-app layout to a TransfersErrorObj, which supplies its title and description,
 * and a TransfersErrorAct, which handles its single button. setObj and setAct store the value, set
 * a dirty bit and request a rebind. executeBindings takes and clears mDirtyFlags under the lock
 * and falls back to string resources when obj or its fields are null. It sets the button listener
 * only on a full invalidate, and that listener forwards to _internalCallbackOnClick, which reads
 * mAct at click time and calls onWillRetry.
 */
package kz.garroro.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kz.garroro.mobile.R;

public class TransfersUpdateAppViewBindingImpl extends TransfersUpdateAppViewBinding implements kz.garroro.mobile.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no id map, the root and the three views are found only through their binding tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootView;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mWillRetryClickListener;
    /**
     * Starts with all bits set, so a bind is reported as pending from the start; the constructor's
     * invalidateAll then narrows the value to 0x4.
     */
    private long mDirtyFlags = -1L;

    public TransfersUpdateAppViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root at 0, then the title, description and button at 1, 2 and 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    /**
     * @param root The view that this ViewDataBinding will bind to.
     * @param bindings The views mapped from the inflated layout.
     */
    private TransfersUpdateAppViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.bumpStopErrorButton.setTag(null);
        this.rootView = (android.widget.LinearLayout) bindings[0];
        this.rootView.setTag(null);
        this.updateDescription.setTag(null);
        this.updateTitle.setTag(null);
        setRootTag(root);
        // listeners
        mWillRetryClickListener = new kz.garroro.mobile.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 alone covers both the texts (mask 0x6) and the listener (mask 0x4).
                mDirtyFlags = 4L;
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
        // Id 1 is act and id 2 is obj; any other id returns false and changes nothing.
        if (1 == variableId) {
            setAct((kz.garroro.mobile.modules.transfers.model.TransfersErrorAct) variable);
        }
        else if (2 == variableId) {
            setObj((kz.garroro.mobile.modules.transfers.model.TransfersErrorObj) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAct(@Nullable kz.garroro.mobile.modules.transfers.model.TransfersErrorAct Act) {
        this.mAct = Act;
        synchronized(this) {
            // A new act needs no view update: no branch reads 0x1 alone, and the listener fetches
            // mAct when clicked.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setObj(@Nullable kz.garroro.mobile.modules.transfers.model.TransfersErrorObj Obj) {
        this.mObj = Obj;
        synchronized(this) {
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
            dirtyFlags = mDirtyFlags;
            // Clearing inside the lock lets a setter that runs during binding leave a fresh bit
            // for the next pass.
            mDirtyFlags = 0;
        }
        kz.garroro.mobile.modules.transfers.model.TransfersErrorAct act = mAct;
        kz.garroro.mobile.modules.transfers.model.TransfersErrorObj obj = mObj;
        java.lang.String objDescription = null;
        boolean objTitleNull = false;
        java.lang.String objTitleUpdateTitle = null;
        boolean objDescriptionNull = false;
        java.lang.String objTitle = null;
        java.lang.String objDescriptionUpdateDescription = null;

        if ((dirtyFlags & 0x6L) != 0) {


            // A null obj leaves both values null, so both texts fall back to their resource
            // strings.
            if (obj != null) {
                    // read obj.title
                    objTitle = obj.getTitle();
                    // read obj.description
                    objDescription = obj.getDescription();
            }
                    // read obj.title == null
                    objTitleNull = (objTitle) == (null);
                    // read obj.description == null
                    objDescriptionNull = (objDescription) == (null);
            // These bits go only into the local copy and record the outcome of the two null tests.
            if ((dirtyFlags & 0x6L) != 0) {
                if(objTitleNull) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if(objDescriptionNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                // read obj.title == null ? @string/transfer_app_update_title : obj.title
                objTitleUpdateTitle = ((objTitleNull) ? (updateTitle.getResources().getString(R.string.transfer_app_update_title)) : (objTitle));

                // read obj.description == null ? @string/transfer_app_update_description : obj.description
                objDescriptionUpdateDescription = ((objDescriptionNull) ? (updateDescription.getResources().getString(R.string.transfer_app_update_description)) : (objDescription));
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Attached only on a full invalidate, because the listener object never changes.
            this.bumpStopErrorButton.setOnClickListener(mWillRetryClickListener);
        }
        // Example: an obj with a title and a null description shows its own title and the
        // transfer_app_update_description string; a null obj shows both resource strings.
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.updateDescription, objDescriptionUpdateDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.updateTitle, objTitleUpdateTitle);
        }
    }

    /**
     * Neither sourceId nor the clicked view is consulted; every click routed here calls
     * onWillRetry, provided an act is set.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // act
        kz.garroro.mobile.modules.transfers.model.TransfersErrorAct act = mAct;
        // act != null
        boolean actNull = false;



        actNull = (act) != (null);
        if (actNull) {
            // act.onWillRetry()
            act.onWillRetry();
        }
    }

}
