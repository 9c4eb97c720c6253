/*
 * Binds one public-service entry to a row made of an icon, a title and a description, and forwards
 * taps on the row to a handler. setAct and setObj store the handler (act) or the entry (obj), set
 * a bit in mDirtyFlags and request a rebind. executeBindings later takes and clears those bits
 * under the object's lock and pushes only the affected values into the views. The click listener
 * is attached once, on a full rebind, and reads act and obj only when the tap happens, so
 * replacing act needs no view update.
 */
package kz.garroro.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Implementing the click Listener lets the OnClickListener created in the constructor route taps
 * back into _internalCallbackOnClick on this object.
 */
public class PublicservicesServiceItemBindingImpl extends PublicservicesServiceItemBinding implements kz.garroro.mobile.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Both stay null, so mapBindings gets no included layouts and no extra id-to-index table.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback113;

    public PublicservicesServiceItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 is the number of bound views; mapBindings returns them in an array indexed 0 to 3,
        // which the private constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PublicservicesServiceItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked, which is why onFieldChange returns false.
        // Index 3 is the description, 1 the icon and 2 the title; passing them in another order
        // would still compile but bind the wrong views.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (kz.garroro.mobile.view.widgets.IconView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Resets the tags that mapBindings used to find each view.
        this.serviceItemDescription.setTag(null);
        this.serviceItemIcon.setTag(null);
        this.serviceItemTitle.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback113 = new kz.garroro.mobile.generated.callback.OnClickListener(this, 1);
        // Sets the full-rebind bit, so the first executeBindings attaches the click listener and
        // fills the texts even if no setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x4 alone reaches every branch: executeBindings
                // tests either 0x4 or the 0x6 mask that includes it.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, including an act-only change (0x1) that executeBindings
            // will consume without touching a view.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 1 and 2 are the act and obj variables; any other id is refused with false, and a
        // value of the wrong type fails the cast with ClassCastException.
        if (1 == variableId) {
            setAct((kz.garroro.mobile.modules.publicservices.view.ServiceItemAct) variable);
        }
        else if (2 == variableId) {
            setObj((kz.garroro.mobile.modules.publicservices.model.ServiceItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAct(@Nullable kz.garroro.mobile.modules.publicservices.view.ServiceItemAct Act) {
        this.mAct = Act;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged tells observers of this binding about the new value; requestRebind
        // schedules executeBindings instead of updating views now.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setObj(@Nullable kz.garroro.mobile.modules.publicservices.model.ServiceItem Obj) {
        this.mObj = Obj;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 there are no observed fields, so no change can come in
        // here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a setter running at the same time sets its
            // bit in the fresh mDirtyFlags and is handled by the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        kz.garroro.mobile.modules.publicservices.view.ServiceItemAct mAct = this.mAct;
        kz.garroro.mobile.modules.publicservices.model.ServiceItem mObj = this.mObj;
        int objDescriptionTrimLength = 0;
        boolean objDescriptionNotNullObjDescriptionTrimLengthGt01 = false;
        java.lang.String objDescription = null;
        boolean objDescriptionNull = false;
        java.lang.String objIconUrl = null;
        boolean objDescriptionNotNullObjDescriptionTrimLengthGt0Int8 = false;
        java.lang.String objDescriptionTrim = null;
        java.lang.String objTitle = null;

        // 0x6 covers obj (0x2) and full rebind (0x4); an act-only change skips all reads.
        if ((dirtyFlags & 0x6L) != 0) {



                // With a null obj the icon URL, title and description all stay null, so both texts
                // are cleared and the description is hidden.
                if (mObj != null) {
                    // read obj.iconUrl
                    objIconUrl = mObj.getIconUrl();
                    // read obj.title
                    objTitle = mObj.getTitle();
                    // read obj.description
                    objDescription = mObj.getDescription();
                }


                // read obj.description == null
                objDescriptionNull = (objDescription) == (null);
                // read obj.description.trim()
                objDescriptionTrim = objDescription != null ? objDescription.trim() : null;
                // read obj.description.trim().length()
                objDescriptionTrimLength = objDescriptionTrim != null ? objDescriptionTrim.length() : 0;
            if((dirtyFlags & 0x6L) != 0) {
                if(objDescriptionNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                // read !(obj.description == null)
                objDescriptionNotNullObjDescriptionTrimLengthGt01 = !(objDescriptionNull);
                // read obj.description.trim().length() > 0
                objDescriptionNotNullObjDescriptionTrimLengthGt0Int8 = (objDescriptionTrimLength) > 0;
        }

        if ((dirtyFlags & 0x4L) != 0) {

            // Only a full rebind attaches the listener; because the callback reads act and obj at
            // tap time, later setters need not attach it again.
            this.mboundView0.setOnClickListener(mCallback113);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.serviceItemDescription, objDescription);
            // The description is shown only when it is non-null and not blank after trim: " Fees "
            // trims to length 4 and is VISIBLE, while "   " trims to "" with length 0 and is GONE.
            this.serviceItemDescription.setVisibility((objDescriptionNotNullObjDescriptionTrimLengthGt01 && objDescriptionNotNullObjDescriptionTrimLengthGt0Int8) ? android.view.View.VISIBLE : android.view.View.GONE);
            kz.garroro.mobile.view.widgets.IconViewKt.bindIconUrl(this.serviceItemIcon, objIconUrl, objTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.serviceItemTitle, objTitle);
        }
    }
    // --------------------
    // listener Impl
    // --------------------
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {

        // Fields are read at tap time, so the latest act and obj are used even while a rebind is
        // pending; a null act makes the tap do nothing, while a null obj is still passed on.
        kz.garroro.mobile.modules.publicservices.view.ServiceItemAct mAct = this.mAct;
        // mAct != null
        boolean mActOnBindingItemSelectedJavaLangObjectNull = false;
        kz.garroro.mobile.modules.publicservices.model.ServiceItem mObj = this.mObj;

        mActOnBindingItemSelectedJavaLangObjectNull = (mAct) != (null);
        if (mActOnBindingItemSelectedJavaLangObjectNull) {


            mAct.onBindingItemSelected(mObj);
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
