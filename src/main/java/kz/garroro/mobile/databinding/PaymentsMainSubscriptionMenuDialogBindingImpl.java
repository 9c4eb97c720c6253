/*
 * Binds a SubscriptionMenuDialog.MenuItemObj to a menu layout. Its title, description and icon
 * fill the header row, its text getters supply the pay, notification and delete labels, and its
 * int getters set the visibility of the rename, notification and two delete-related views. setObj
 * stores the item, marks bit 0x1 and requests a rebind. executeBindings snapshots and clears the
 * flags, then copies every value from obj into the views whenever obj or the initial-bind bit is
 * set. No click handling is attached here.
 */
package kz.garroro.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import kz.garroro.mobile.R;

public class PaymentsMainSubscriptionMenuDialogBindingImpl extends PaymentsMainSubscriptionMenuDialogBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // payment_info and delete are found by id at indices 10 and 11; executeBindings writes to
        // neither of them.
        sViewsWithIds.put(R.id.payment_info, 10);
        sViewsWithIds.put(R.id.delete, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public PaymentsMainSubscriptionMenuDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the bindings array size: the root at 0, the tagged views at 1 to 9, and the two
        // id-found containers at 10 and 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private PaymentsMainSubscriptionMenuDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Array indices must line up with the super constructor's parameter order; for example
        // index 11 becomes delete, index 1 becomes rowImage and index 2 becomes rowLabel.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (kz.garroro.mobile.view.widgets.IconView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // delete and paymentInfo are not reset here; they were located through sViewsWithIds.
        this.deleteDescription.setTag(null);
        this.deleteInvoice.setTag(null);
        this.deleteLabel.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.pay.setTag(null);
        this.pushNotification.setTag(null);
        this.rename.setTag(null);
        this.rowDescription.setTag(null);
        this.rowImage.setTag(null);
        this.rowLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x2 is set, but executeBindings tests mask 0x3, which covers this bit
                // and the obj bit, so a full invalidate rewrites every view.
                mDirtyFlags = 0x2L;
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
        // Only variable id 2 (obj) is recognized; any other id returns false and leaves the
        // binding unchanged.
        if (2 == variableId) {
            setObj((kz.garroro.mobile.modules.payments.main.view.subscriptions.SubscriptionMenuDialog.MenuItemObj) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setObj(@Nullable kz.garroro.mobile.modules.payments.main.view.subscriptions.SubscriptionMenuDialog.MenuItemObj Obj) {
        this.mObj = Obj;
        synchronized(this) {
            // The bit is ORed in, so it adds to a pending invalidate instead of replacing it,
            // until executeBindings clears both.
            mDirtyFlags |= 0x1L;
        }
        // Uses id 2, the same id setVariable accepts for obj.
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
            // Snapshot and clear under the lock, so a setObj during the pass leaves its bit for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults when obj is null: texts become null and the four visibility ints 0, which is
        // View.VISIBLE. A null obj therefore shows the rename, notification and both
        // delete-related views with null text.
        int objPushNotification8 = 0;
        int objRename9 = 0;
        java.lang.String objGetSubscriptionRemoveTitle = null;
        java.lang.String objIconUrl = null;
        java.lang.String objDescription = null;
        int objSubscriptionRemove5 = 0;
        java.lang.String objTitle = null;
        kz.garroro.mobile.modules.payments.main.view.subscriptions.SubscriptionMenuDialog.MenuItemObj obj = mObj;
        java.lang.String objPay = null;
        java.lang.String objPushNotification = null;
        int objReceiptRemove7 = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // The visibility getters return raw View visibility ints that are applied
                // unchanged, not booleans converted here.
                if (obj != null) {
                    // read obj.notificationVisibility
                    objPushNotification8 = obj.getNotificationVisibility();
                    // read obj.renameVisibility
                    objRename9 = obj.getRenameVisibility();
                    // read obj.subscriptionRemoveTitle
                    objGetSubscriptionRemoveTitle = obj.getSubscriptionRemoveTitle();
                    // read obj.iconUrl
                    objIconUrl = obj.getIconUrl();
                    // read obj.subscriptionRemoveVisibility
                    objSubscriptionRemove5 = obj.getSubscriptionRemoveVisibility();
                    // read obj.title
                    objTitle = obj.getTitle();
                    // read obj.description
                    objDescription = obj.getDescription();
                    // read obj.payText
                    objPay = obj.getPayText();
                    // read obj.notificationText
                    objPushNotification = obj.getNotificationText();
                    // read obj.receiptRemoveVisibility
                    objReceiptRemove7 = obj.getReceiptRemoveVisibility();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // deleteDescription is only shown or hidden by subscriptionRemoveVisibility, not given
            // text, and deleteInvoice is toggled by receiptRemoveVisibility.
            this.deleteDescription.setVisibility(objSubscriptionRemove5);
            this.deleteInvoice.setVisibility(objReceiptRemove7);
            TextViewBindingAdapter.setText(this.deleteLabel, objGetSubscriptionRemoveTitle);
            TextViewBindingAdapter.setText(this.pay, objPay);
            TextViewBindingAdapter.setText(this.pushNotification, objPushNotification);
            this.pushNotification.setVisibility(objPushNotification8);
            this.rename.setVisibility(objRename9);
            TextViewBindingAdapter.setText(this.rowDescription, objDescription);
            // bindIconUrl receives null when obj or its iconUrl is null.
            kz.garroro.mobile.view.widgets.IconViewKt.bindIconUrl(this.rowImage, objIconUrl);
            TextViewBindingAdapter.setText(this.rowLabel, objTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): obj
        flag 1 (0x2L): null
    flag mapping end*/
}
