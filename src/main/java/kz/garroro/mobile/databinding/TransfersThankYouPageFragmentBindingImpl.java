/*
 * Binds the thank-you page layout to a StatusPageObj, which supplies the displayed data, and a
 * StatusPageAct, which handles clicks. setAct and setObj store the value, set a dirty bit and
 * request a rebind. executeBindings later copies and clears mDirtyFlags under the lock and pushes
 * obj's values into the views. The two click listeners are attached only when the full-invalidate
 * bit is set, and they route through _internalCallbackOnClick, which reads mAct at click time, so
 * replacing act needs no rebinding. mDirtyFlags is the shared state: bit 0x1 for act, 0x2 for obj
 * and 0x4 for a full invalidate.
 */
package kz.garroro.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kz.garroro.mobile.R;

public class TransfersThankYouPageFragmentBindingImpl extends TransfersThankYouPageFragmentBinding implements kz.garroro.mobile.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These views are looked up by id rather than by binding tag; each value is the view's
        // slot in the bindings array, 11 through 15, next to the tagged views in slots 1 to 10 and
        // the root in slot 0.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.arrow_right, 11);
        sViewsWithIds.put(R.id.icon_progress, 12);
        sViewsWithIds.put(R.id.progressbar, 13);
        sViewsWithIds.put(R.id.pcm_widget, 14);
        sViewsWithIds.put(R.id.divider, 15);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootView;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mShowReceiptClickListener;
    @Nullable
    private final android.view.View.OnClickListener mBackToTransfersClickListener;
    /**
     * Starts with every bit set, so hasPendingBindings reports true even before the constructor
     * calls invalidateAll, which narrows the value to 0x4.
     */
    private long mDirtyFlags = -1L;

    public TransfersThankYouPageFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Sixteen is the size of the bindings array that mapBindings fills: the root plus fifteen
        // views, which the private constructor then casts by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    /**
     * @param root The view that this ViewDataBinding will bind to.
     * @param bindings The views mapped from the inflated layout.
     */
    private TransfersThankYouPageFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.Button) bindings[10]
            , (android.view.View) bindings[15]
            , (android.widget.FrameLayout) bindings[12]
            , (kz.garroro.mobile.core.pcm.view.widgets.PcmWidget) bindings[14]
            , (android.widget.FrameLayout) bindings[13]
            , (android.widget.TextView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (kz.garroro.mobile.view.widgets.CustomSwitch) bindings[9]
            , (android.widget.TextView) bindings[1]
            );
        // Clearing the tags removes the markers used to find these views once their references are
        // held in fields.
        this.addToSubscription.setTag(null);
        this.amount.setTag(null);
        this.amountInCurrency.setTag(null);
        this.backToTransfers.setTag(null);
        this.rootView = (android.widget.FrameLayout) bindings[0];
        this.rootView.setTag(null);
        this.recipientName.setTag(null);
        this.showReceipt.setTag(null);
        this.showReceiptDescription.setTag(null);
        this.showReceiptTitle.setTag(null);
        this.switcher.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        mShowReceiptClickListener = new kz.garroro.mobile.generated.callback.OnClickListener(this, 1);
        mBackToTransfersClickListener = new kz.garroro.mobile.generated.callback.OnClickListener(this, 2);
        // Schedules a first full bind, which is also the only path that attaches the click
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-invalidate bit; executeBindings treats 0x4 as covering both
                // the obj-driven views (mask 0x6) and the listeners (mask 0x4).
                mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit counts as pending, including the ones the setters set, until executeBindings
            // clears the field.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Id 1 routes to setAct and id 2 to setObj; any other id leaves state untouched and
        // returns false, telling the caller that this layout has no such variable.
        boolean variableSet = true;
        if (1 == variableId) {
            setAct((kz.garroro.mobile.modules.transfers.process.steps.bindings.StatusPageAct) variable);
        }
        else if (2 == variableId) {
            setObj((kz.garroro.mobile.modules.transfers.process.steps.bindings.StatusPageObj) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAct(@Nullable kz.garroro.mobile.modules.transfers.process.steps.bindings.StatusPageAct Act) {
        this.mAct = Act;
        synchronized(this) {
            // Marks only the act bit, and executeBindings has no branch keyed on 0x1 alone, so a
            // new act updates no view and is simply read on the next click.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setObj(@Nullable kz.garroro.mobile.modules.transfers.process.steps.bindings.StatusPageObj Obj) {
        this.mObj = Obj;
        synchronized(this) {
            // The obj bit falls inside the 0x6 mask, so the next executeBindings rewrites every
            // text, visibility, the text color and the switch state from the new obj.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count passed to super is 0), so
        // there is no field change to react to.
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means that a setter running during the bind sets
            // a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        kz.garroro.mobile.modules.transfers.process.steps.bindings.StatusPageAct act = mAct;
        kz.garroro.mobile.modules.transfers.process.steps.bindings.StatusPageObj obj = mObj;
        java.lang.String objAmount = null;
        java.lang.String objAmountCurrencyStr = null;
        java.lang.String objMessage = null;
        java.lang.Boolean objTemplateSaved = null;
        java.lang.String objRecipientName = null;
        kz.garroro.mobile.modules.transfers.process.model.TransferStatusDetails objShowReceiptTransferStatusDetails = null;
        int objDescriptionColor = 0;
        boolean safeUnboxObjTemplateSaved = false;
        java.lang.String transferStatusDetailsTitle = null;
        java.lang.String transferStatusDetailsDescription = null;
        int amountInCurrencyVisibility = 0;
        int recipientNameVisibility = 0;
        int showReceiptVisibility = 0;
        java.lang.String addToSubscriptionText = null;

        if ((dirtyFlags & 0x6L) != 0) {

            // With a null obj every local keeps its default: texts become null, the three optional
            // views go GONE, the switch is unchecked and the text color is 0.
            if (obj != null) {
                    // read obj.amountCurrencyStr
                    objAmountCurrencyStr = obj.getAmountCurrencyStr();
                    // read obj.message
                    objMessage = obj.getMessage();
                    // read obj.templateSaved
                    objTemplateSaved = obj.isTemplateSaved();
                    // read obj.recipientName
                    objRecipientName = obj.getRecipientName();
                    // read obj.showReceiptTransferStatusDetails
                    objShowReceiptTransferStatusDetails = obj.getShowReceiptTransferStatusDetails();
                    // read obj.descriptionColor
                    objDescriptionColor = obj.getDescriptionColor();
                    // read obj.amount
                    objAmount = obj.getAmount();
            }

            boolean objAmountCurrencyStrNull = (objAmountCurrencyStr) == (null);
            // read androidx.databinding.ViewDataBinding.safeUnbox(obj.templateSaved)
            safeUnboxObjTemplateSaved = androidx.databinding.ViewDataBinding.safeUnbox(objTemplateSaved);
            boolean objRecipientNameNull = (objRecipientName) == (null);
            boolean objShowReceiptTransferStatusDetailsNull = (objShowReceiptTransferStatusDetails) == (null);

            // These bits are written only into the local copy and record which side of each null
            // test was taken; they never reach mDirtyFlags.
            if ((dirtyFlags & 0x6L) != 0) {
                if(objAmountCurrencyStrNull) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if(objRecipientNameNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if(objShowReceiptTransferStatusDetailsNull) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }

            // The receipt title and description stay null when the details object is absent, which
            // matches the GONE visibility chosen for showReceipt.
            if (objShowReceiptTransferStatusDetails != null) {
                    // read obj.showReceiptTransferStatusDetails.title
                    transferStatusDetailsTitle = objShowReceiptTransferStatusDetails.getTitle();
                    // read obj.showReceiptTransferStatusDetails.description
                    transferStatusDetailsDescription = objShowReceiptTransferStatusDetails.getDescription();
            }

                // read obj.amountCurrencyStr == null ? View.GONE : View.VISIBLE
                amountInCurrencyVisibility = ((objAmountCurrencyStrNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read obj.recipientName == null ? View.GONE : View.VISIBLE
                recipientNameVisibility = ((objRecipientNameNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read obj.showReceiptTransferStatusDetails == null ? View.GONE : View.VISIBLE
                showReceiptVisibility = ((objShowReceiptTransferStatusDetailsNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));

            if ((dirtyFlags & 0x6L) != 0) {
                // Example: a templateSaved of true picks transfers_subscription_saved and checks
                // the switch, while false or null picks transfers_add_to_subscription and leaves
                // the switch unchecked.
                if(safeUnboxObjTemplateSaved) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }

                // read safeUnbox(obj.templateSaved) ? @string/transfers_subscription_saved : @string/transfers_add_to_subscription
                addToSubscriptionText = ((safeUnboxObjTemplateSaved) ? (addToSubscription.getResources().getString(R.string.transfers_subscription_saved)) : (addToSubscription.getResources().getString(R.string.transfers_add_to_subscription)));
        }
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.addToSubscription, addToSubscriptionText);
            // The addToSubscription label takes obj's descriptionColor rather than a color of its
            // own.
            this.addToSubscription.setTextColor(objDescriptionColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.amount, objAmount);
            // Example: a null amountCurrencyStr clears this text and hides the view, while a
            // non-null value sets the text and makes the view VISIBLE.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.amountInCurrency, objAmountCurrencyStr);
            this.amountInCurrency.setVisibility(amountInCurrencyVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.recipientName, objRecipientName);
            this.recipientName.setVisibility(recipientNameVisibility);
            // The receipt row is shown only when obj carries receipt details.
            this.showReceipt.setVisibility(showReceiptVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.showReceiptDescription, transferStatusDetailsDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.showReceiptTitle, transferStatusDetailsTitle);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switcher, safeUnboxObjTemplateSaved);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, objMessage);
        }
        // The listener objects never change and read act only when clicked, so they are attached
        // on a full invalidate and not each time act or obj changes.
        if ((dirtyFlags & 0x4L) != 0) {
            this.backToTransfers.setOnClickListener(mBackToTransfersClickListener);
            this.showReceipt.setOnClickListener(mShowReceiptClickListener);
        }
    }

    /**
     * Called by both click listeners with the source id each was built with: 1 runs onShowReceipt
     * and 2 runs onComplete; the clicked view argument is ignored.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // act != null
        boolean actNull = false;
        // act
        kz.garroro.mobile.modules.transfers.process.steps.bindings.StatusPageAct act = mAct;



        switch(sourceId) {
            case 1: {
                // actNull is true when act is non-null; a click before setAct, or after act is set
                // to null, does nothing.
                actNull = (act) != (null);
                if (actNull) {
                    // act.onShowReceipt()
                    act.onShowReceipt();
                }
                break;
            }
            case 2: {
                // Same guard as the first case: with no act, no call is made.
                actNull = (act) != (null);
                if (actNull) {
                    // act.onComplete()
                    act.onComplete();
                }
                break;
            }
        }
    }

}
