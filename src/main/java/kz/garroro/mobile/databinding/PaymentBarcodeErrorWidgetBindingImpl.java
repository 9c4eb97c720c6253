/*
 * Concrete binding that writes obj's label and button label into the two views and routes button
 * clicks to act. Dirty bits are 0x1 for act, 0x2 for obj and 0x4 for a full invalidation.
 * executeBindings uses them to decide which writes to repeat. Clicks go through mCallback5, which
 * calls back into _internalCallbackOnClick. That method reads mAct and mObj at click time, so a
 * new act takes effect without any rebind.
 */
package kz.garroro.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.modules.payments.common.binding.PayBarcodeErrorAct;
import kz.garroro.mobile.modules.payments.common.binding.PayBarcodeErrorObj;

public class PaymentBarcodeErrorWidgetBindingImpl extends PaymentBarcodeErrorWidgetBinding implements kz.garroro.mobile.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no id map, mapBindings locates the views by their binding tags instead: root at 0,
        // errorLabel at 1, errorButton at 2.
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * The single click listener created with source id 1; it forwards clicks to
     * _internalCallbackOnClick.
     */
    private final android.view.View.OnClickListener mCallback5;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public PaymentBarcodeErrorWidgetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: the root, the label and the button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PaymentBarcodeErrorWidgetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the tags mapBindings used to find these views, now that they are held in fields.
        this.errorButton.setTag(null);
        this.errorLabel.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Created after the fields are set, and before invalidateAll, so the first executeBindings
        // can install it.
        mCallback5 = new kz.garroro.mobile.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 means everything: it falls inside both masks used in executeBindings, so
                // texts and the listener are all written again.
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
        // Id 1 selects act and id 2 selects obj. A value of the wrong type throws
        // ClassCastException, and other ids return false without storing anything.
        if (1 == variableId) {
            setAct((PayBarcodeErrorAct) variable);
        }
        else if (2 == variableId) {
            setObj((PayBarcodeErrorObj) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAct(@Nullable PayBarcodeErrorAct Act) {
        this.mAct = Act;
        synchronized(this) {
            // ORed so it does not clear bits from an earlier pending change.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property-change callbacks for id 1, then asks for a rebind pass.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setObj(@Nullable PayBarcodeErrorObj Obj) {
        this.mObj = Obj;
        synchronized(this) {
            // Example: after setObj the flags hold 0x2. Since 0x2 & 0x6 is nonzero, both texts are
            // rewritten; since 0x2 & 0x4 is zero, the listener is left alone.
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
        // Flags are copied and cleared under the lock, so a setter that runs during this pass
        // marks a fresh change for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String objButtonLabel = null;
        java.lang.String objLabel = null;
        kz.garroro.mobile.modules.payments.common.binding.PayBarcodeErrorAct act = mAct;
        kz.garroro.mobile.modules.payments.common.binding.PayBarcodeErrorObj obj = mObj;

        // Only changes to obj or a full invalidation need the labels read. A change to act alone
        // (0x1) skips this, because act is read only when a click happens.
        if ((dirtyFlags & 0x6L) != 0) {



                // When obj is null both strings stay null and are written to the views as null.
                if (obj != null) {
                    // read obj.buttonLabel
                    objButtonLabel = obj.getButtonLabel();
                    // read obj.label
                    objLabel = obj.getLabel();
                }
        }
        // Installed only on full invalidation; the same listener then serves every later act,
        // because it reads mAct on each click.
        if ((dirtyFlags & 0x4L) != 0) {

            this.errorButton.setOnClickListener(mCallback5);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Label and button text are always written together, under the same mask as the read
            // above.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.errorButton, objButtonLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.errorLabel, objLabel);
        }
    }
    /**
     * sourceId is ignored because only one callback exists.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        kz.garroro.mobile.modules.payments.common.binding.PayBarcodeErrorAct act = mAct;
        kz.garroro.mobile.modules.payments.common.binding.PayBarcodeErrorObj obj = mObj;
        // act != null
        boolean actJavaLangObjectNull = false;
        // obj != null
        boolean objJavaLangObjectNull = false;



        // The click is dropped unless act is set; obj must be set too, because its action URL is
        // the argument.
        actJavaLangObjectNull = (act) != (null);
        if (actJavaLangObjectNull) {


            objJavaLangObjectNull = (obj) != (null);
            if (objJavaLangObjectNull) {




                act.onErrorAct(obj.getActionUrl());
            }
        }
    }
}
