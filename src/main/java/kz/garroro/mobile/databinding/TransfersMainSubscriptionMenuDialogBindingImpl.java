/*
 * Concrete binding for the subscription menu dialog: it maps sixteen view slots, keeps three click
 * listeners, and copies data from the subscription object into icons, texts and visibilities.
 * setAct and setObj each record a bit in mDirtyFlags and request a rebind. executeBindings later
 * snapshots and clears those bits under the lock and updates only the views that depend on obj or
 * on a full rebind. A click reaches _internalCallbackOnClick with the listener's id; that method
 * reads mAct and mObj at that moment and forwards the item to act.onWillTransfer with a direction
 * flag.
 */
package kz.garroro.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import kz.garroro.mobile.R;
import kz.garroro.mobile.modules.transfers.main.model.TransferSubscriptionInfoExt;
import kz.garroro.mobile.modules.transfers.main.model.TransferSubscriptionItem;
import kz.garroro.mobile.modules.transfers.main.model.TransferType;
import kz.garroro.mobile.modules.transfers.main.steps.SubscriptionAct;
import kz.garroro.mobile.modules.transfers.main.views.bindings.SubscriptionObj;
import kz.garroro.mobile.view.widgets.IconViewKt;

public class TransfersMainSubscriptionMenuDialogBindingImpl extends TransfersMainSubscriptionMenuDialogBinding implements kz.garroro.mobile.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Lists views that have ids but no bound expressions and gives each a fixed slot from 11
        // to 15, after the root at 0 and the bound views at 1 to 10.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.arrow_gold, 11);
        sViewsWithIds.put(R.id.arrow, 12);
        sViewsWithIds.put(R.id.rename, 13);
        sViewsWithIds.put(R.id.delete, 14);
        sViewsWithIds.put(R.id.cancel, 15);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final kz.garroro.mobile.view.widgets.IconView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    /**
     * Listener ids 1, 2 and 3 choose the branch taken in _internalCallbackOnClick: id 1 sits on
     * goldToCard, 2 on cardToGold and 3 on transfer.
     */
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback3;

    public TransfersMainSubscriptionMenuDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Sixteen slots cover indexes 0 through 15, and mapBindings fills them from the tagged
        // views and from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private TransfersMainSubscriptionMenuDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order must match the base constructor's parameter order, so each slot index
        // is tied to one handle, for example slot 12 to arrow and slot 7 to cardToGold.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[15]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[14]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[13]
            , (kz.garroro.mobile.view.widgets.IconView) bindings[8]
            , (kz.garroro.mobile.view.widgets.IconView) bindings[5]
            , (kz.garroro.mobile.view.widgets.IconView) bindings[9]
            , (kz.garroro.mobile.view.widgets.IconView) bindings[6]
            , (android.widget.TextView) bindings[10]
            );
        // Clears the tag each mapped view carried in the layout; the root is then tagged with this
        // binding by setRootTag.
        this.cardToGold.setTag(null);
        this.goldToCard.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (kz.garroro.mobile.view.widgets.IconView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.source.setTag(null);
        this.sourceGold.setTag(null);
        this.target.setTag(null);
        this.targetCard.setTag(null);
        this.transfer.setTag(null);
        setRootTag(root);
        mCallback2 = new kz.garroro.mobile.generated.callback.OnClickListener(this, 2);
        mCallback3 = new kz.garroro.mobile.generated.callback.OnClickListener(this, 3);
        mCallback1 = new kz.garroro.mobile.generated.callback.OnClickListener(this, 1);
        // The listeners are created before invalidateAll so they are ready when the scheduled full
        // rebind attaches them to the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 stands for a full rebind: it attaches the click listeners and, as part
                // of the 0x6 mask together with 0x2, refreshes every obj-driven view.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit, including the all-ones start value, means executeBindings has not
            // yet consumed a change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 1 and 2 match the ids passed to notifyPropertyChanged in setAct and setObj; any
        // other id returns false and nothing is stored.
        if (1 == variableId) {
            setAct((kz.garroro.mobile.modules.transfers.main.steps.SubscriptionAct) variable);
        }
        else if (2 == variableId) {
            setObj((kz.garroro.mobile.modules.transfers.main.views.bindings.SubscriptionObj) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAct(@Nullable kz.garroro.mobile.modules.transfers.main.steps.SubscriptionAct Act) {
        this.mAct = Act;
        // Setting act changes no view by itself, since executeBindings only acts on 0x2 and 0x4;
        // the new handler takes effect at the next click.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setObj(@Nullable kz.garroro.mobile.modules.transfers.main.views.bindings.SubscriptionObj Obj) {
        this.mObj = Obj;
        synchronized(this) {
            // Bit 0x2 falls inside the 0x6 mask, so the next pass re-reads the item and the
            // inverted transfer and refreshes every dependent view.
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
        // Because the flags are copied and cleared under the lock, a setter that runs during this
        // pass sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SubscriptionAct act = mAct;
        SubscriptionObj obj = mObj;
        java.lang.String objItemDescription = null;
        java.lang.String objItemIconUrl = null;
        java.lang.String objItemTitle = null;
        TransferType objItemType = null;
        java.lang.String objInvertedTransferSourceIconUrl = null;
        java.lang.String objInvertedTransferTargetIconUrl = null;
        TransferSubscriptionItem objItem = null;
        TransferSubscriptionInfoExt.Inverted objInvertedTransfer = null;
        boolean objItemDescriptionNotNull = false;
        boolean objItemTypeSimple = false;
        boolean objItemTypeInverted = false;
        int objItemDescriptionVisibility = 0;
        int objItemTypeSimpleVisibility = 0;
        int objItemTypeInvertedVisibility = 0;
        java.lang.String sourceGoldIconUrl = null;

        // If obj or its item is null, every read below stays null, so the type matches neither
        // SIMPLE nor INVERTED and the transfer options and the description are all GONE.
        if ((dirtyFlags & 0x6L) != 0) {
                if (obj != null) {
                    // read obj.item
                    objItem = obj.getItem();
                    // read obj.invertedTransfer
                    objInvertedTransfer = obj.getInvertedTransfer();
                }


                if (objItem != null) {
                    // read obj.item.title
                    objItemTitle = objItem.getTitle();
                    // read obj.item.description
                    objItemDescription = objItem.getDescription();
                    // read obj.item.type
                    objItemType = objItem.getType();
                    // read obj.item.iconUrl
                    objItemIconUrl = objItem.getIconUrl();
                }
                if (objInvertedTransfer != null) {
                    // read obj.invertedTransfer.sourceIconUrl
                    objInvertedTransferSourceIconUrl = objInvertedTransfer.getSourceIconUrl();
                    // read obj.invertedTransfer.targetIconUrl
                    objInvertedTransferTargetIconUrl = objInvertedTransfer.getTargetIconUrl();
                }


                // read obj.item.description != null
                objItemDescriptionNotNull = (objItemDescription) != (null);
                // read obj.item.type == TransferType.SIMPLE
                objItemTypeSimple = (objItemType) == (TransferType.SIMPLE);
                // read obj.item.type == TransferType.INVERTED
                objItemTypeInverted = (objItemType) == (TransferType.INVERTED);
            if((dirtyFlags & 0x6L) != 0) {
                if(objItemDescriptionNotNull) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(objItemTypeSimple) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(objItemTypeInverted) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x80L;
                }
            }

                // read (obj.item.description != null) ? View.VISIBLE : View.GONE
                objItemDescriptionVisibility = objItemDescriptionNotNull ? View.VISIBLE : View.GONE;
                // read (obj.item.type == TransferType.SIMPLE) ? View.VISIBLE : View.GONE
                objItemTypeSimpleVisibility = objItemTypeSimple ? View.VISIBLE : View.GONE;
                // read (obj.item.type == TransferType.INVERTED) ? View.VISIBLE : View.GONE
                objItemTypeInvertedVisibility = objItemTypeInverted ? View.VISIBLE : View.GONE;
        }
        // sourceGold gets the inverted transfer's source icon only for INVERTED items; for any
        // other type it is bound with null even when obj.invertedTransfer exists.
        if ((dirtyFlags & 0x6L) != 0) {
                // read (obj.item.type == TransferType.INVERTED) ? obj.invertedTransfer.sourceIconUrl : null
                sourceGoldIconUrl = objItemTypeInverted ? objInvertedTransferSourceIconUrl : null;
        }
        // Listeners are attached only on a full rebind; later changes to act or obj leave them in
        // place, since they read the current values when clicked.
        if ((dirtyFlags & 0x4L) != 0) {
            this.cardToGold.setOnClickListener(mCallback2);
            this.goldToCard.setOnClickListener(mCallback1);
            this.transfer.setOnClickListener(mCallback3);
        }
        // For example, an INVERTED item with a null description makes cardToGold and goldToCard
        // VISIBLE, transfer GONE and the description text GONE, while a SIMPLE item shows transfer
        // and hides both direction rows.
        if ((dirtyFlags & 0x6L) != 0) {
            this.cardToGold.setVisibility(objItemTypeInvertedVisibility);
            this.goldToCard.setVisibility(objItemTypeInvertedVisibility);
            IconViewKt.bindIconUrl(this.mboundView1, objItemIconUrl, objItemTitle);
            TextViewBindingAdapter.setText(this.mboundView2, objItemTitle);
            TextViewBindingAdapter.setText(this.mboundView3, objItemDescription);
            this.mboundView3.setVisibility(objItemDescriptionVisibility);
            // source and targetCard both show the inverted transfer's target icon and target shows
            // its source icon, with the item title passed on the calls that take it.
            IconViewKt.bindIconUrl(this.source, objInvertedTransferTargetIconUrl, objItemTitle);
            IconViewKt.bindIconUrl(this.sourceGold, sourceGoldIconUrl);
            IconViewKt.bindIconUrl(this.target, objInvertedTransferSourceIconUrl);
            IconViewKt.bindIconUrl(this.targetCard, objInvertedTransferTargetIconUrl, objItemTitle);
            this.transfer.setVisibility(objItemTypeSimpleVisibility);
        }
    }
    /**
     * Runs on a click and reads mAct and mObj at that moment rather than the values of the last
     * rebind, so a handler set after binding still receives the click.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // obj.item
        kz.garroro.mobile.modules.transfers.main.model.TransferSubscriptionItem objItem = null;
        // obj
        kz.garroro.mobile.modules.transfers.main.views.bindings.SubscriptionObj obj = mObj;
        // act != null
        boolean actJavaLangObjectNull = false;
        // act
        kz.garroro.mobile.modules.transfers.main.steps.SubscriptionAct act = mAct;
        // obj != null
        boolean objJavaLangObjectNull = false;



        // An unknown sourceId matches no case and does nothing.
        switch(sourceId) {
            case 1: {
                // act != null
                actJavaLangObjectNull = (act) != (null);
                // obj != null
                objJavaLangObjectNull = (obj) != (null);
                // Both act and obj must be non-null or the click is ignored, though obj.getItem()
                // can still pass a null item to onWillTransfer.
                if (actJavaLangObjectNull) {

                    if (objJavaLangObjectNull) {
                        // obj.item
                        objItem = obj.getItem();

                        // goldToCard, id 1, is the only listener that passes true as the direction
                        // flag.
                        act.onWillTransfer(objItem, true);
                    }
                }
                break;
            }
            case 2: {
                // act != null
                actJavaLangObjectNull = (act) != (null);
                // obj != null
                objJavaLangObjectNull = (obj) != (null);
                if (actJavaLangObjectNull) {

                    if (objJavaLangObjectNull) {
                        // obj.item
                        objItem = obj.getItem();

                        // cardToGold, id 2, passes false, the same flag as the transfer button
                        // below.
                        act.onWillTransfer(objItem, false);
                    }
                }
                break;
            }
            case 3: {
                // act != null
                actJavaLangObjectNull = (act) != (null);
                // obj != null
                objJavaLangObjectNull = (obj) != (null);
                if (actJavaLangObjectNull) {

                    if (objJavaLangObjectNull) {
                        // obj.item
                        objItem = obj.getItem();

                        // The transfer button, id 3, makes the same call as cardToGold, passing
                        // the item and false.
                        act.onWillTransfer(objItem, false);
                    }
                }
                break;
            }
        }
    }

    // dirty flag: 0x1 act, 0x2 obj, 0x4 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
