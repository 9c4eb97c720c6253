/*
 * Shows one offer row: the obj view data supplies the description, title and image URL, and the
 * act handler receives taps anywhere on the row. Each setter stores its variable, raises a bit in
 * mDirtyFlags and requests a rebind. executeBindings then snapshots and clears those bits and
 * updates only the views they cover. The click listener is attached once, on the full rebind the
 * constructor triggers, and looks up mAct and mObj at tap time.
 */
package kz.garroro.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class QrScanOfferWidgetItemBindingImpl extends QrScanOfferWidgetItemBinding implements kz.garroro.mobile.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with an id but no expression; the arrow takes slot 4 of the five-slot array that
        // mapBindings fills, after the root (0), icon (1), title (2) and description (3).
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(kz.garroro.mobile.R.id.arrow_right, 4);
    }
    // listeners
    private final android.view.View.OnClickListener mCallback115;

    public QrScanOfferWidgetItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private QrScanOfferWidgetItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (kz.garroro.mobile.view.widgets.IconView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            );
        this.description.setTag(null);
        this.img.setTag(null);
        this.offer.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        mCallback115 = new kz.garroro.mobile.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Replaces any pending bits with the full-rebind bit 0x4, which executeBindings
                // treats as covering both the obj views and the listener.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
            setAct((kz.garroro.mobile.modules.qr.view.model.OfferAct) variable);
        }
        else if (2 == variableId) {
            setObj((kz.garroro.mobile.core.pcm.view.model.offers.PcmOfferItemViewData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAct(@Nullable kz.garroro.mobile.modules.qr.view.model.OfferAct Act) {
        // Setting only act changes no view, because executeBindings reacts to 0x2 and 0x4; the new
        // handler is used at the next tap.
        this.mAct = Act;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setObj(@Nullable kz.garroro.mobile.core.pcm.view.model.offers.PcmOfferItemViewData Obj) {
        this.mObj = Obj;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass was given zero local fields, so nothing is observed and this always
        // returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the bits under the lock means a setter running during this pass
        // raises fresh bits and schedules another pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        kz.garroro.mobile.modules.qr.view.model.OfferAct act = mAct;
        kz.garroro.mobile.core.pcm.view.model.offers.PcmOfferItemViewData obj = mObj;

        java.lang.String objDesc = null;
        boolean ObjDescNull = false;
        boolean ObjTitleNull = false;
        java.lang.String objImageUrl = null;
        int descVISIBLEDescNullVISIBLEGONE = 0;
        int titletitleObjTitleNullMaxLines2MaxLines1 = 0;
        java.lang.String objTitle = null;

        // Runs when obj changed (0x2) or on a full rebind (0x4). With a null obj all three strings
        // stay null, so the description is hidden and the title emptied.
        if ((dirtyFlags & 0x6L) != 0) {



                if (obj != null) {
                    // read obj.desc
                    objDesc = obj.getDesc();
                    // read obj.title
                    objTitle = obj.getTitle();
                    // read obj.imageUrl
                    objImageUrl = obj.getImageUrl();
                }


                // read TextUtils.isEmpty(obj.desc)
                ObjDescNull = android.text.TextUtils.isEmpty(objDesc);
                // read obj.title != null
                ObjTitleNull = (objTitle) != (null);
            if((dirtyFlags & 0x6L) != 0) {
                if(ObjDescNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(ObjTitleNull) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read TextUtils.isEmpty(obj.desc) ? View.GONE : View.VISIBLE
                descVISIBLEDescNullVISIBLEGONE = ((ObjDescNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read obj.title != null ? 1 : 2
                titletitleObjTitleNullMaxLines2MaxLines1 = ((ObjTitleNull) ? (1) : (2));
        }

        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.description, objDesc);
            this.description.setVisibility(descVISIBLEDescNullVISIBLEGONE);
            kz.garroro.mobile.view.widgets.IconViewKt.bindIconUrl(this.img, objImageUrl);
            this.title.setMaxLines(titletitleObjTitleNullMaxLines2MaxLines1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, objTitle);
        }
        // Only a full rebind attaches the listener; because it reads mAct and mObj per tap, later
        // setters need not reattach it.
        if ((dirtyFlags & 0x4L) != 0) {

            this.offer.setOnClickListener(mCallback115);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // act
        kz.garroro.mobile.modules.qr.view.model.OfferAct act = mAct;
        // obj
        kz.garroro.mobile.core.pcm.view.model.offers.PcmOfferItemViewData obj = mObj;
        // obj != null
        boolean objJavaLangObjectNull = false;



        // A tap does nothing unless both obj and act are non-null; then act.onOfferClick receives
        // the current obj.
        objJavaLangObjectNull = (obj) != (null);
        if (objJavaLangObjectNull) {




            // act != null
            boolean actJavaLangObjectNull = false;



            actJavaLangObjectNull = (act) != (null);
            if (actJavaLangObjectNull) {


                act.onOfferClick(obj);
            }
        }
    }

    // dirty flag
    private  long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): act
        flag 1 (0x2L): obj
        flag 2 (0x4L): full rebind
        flag 3 (0x8L): TextUtils.isEmpty(obj.desc) false
        flag 4 (0x10L): TextUtils.isEmpty(obj.desc) true
        flag 5 (0x20L): obj.title != null false
        flag 6 (0x40L): obj.title != null true
    flag mapping end*/
}
