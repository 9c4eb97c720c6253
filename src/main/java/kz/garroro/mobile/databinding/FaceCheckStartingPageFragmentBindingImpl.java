/*
 * Concrete binding for the face check starting page. It copies six strings from the data object
 * into six text views and hides or shows faceCheckZero and its dot according to camera permission.
 * It also forwards clicks on faceCheckButton to startFaceCheckRecognition on the action object.
 * setAct and setObj store a value, set a bit in mDirtyFlags and request a rebind. executeBindings
 * later takes and clears those bits in one locked step, then updates only the views whose inputs
 * are marked. Every read and write of mDirtyFlags synchronizes on this, so setters and the rebind
 * always see a consistent set of bits.
 */
package kz.garroro.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kz.garroro.mobile.R;

public class FaceCheckStartingPageFragmentBindingImpl extends FaceCheckStartingPageFragmentBinding implements kz.garroro.mobile.generated.callback.OnClickListener.Listener {

    /**
     * sIncludes is null, so no included layouts are mapped. sViewsWithIds assigns slots 8 to 17 of
     * the bindings array to views found by id. Slots 0 to 7 hold the root and the views located by
     * binding tag.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scroll, 8);
        sViewsWithIds.put(R.id.face_check_one_dot, 9);
        sViewsWithIds.put(R.id.face_check_one_img, 10);
        sViewsWithIds.put(R.id.step_one_ok, 11);
        sViewsWithIds.put(R.id.step_one_fail, 12);
        sViewsWithIds.put(R.id.face_check_two_dot, 13);
        sViewsWithIds.put(R.id.face_check_two_img, 14);
        sViewsWithIds.put(R.id.step_two_ok, 15);
        sViewsWithIds.put(R.id.step_two_fail, 16);
        sViewsWithIds.put(R.id.divider, 17);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private final kz.garroro.mobile.generated.callback.OnClickListener mCallback2;

    /**
     * mapBindings walks the view tree under root and fills an 18-slot array: 8 slots for the root
     * and the tagged views, and 10 for the ids listed above, indices 0 to 17.
     */
    public FaceCheckStartingPageFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    /**
     * Each slot is cast to the type the superclass expects, and the index decides which view lands
     * in which field: for example, slot 17 becomes divider and slot 7 becomes faceCheckButton.
     */
    private FaceCheckStartingPageFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[17]
            , (android.widget.Button) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (android.widget.TextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (android.widget.ScrollView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[16]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[15]
            );
        // The tags that mapBindings used to locate these views are reset to null once the views
        // are captured.
        this.faceCheckButton.setTag(null);
        this.faceCheckOne.setTag(null);
        this.faceCheckTitle.setTag(null);
        this.faceCheckTitleDesc.setTag(null);
        this.faceCheckTwo.setTag(null);
        this.faceCheckZero.setTag(null);
        this.faceCheckZeroDot.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // setRootTag stores this binding on the root view, so that view can be mapped back to this
        // binding.
        setRootTag(root);
        // listeners
        mCallback2 = new kz.garroro.mobile.generated.callback.OnClickListener(this, 1);
        // Marks everything dirty so the first executeBindings sets the click listener and writes
        // all texts, even before any variable is set.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setAct((kz.garroro.mobile.modules.common.facecheck.views.model.FaceCheckStartingPageAct) variable);
        }
        else if (2 == variableId) {
            setObj((kz.garroro.mobile.modules.common.facecheck.views.model.FaceCheckStartingPageObj) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x1 lies outside both masks tested in executeBindings, so a new action object updates no
     * view: with dirtyFlags 0x1, both 0x1 & 0x6 and 0x1 & 0x4 are zero. The click handler instead
     * reads mAct at click time, so a click still reaches the latest action.
     */
    public void setAct(@Nullable kz.garroro.mobile.modules.common.facecheck.views.model.FaceCheckStartingPageAct Act) {
        this.mAct = Act;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Reports the change under id 1, the same id setVariable uses for act.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    /**
     * Bit 0x2 falls inside mask 0x6, so the next executeBindings rereads every getter of the new
     * object and rewrites all six texts and both visibilities.
     */
    public void setObj(@Nullable kz.garroro.mobile.modules.common.facecheck.views.model.FaceCheckStartingPageObj Obj) {
        this.mObj = Obj;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    // no observable fields are bound in this layout
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Bits are copied and cleared in one locked step. A setter that runs during the rest of
        // this pass sets fresh bits and calls requestRebind again, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean objCameraAccess = false;
        // The fields are read into locals once, so the whole pass works on one pair of objects
        // even if a setter replaces them meanwhile.
        kz.garroro.mobile.modules.common.facecheck.views.model.FaceCheckStartingPageAct act = mAct;
        kz.garroro.mobile.modules.common.facecheck.views.model.FaceCheckStartingPageObj obj = mObj;
        int objCameraAccessViewGONEViewVISIBLE = 0;
        java.lang.String objStepZero = null;
        java.lang.String objStepTwo = null;
        java.lang.String objTitle = null;
        java.lang.String objButtonText = null;
        java.lang.String objStepOne = null;
        java.lang.String objTitleDesc = null;

        if ((dirtyFlags & 0x6L) != 0) {



                // With a null obj, all strings stay null and objCameraAccess stays false, so the
                // texts are set to null and faceCheckZero and its dot become visible.
                if (obj != null) {
                    // read obj.stepZero
                    objStepZero = obj.getStepZero();
                    // read obj.stepTwo
                    objStepTwo = obj.getStepTwo();
                    // read obj.title
                    objTitle = obj.getTitle();
                    // read obj.buttonText
                    objButtonText = obj.getButtonText();
                    // read obj.stepOne
                    objStepOne = obj.getStepOne();
                    // read obj.titleDesc
                    objTitleDesc = obj.getTitleDesc();
                    // read obj.cameraAccessPermitted
                    objCameraAccess = obj.getCameraAccessPermitted();
                }
            if((dirtyFlags & 0x6L) != 0) {
                if(objCameraAccess) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read obj.cameraAccessPermitted ? View.GONE : View.VISIBLE
                objCameraAccessViewGONEViewVISIBLE = ((objCameraAccess) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Only a full refresh sets the listener; because the listener reads mAct itself, a
            // change of act never needs it reset.
            this.faceCheckButton.setOnClickListener(mCallback2);
        }
        // Uses the same mask as the read block above, so views are written only when their values
        // were just read; otherwise the null defaults would blank them.
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.faceCheckButton, objButtonText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.faceCheckOne, objStepOne);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.faceCheckTitle, objTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.faceCheckTitleDesc, objTitleDesc);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.faceCheckTwo, objStepTwo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.faceCheckZero, objStepZero);
            this.faceCheckZero.setVisibility(objCameraAccessViewGONEViewVISIBLE);
            this.faceCheckZeroDot.setVisibility(objCameraAccessViewGONEViewVISIBLE);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // act
        kz.garroro.mobile.modules.common.facecheck.views.model.FaceCheckStartingPageAct act = mAct;
        // act != null
        boolean actJavaLangObjectNull = false;



        // A null act turns the click into a no-op instead of a NullPointerException.
        actJavaLangObjectNull = (act) != (null);
        if (actJavaLangObjectNull) {



            act.startFaceCheckRecognition();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): act
        flag 1 (0x2L): obj
        flag 2 (0x4L): null
        flag 3 (0x8L): obj.cameraAccessPermitted ? View.GONE : View.VISIBLE
        flag 4 (0x10L): obj.cameraAccessPermitted ? View.GONE : View.VISIBLE
    flag mapping end*/
}
