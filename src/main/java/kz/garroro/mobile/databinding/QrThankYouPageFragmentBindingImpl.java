/*
 * Binds the thank-you screen, where only the go-back button carries a binding and a tap on it
 * calls goToMainPage on the act handler. The handler lives in mAct, written by setAct. The click
 * listener is attached once during the full rebind and looks mAct up on every tap, so a handler
 * set before or after the first pass is honoured. Dirty bit 0x1 marks a new act and 0x2 a full
 * rebind; only 0x2 leads to view work in executeBindings.
 */
package kz.garroro.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class QrThankYouPageFragmentBindingImpl extends QrThankYouPageFragmentBinding implements kz.garroro.mobile.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These eight views have ids but no expressions; they fill slots 2 to 9 of the ten-slot
        // array, after the root at 0 and the button at 1.
        sViewsWithIds.put(kz.garroro.mobile.R.id.qr_pay_status, 2);
        sViewsWithIds.put(kz.garroro.mobile.R.id.amount, 3);
        sViewsWithIds.put(kz.garroro.mobile.R.id.merchantAndDate, 4);
        sViewsWithIds.put(kz.garroro.mobile.R.id.merchant, 5);
        sViewsWithIds.put(kz.garroro.mobile.R.id.payDate, 6);
        sViewsWithIds.put(kz.garroro.mobile.R.id.pcm_widget_layout, 7);
        sViewsWithIds.put(kz.garroro.mobile.R.id.divider, 8);
        sViewsWithIds.put(kz.garroro.mobile.R.id.container_button, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback71;

    public QrThankYouPageFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The private constructor casts each slot to its view type, so slot order must line up
        // with the superclass's parameter order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private QrThankYouPageFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[9]
            , (android.view.View) bindings[8]
            , (android.widget.Button) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (kz.garroro.mobile.core.pcm.view.widgets.PcmWidget) bindings[7]
            , (android.widget.TextView) bindings[2]
            );
        this.goBackButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback71 = new kz.garroro.mobile.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Replaces any pending bits with the full-rebind bit so the next pass reattaches
                // the listener.
                mDirtyFlags = 0x2L;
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
        // Only id 1, the act, belongs to this layout; any other id returns false and leaves state
        // unchanged.
        if (1 == variableId) {
            setAct((kz.garroro.mobile.modules.qr.view.ThankYouPageFragment.ThankYouPageAct) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAct(@Nullable kz.garroro.mobile.modules.qr.view.ThankYouPageFragment.ThankYouPageAct Act) {
        this.mAct = Act;
        synchronized(this) {
            // 0x1 alone triggers no view update, because executeBindings acts only on 0x2; the new
            // handler is picked up at the next tap.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a setter running during the pass raises new
        // bits instead of losing them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        kz.garroro.mobile.modules.qr.view.ThankYouPageFragment.ThankYouPageAct act = mAct;
        if ((dirtyFlags & 0x2L) != 0) {

            this.goBackButton.setOnClickListener(mCallback71);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // act
        kz.garroro.mobile.modules.qr.view.ThankYouPageFragment.ThankYouPageAct act = mAct;
        // act != null
        boolean actJavaLangObjectNull = false;



        // With no handler set, the tap is ignored.
        actJavaLangObjectNull = (act) != (null);
        if (actJavaLangObjectNull) {


            act.goToMainPage();
        }
    }

    // dirty flag
    private  long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): act
        flag 1 (0x2L): full rebind
    flag mapping end*/
}
