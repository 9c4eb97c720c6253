/*
 * Fills the app-update screen from an error object and forwards presses of its button to a retry
 * handler. setAct and setObj store the value, set bit 0x1 or 0x2 in mDirtyFlags and request a
 * rebind. executeBindings swaps the flags out under the lock and, when obj changed or on a full
 * rebind, writes the title and description, putting string resources in place of any null. The
 * button listener is set only on a full rebind and calls act.onWillRetry() at press time.
 */
package kz.garroro.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kz.garroro.mobile.R;

public class PublicservicesUpdateAppViewBindingImpl extends PublicservicesUpdateAppViewBinding implements kz.garroro.mobile.generated.callback.OnClickListener.Listener {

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
    @Nullable
    private final android.view.View.OnClickListener mCallback12;

    public PublicservicesUpdateAppViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four views: index 0 is the root LinearLayout, 1 the title, 2 the description and 3 the
        // button, matching the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PublicservicesUpdateAppViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.bumpStopErrorButton.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.updateDescription.setTag(null);
        this.updateTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback12 = new kz.garroro.mobile.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A plain assignment suffices, since 0x4 alone reaches both the listener branch
                // and the 0x6 text branch.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 1 and 2 are the act and obj variables; any other id returns false, and a wrong value
        // type fails the cast.
        if (1 == variableId) {
            setAct((kz.garroro.mobile.modules.publicservices.model.PublicServicesErrorAct) variable);
        }
        else if (2 == variableId) {
            setObj((kz.garroro.mobile.modules.publicservices.model.PublicServicesErrorObj) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAct(@Nullable kz.garroro.mobile.modules.publicservices.model.PublicServicesErrorAct Act) {
        this.mAct = Act;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        // The rebind runs later, so several setter calls in a row are written to the views in one
        // executeBindings pass.
        super.requestRebind();
    }
    public void setObj(@Nullable kz.garroro.mobile.modules.publicservices.model.PublicServicesErrorObj Obj) {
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
            // Clearing under the lock keeps bits set by a concurrent setter for the next pass.
            mDirtyFlags = 0;
        }
        kz.garroro.mobile.modules.publicservices.model.PublicServicesErrorAct mAct = this.mAct;
        kz.garroro.mobile.modules.publicservices.model.PublicServicesErrorObj mObj = this.mObj;
        java.lang.String descriptionText = null;
        java.lang.CharSequence titleText = null;
        java.lang.String title = null;
        boolean objDescriptionNull = false;
        java.lang.String description = null;
        boolean objTitleNull = false;

        // An act-only change (0x1) skips this block, because act is used only when the button is
        // pressed.
        if ((dirtyFlags & 0x6L) != 0) {



                // A null obj leaves title and description null, so both fall back to the resource
                // strings.
                if (mObj != null) {
                    // read obj.title
                    title = mObj.getTitle();
                    // read obj.description
                    description = mObj.getDescription();
                }


                // read obj.title == null
                objTitleNull = (title) == (null);
                // read obj.description == null
                objDescriptionNull = (description) == (null);
            if((dirtyFlags & 0x6L) != 0) {
                if(objTitleNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(objDescriptionNull) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }

                // read obj.description == null ? @string/app_update_description : obj.description
                descriptionText = objDescriptionNull ? this.updateDescription.getResources().getString(R.string.app_update_description) : description;
                // read obj.title == null ? @string/app_update_title : obj.title
                titleText = objTitleNull ? this.updateTitle.getResources().getString(R.string.app_update_title) : title;
        }

        if ((dirtyFlags & 0x4L) != 0) {

            // Only a full rebind attaches the listener; it reads act at press time, so setAct
            // needs no rebinding of the button.
            this.bumpStopErrorButton.setOnClickListener(mCallback12);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.updateDescription, descriptionText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.updateTitle, titleText);
        }
    }
    // --------------------
    // listener Impl
    // --------------------
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {

        // With a null act a press does nothing.
        kz.garroro.mobile.modules.publicservices.model.PublicServicesErrorAct mAct = this.mAct;
        // mAct != null
        boolean mActOnWillRetryJavaLangObjectNull = false;

        mActOnWillRetryJavaLangObjectNull = (mAct) != (null);
        if (mActOnWillRetryJavaLangObjectNull) {


            mAct.onWillRetry();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: act
        0x2L: obj
        0x4L: full rebind
    */
}
