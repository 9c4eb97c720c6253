/*
 * Implements the thank-you binding. It finds the views in the inflated layout and stores obj and
 * act. On each binding pass it copies obj's title, description and amount into text views and
 * attaches two click listeners. Setters record which variable changed as a bit in mDirtyFlags and
 * request a rebind; executeBindings later reads and clears those bits under a lock and updates
 * only the affected views. Clicks go through OnClickListener into _internalCallbackOnClick, which
 * reads the current act and obj at click time.
 */
package kz.garroro.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.generated.callback.OnClickListener;

public class PaymentsThankYouPageFragmentBindingImpl extends PaymentsThankYouPageFragmentBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views that have ids but no binding expressions go to array slots 6 to 10; slots 0 to 5
        // hold the root and the views found through their binding tags.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.arrow_right, 6);
        sViewsWithIds.put(R.id.pcm_widget_layout, 7);
        sViewsWithIds.put(R.id.divider, 8);
        sViewsWithIds.put(R.id.container_button, 9);
        sViewsWithIds.put(R.id.navigate_action, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback13;
    @Nullable
    private final android.view.View.OnClickListener mCallback14;

    public PaymentsThankYouPageFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots cover indices 0 to 10, which the constructor below reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private PaymentsThankYouPageFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.Button) bindings[5]
            , (android.widget.LinearLayout) bindings[9]
            , (android.view.View) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.Button) bindings[10]
            , (kz.garroro.mobile.core.pcm.view.widgets.PcmWidget) bindings[7]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the tags that marked these views for lookup, once mapBindings has found them.
        this.addToSubscription.setTag(null);
        this.amount.setTag(null);
        this.backToPayments.setTag(null);
        this.goToHistory.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recipientName.setTag(null);
        setRootTag(root);
        // listeners
        mCallback14 = new OnClickListener(this, 2);
        mCallback13 = new OnClickListener(this, 1);
        // Replaces the all-ones initial value of mDirtyFlags with the full-rebind bit, so the
        // first pass sets both the texts and the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 alone is enough for a full pass because executeBindings tests 0x6 for
                // the texts and 0x4 for the listeners, and both masks contain it.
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
        // Ids 1 and 2 are act and obj; any other id returns false, and a value of the wrong type
        // fails in the cast.
        if (1 == variableId) {
            setAct((kz.garroro.mobile.modules.payments.process.view.ThankYouPageFragment.ThankYouPageAct) variable);
        }
        else if (2 == variableId) {
            setObj((kz.garroro.mobile.modules.payments.process.view.ThankYouPageFragment.ThankYouPageObj) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAct(@Nullable kz.garroro.mobile.modules.payments.process.view.ThankYouPageFragment.ThankYouPageAct Act) {
        this.mAct = Act;
        synchronized(this) {
            // Bit 0x1 triggers no view update in executeBindings, since act is read only when a
            // click happens.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setObj(@Nullable kz.garroro.mobile.modules.payments.process.view.ThankYouPageFragment.ThankYouPageObj Obj) {
        this.mObj = Obj;
        synchronized(this) {
            // For example, flags of 0x2 after this call give 0x2 & 0x6 != 0, so the texts are
            // refreshed, and 0x2 & 0x4 == 0, so the listeners are not reattached.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        // No observable fields are tracked (the local field count is 0), so there is nothing to
        // react to.
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // act
                kz.garroro.mobile.modules.payments.process.view.ThankYouPageFragment.ThankYouPageAct Act = mAct;
                // obj != null
                boolean objJavaLangObjectNull = false;
                // obj
                kz.garroro.mobile.modules.payments.process.view.ThankYouPageFragment.ThankYouPageObj Obj = mObj;



                // A null obj makes a click on the history row do nothing, even when act is set.
                objJavaLangObjectNull = (Obj) != (null);
                if (objJavaLangObjectNull) {




                    // obj.barcodeType == null
                    boolean objBarcodeTypeBarcodeTypeNull_1 = false;
                    // obj.barcodeType
                    Object objBarcodeType = Obj.getBarcodeType();

                    objBarcodeTypeBarcodeTypeNull_1 = (objBarcodeType) == (null);
                    // Without a barcode type the row opens history; with any non-null value it
                    // shows the barcode instead.
                    if (objBarcodeTypeBarcodeTypeNull_1) {

                        // act != null
                        boolean actJavaLangObjectNull = false;



                        actJavaLangObjectNull = (Act) != (null);
                        if (actJavaLangObjectNull) {



                            Act.goToHistory();
                        }
                    }
                    else {

                        // act != null
                        boolean actJavaLangObjectNull_1 = false;



                        actJavaLangObjectNull_1 = (Act) != (null);
                        if (actJavaLangObjectNull_1) {



                            Act.showBarcode();
                        }
                    }
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // act != null
                boolean actJavaLangObjectNull = false;
                // act
                kz.garroro.mobile.modules.payments.process.view.ThankYouPageFragment.ThankYouPageAct Act = mAct;


                // Act is read at click time, so a later setAct takes effect without a rebind.
                actJavaLangObjectNull = (Act) != (null);
                if (actJavaLangObjectNull) {




                    Act.backToPayments();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags in one locked step means setters that run during the
            // pass set fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // obj != null
        boolean objJavaLangObjectNull = false;
        // obj.title
        java.lang.String objTitle = null;
        // act
        kz.garroro.mobile.modules.payments.process.view.ThankYouPageFragment.ThankYouPageAct Act = mAct;
        // obj.description
        java.lang.String objDescription = null;
        // obj.amount
        java.lang.String objAmount = null;
        // obj
        kz.garroro.mobile.modules.payments.process.view.ThankYouPageFragment.ThankYouPageObj Obj = mObj;

        if ((dirtyFlags & 0x6L) != 0) {


            // When obj is null, the three strings stay null and the text views receive null.
            objJavaLangObjectNull = (Obj) != (null);
            if (objJavaLangObjectNull) {



                    objTitle = Obj.getTitle();
                    objDescription = Obj.getDescription();
                    objAmount = Obj.getAmount();
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.addToSubscription, objDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.amount, objAmount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.recipientName, objTitle);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Listeners are set only on full passes, since their targets do not depend on obj or
            // act.
            this.backToPayments.setOnClickListener(mCallback14);
            this.goToHistory.setOnClickListener(mCallback13);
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
