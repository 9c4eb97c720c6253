/*
 * Implements the error binding: the label shows obj's title, and a click on the button calls
 * act.onWillRetry. Setters mark a dirty bit and request a rebind. executeBindings takes and clears
 * the bits under a lock. It rewrites the label when obj changed or on a full pass, and attaches
 * the button listener only on a full pass.
 */
package kz.garroro.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.generated.callback.OnClickListener;

public class PublicservicesBumpErrorFragmentBindingImpl extends PublicservicesBumpErrorFragmentBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // There are no id-only views: each of the three mapped views is found through its binding
        // tag.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback61;

    public PublicservicesBumpErrorFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 is the root LinearLayout, 1 is the label and 2 is the button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PublicservicesBumpErrorFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the lookup tags once mapBindings has located the views.
        this.bumpStopErrorButton.setTag(null);
        this.errorLabel.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback61 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls inside both the label mask 0x6 and the listener mask 0x4, so this one
                // bit forces a full pass.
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
        // 1 selects act and 2 selects obj; other ids report false without changing anything.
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
            // Setting act changes no views; it is read only when the button is clicked.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setObj(@Nullable kz.garroro.mobile.modules.publicservices.model.PublicServicesErrorObj Obj) {
        this.mObj = Obj;
        synchronized(this) {
            // 0x2 falls inside mask 0x6, so the next pass rewrites the label but leaves the
            // listener alone.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so field changes are never handled.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // act != null
        boolean actJavaLangObjectNull = false;
        // act
        kz.garroro.mobile.modules.publicservices.model.PublicServicesErrorAct Act = mAct;


        // Reads act at click time; a null act turns the click into a no-op.
        actJavaLangObjectNull = (Act) != (null);
        if (actJavaLangObjectNull) {




            Act.onWillRetry();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Zeroing inside the lock keeps any bits set by concurrent setters for the following
            // pass.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // act
        kz.garroro.mobile.modules.publicservices.model.PublicServicesErrorAct Act = mAct;
        // obj != null
        boolean objJavaLangObjectNull = false;
        // obj
        kz.garroro.mobile.modules.publicservices.model.PublicServicesErrorObj Obj = mObj;
        // obj.title
        java.lang.String objTitle = null;

        if ((dirtyFlags & 0x6L) != 0) {


            // A null obj leaves objTitle null, so the label is given null text.
            objJavaLangObjectNull = (Obj) != (null);
            if (objJavaLangObjectNull) {


                objTitle = Obj.getTitle();
            }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.bumpStopErrorButton.setOnClickListener(mCallback61);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.errorLabel, objTitle);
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
