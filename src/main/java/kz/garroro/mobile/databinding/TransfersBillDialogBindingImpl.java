/*
 * Connects a transfer receipt dialog layout to two bound variables, an action handler and the
 * receipt data, and routes four button clicks to that handler. The constructor places the layout's
 * views into a ten-slot array, hands them to the superclass, creates one click listener per
 * button, and then marks the whole binding dirty. The setters record which variable changed in a
 * bit mask and request a rebind. executeBindings attaches the listeners only on a full
 * invalidation. Clicks arrive in _internalCallbackOnClick, which reads the current handler and
 * receipt at click time, so replacing either one takes effect on the next click without a rebind.
 */
package kz.garroro.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kz.garroro.mobile.R;
import kz.garroro.mobile.modules.transfers.process.model.TransferReceiptData;

public class TransfersBillDialogBindingImpl extends TransfersBillDialogBinding implements kz.garroro.mobile.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to array slots 5 to 9 for views that carry no binding expressions, so they
        // can still be placed in the bindings array the constructor reads.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scroll_view, 5);
        sViewsWithIds.put(R.id.bill_layout, 6);
        sViewsWithIds.put(R.id.footer_view, 7);
        sViewsWithIds.put(R.id.add_subscription_icon, 8);
        sViewsWithIds.put(R.id.add_subscription_text, 9);
    }
    // variables
    private final android.view.View.OnClickListener mCallback21;
    private final android.view.View.OnClickListener mCallback18;
    private final android.view.View.OnClickListener mCallback19;
    private final android.view.View.OnClickListener mCallback20;

    public TransfersBillDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the size of the bindings array: slots 0 to 4 hold the views tagged in the layout,
        // and slots 5 to 9 are filled through sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private TransfersBillDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields; nothing is observed here, so only the
        // setters and invalidateAll schedule rebinds. Each cast must match the view mapped to that
        // slot, otherwise a ClassCastException is thrown.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (kz.garroro.mobile.modules.transfers.main.views.TransfersBillLayoutWidget) bindings[6]
            , (android.widget.ImageButton) bindings[1]
            , (android.view.View) bindings[7]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ScrollView) bindings[5]
            , (android.widget.ImageButton) bindings[2]
            );
        // Clearing the tags after mapping removes the markers used to locate these views, so the
        // tag property is free again.
        this.addSubscribeButton.setTag(null);
        this.billDialogRoot.setTag(null);
        this.closeButton.setTag(null);
        this.repeatButton.setTag(null);
        this.shareQr.setTag(null);
        // Stores this binding on the root view so it can be retrieved from that view later.
        setRootTag(root);
        // listeners
        mCallback21 = new kz.garroro.mobile.generated.callback.OnClickListener(this, 4);
        mCallback18 = new kz.garroro.mobile.generated.callback.OnClickListener(this, 1);
        mCallback19 = new kz.garroro.mobile.generated.callback.OnClickListener(this, 2);
        mCallback20 = new kz.garroro.mobile.generated.callback.OnClickListener(this, 3);
        // Must come after the listeners are created, because the first executeBindings attaches
        // them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, leaving only bit 0x4. This is the full-invalidation bit
                // and the only bit executeBindings tests; any pending 0x1 or 0x2 bits are dropped.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial all-ones value, means a binding pass is still
            // owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Id 1 is act and id 2 is obj. Any other id returns false, which tells the caller the variable
     * does not belong to this layout. A value of the wrong type throws ClassCastException at the
     * cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setAct((kz.garroro.mobile.modules.transfers.main.views.bindings.BillDialogAct) variable);
        }
        else if (2 == variableId) {
            setObj((TransferReceiptData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the handler, sets bit 0x1 and notifies property 1. executeBindings does not test 0x1,
     * so the practical effect is that the next click reaches the new handler.
     */
    public void setAct(@Nullable kz.garroro.mobile.modules.transfers.main.views.bindings.BillDialogAct Act) {
        this.mAct = Act;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    /**
     * Same pattern as setAct, using bit 0x2 and property 2. No view displays fields of obj, so the
     * receipt is used only by the subscription click.
     */
    public void setObj(@Nullable TransferReceiptData Obj) {
        this.mObj = Obj;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copying the mask and zeroing it under the lock means flags set by another thread during
        // this pass are kept for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        kz.garroro.mobile.modules.transfers.main.views.bindings.BillDialogAct act = mAct;
        TransferReceiptData obj = mObj;
        // Listeners are attached only when bit 0x4 is set, as after construction or invalidateAll.
        // Calling setAct or setObj alone never re-attaches them.
        if ((dirtyFlags & 0x4L) != 0) {

            this.addSubscribeButton.setOnClickListener(mCallback20);
            this.closeButton.setOnClickListener(mCallback18);
            this.repeatButton.setOnClickListener(mCallback21);
            this.shareQr.setOnClickListener(mCallback19);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case reads mAct at click time and does nothing when it is null, so clicks that
        // arrive before setAct are ignored.
        switch(sourceId) {
            case 4: {
                // localize variables for thread safety
                // act
                kz.garroro.mobile.modules.transfers.main.views.bindings.BillDialogAct act = mAct;
                // act != null
                boolean actJavaLangObjectNull = false;



                actJavaLangObjectNull = (act) != (null);
                if (actJavaLangObjectNull) {





                    act.onRepeat();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // act
                kz.garroro.mobile.modules.transfers.main.views.bindings.BillDialogAct act = mAct;
                // act != null
                boolean actJavaLangObjectNull = false;



                actJavaLangObjectNull = (act) != (null);
                if (actJavaLangObjectNull) {





                    act.onClose();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // act
                kz.garroro.mobile.modules.transfers.main.views.bindings.BillDialogAct act = mAct;
                // act != null
                boolean actJavaLangObjectNull = false;



                actJavaLangObjectNull = (act) != (null);
                if (actJavaLangObjectNull) {





                    act.onShare();
                }
                break;
            }
            // Subscription toggle. If the receipt has no subscription id, the handler receives
            // addSubscription with the transfer id. Otherwise it receives removeSubscription with
            // the existing subscription id. A null receipt or a null handler makes the click do
            // nothing.
            case 3: {
                // localize variables for thread safety
                // act
                kz.garroro.mobile.modules.transfers.main.views.bindings.BillDialogAct act = mAct;
                // obj
                TransferReceiptData obj = mObj;
                // obj != null
                boolean objJavaLangObjectNull = false;
                // obj.subscriptionId == null
                boolean objSubscriptionIdNull = false;
                // act != null
                boolean actJavaLangObjectNull = false;



                actJavaLangObjectNull = (act) != (null);
                objJavaLangObjectNull = (obj) != (null);
                if (objJavaLangObjectNull) {


                    objSubscriptionIdNull = (obj.getSubscriptionId()) == (null);
                    if (objSubscriptionIdNull) {
                        if (actJavaLangObjectNull) {

                            act.addSubscription(obj.getTransferId());
                        }
                    }
                    else {
                        if (actJavaLangObjectNull) {

                            act.removeSubscription(obj.getSubscriptionId());
                        }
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
    flag mapping end*/
}
