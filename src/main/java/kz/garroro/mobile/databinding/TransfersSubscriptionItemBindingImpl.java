/*
 * Binds one subscription row of the transfers list: an icon, a title, a description and a trailing
 * image, all read from the SubscriptionObj's item, plus two click handlers that forward to
 * SubscriptionAct. setAct and setObj store the value, mark a dirty bit and request a rebind.
 * executeBindings later takes and clears the bits under the lock and pushes only the affected
 * values into the views. Clicks on the row root and on the image go through one shared listener
 * class and return to _internalCallbackOnClick tagged with source ids 1 and 2.
 */
package kz.garroro.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kz.garroro.mobile.view.widgets.IconViewKt;

/**
 * Implements the click Listener so both row listeners can call back into this instance with their
 * own source id.
 */
public class TransfersSubscriptionItemBindingImpl extends TransfersSubscriptionItemBinding implements kz.garroro.mobile.generated.callback.OnClickListener.Listener {

    /**
     * The layout has no included layouts and no views looked up by id, so both tables stay null
     * and every bound view is found through its binding tag.
     */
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
    /**
     * Index 1 of the bindings array: receives the item's icon URL together with its title.
     */
    @NonNull
    private final kz.garroro.mobile.view.widgets.IconView mboundView1;
    /**
     * Index 2: shows the item title.
     */
    @NonNull
    private final android.widget.TextView mboundView2;
    /**
     * Index 3: shows the description and is hidden when the description is null.
     */
    @NonNull
    private final android.widget.TextView mboundView3;
    /**
     * Index 4: a click here reaches onItemActionsMenu through source id 2.
     */
    @NonNull
    private final android.widget.ImageView mboundView4;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback87;
    /**
     * Source id 2 (the field above, on the image) and source id 1 (this one, on the row root) are
     * created once in the constructor and attached during the first binding pass.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback86;

    /**
     * mapBindings walks the inflated tree and returns the 5 tagged views in an array indexed 0 to
     * 4, which the private constructor casts to their view types.
     */
    public TransfersSubscriptionItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private TransfersSubscriptionItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local observable fields are registered, which is why onFieldChange has no cases.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the binding tag that was used to locate the view, now that the lookup is done.
        this.mboundView0.setTag(null);
        this.mboundView1 = (kz.garroro.mobile.view.widgets.IconView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        // Associates this binding with the root view so it can be retrieved from that view later.
        setRootTag(root);
        // listeners
        mCallback87 = new kz.garroro.mobile.generated.callback.OnClickListener(this, 2);
        mCallback86 = new kz.garroro.mobile.generated.callback.OnClickListener(this, 1);
        // Runs after both listeners exist, so the first pass with flag 0x4 has non-null listeners
        // to attach.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs: 0x4 alone triggers every block in executeBindings, since both
        // of its masks, 0x4 and 0x6, include that bit.
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means setAct, setObj or invalidateAll ran since the last
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 1 and 2 select act and obj. A value of the wrong type fails at the cast with
        // ClassCastException, and any other id returns false as unhandled.
        if (1 == variableId) {
            setAct((kz.garroro.mobile.modules.transfers.main.views.bindings.SubscriptionAct) variable);
        }
        else if (2 == variableId) {
            setObj((kz.garroro.mobile.modules.transfers.main.views.bindings.SubscriptionObj) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAct(@Nullable kz.garroro.mobile.modules.transfers.main.views.bindings.SubscriptionAct Act) {
        // mAct is read only when a click fires, so its 0x1 bit changes no view in executeBindings;
        // it still requests a rebind.
        this.mAct = Act;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setObj(@Nullable kz.garroro.mobile.modules.transfers.main.views.bindings.SubscriptionObj Obj) {
        this.mObj = Obj;
        synchronized(this) {
            // Bit 0x2 lies inside the 0x6 mask, so a new obj refreshes the icon, title and
            // description on the next pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        // Nothing observable is tracked, so a field change never schedules a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags together means a setter racing with this pass sets fresh
        // bits that schedule another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are read into locals once, so the whole pass works from one consistent act
        // and obj.
        kz.garroro.mobile.modules.transfers.main.views.bindings.SubscriptionAct act = mAct;
        java.lang.String objItemIconUrl = null;
        java.lang.String objItemDescription = null;
        kz.garroro.mobile.modules.transfers.main.views.bindings.SubscriptionObj obj = mObj;
        java.lang.String objItemTitle = null;
        int objItemDescriptionViewVISIBLEViewGONE = 0;
        kz.garroro.mobile.modules.transfers.main.model.TransferSubscriptionItem objItem = null;
        boolean objItemDescriptionNull = false;

        // 0x6 covers obj (0x2) and invalidateAll (0x4). Example: after construction and setObj the
        // flags are 0x4 | 0x2 = 0x6, so this block and both later blocks run; a lone setAct (0x1)
        // runs none of them.
        if ((dirtyFlags & 0x6L) != 0) {



                // A null obj or a null item leaves the title, icon URL and description null. That
                // clears both text views and hides the description.
                if (obj != null) {
                    // read obj.item
                    objItem = obj.getItem();
                }


                if (objItem != null) {
                    // read obj.item.title
                    objItemTitle = objItem.getTitle();
                    // read obj.item.iconUrl
                    objItemIconUrl = objItem.getIconUrl();
                    // read obj.item.description
                    objItemDescription = objItem.getDescription();
                }

                // read obj.item.description != null
                objItemDescriptionNull = (objItemDescription) != (null);
                if((dirtyFlags & 0x6L) != 0) {
                    if(objItemDescriptionNull) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }


                // read obj.item.description != null ? View.VISIBLE : View.GONE
                objItemDescriptionViewVISIBLEViewGONE = ((objItemDescriptionNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Listeners are attached only on a full invalidate. They read mAct and mObj at click time,
        // so later setter calls need not reattach them.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView0.setOnClickListener(mCallback86);
            this.mboundView4.setOnClickListener(mCallback87);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            IconViewKt.bindIconUrl(this.mboundView1, objItemIconUrl, objItemTitle);
            // TextViewBindingAdapter.setText skips the update when the new text equals what the
            // view already shows.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, objItemTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, objItemDescription);
            this.mboundView3.setVisibility(objItemDescriptionViewVISIBLEViewGONE);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The source id tells which listener fired: 1 from the row root, 2 from the image. Any
        // other id does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // act
                kz.garroro.mobile.modules.transfers.main.views.bindings.SubscriptionAct act = mAct;
                // obj
                kz.garroro.mobile.modules.transfers.main.views.bindings.SubscriptionObj obj = mObj;
                // act != null
                boolean actJavaLangObjectNull = false;
                // obj != null
                boolean objJavaLangObjectNull = false;



                // Both act and obj must be non-null, otherwise the click is ignored. The locals
                // keep a setter running meanwhile from changing them between the check and the
                // call.
                actJavaLangObjectNull = (act) != (null);
                if (actJavaLangObjectNull) {


                    objJavaLangObjectNull = (obj) != (null);
                    if (objJavaLangObjectNull) {




                        // The item is passed on with the clicked view. The item itself is not
                        // null-checked here.
                        act.onItemSelected(obj.getItem(), callbackArg_0);
                    }
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // act
                kz.garroro.mobile.modules.transfers.main.views.bindings.SubscriptionAct act = mAct;
                // obj
                kz.garroro.mobile.modules.transfers.main.views.bindings.SubscriptionObj obj = mObj;
                // act != null
                boolean actJavaLangObjectNull = false;
                // obj != null
                boolean objJavaLangObjectNull = false;



                actJavaLangObjectNull = (act) != (null);
                if (actJavaLangObjectNull) {


                    objJavaLangObjectNull = (obj) != (null);
                    if (objJavaLangObjectNull) {




                        // Unlike case 1, only the item is passed, without the clicked view.
                        act.onItemActionsMenu(obj.getItem());
                    }
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): act
        flag 1 (0x2L): obj
        flag 2 (0x4L): null
        flag 3 (0x8L): obj.item.description != null
        flag 4 (0x10L): obj.item.description != null
    flag mapping end*/
}
