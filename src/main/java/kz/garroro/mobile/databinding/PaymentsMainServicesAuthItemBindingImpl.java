/*
 * Concrete binding for the sign-in row. One callback OnClickListener, created once with source id
 * 1, routes the button's taps into _internalCallbackOnClick, which calls onWillAuthorize on
 * whatever act is stored at that moment. setAct raises bit 0x1 and invalidateAll raises 0x2, but
 * executeBindings only acts on 0x2, where it attaches the listener. A changed act needs no view
 * update, because the callback reads the field when tapped.
 */
package kz.garroro.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;

public class PaymentsMainServicesAuthItemBindingImpl extends PaymentsMainServicesAuthItemBinding implements kz.garroro.mobile.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The button takes slot 1, and slot 0 is the root.
        sViewsWithIds.put(R.id.auth_button, 1);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback1;

    public PaymentsMainServicesAuthItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root and the button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private PaymentsMainServicesAuthItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The final listener field is assigned before invalidateAll schedules the pass that
        // attaches it.
        mCallback1 = new kz.garroro.mobile.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks a full rebind and is the only bit executeBindings checks.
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
        // Id 1 matches the notifyPropertyChanged call in setAct. Any other id returns false.
        if (1 == variableId) {
            setAct((kz.garroro.mobile.modules.payments.main.view.services.AuthItemAct) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setAct(@Nullable kz.garroro.mobile.modules.payments.main.view.services.AuthItemAct Act) {
        this.mAct = Act;
        synchronized(this) {
            // OR keeps a pending 0x2, so a full rebind still happens if both were requested.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        kz.garroro.mobile.modules.payments.main.view.services.AuthItemAct act = mAct;
        // batch finished
        if ((dirtyFlags & 0x2L) != 0) {
            // Attached only on a full rebind. For example, flags 0x1 after setAct give 0x1 & 0x2 =
            // 0, so the listener is not set again.
            this.authButton.setOnClickListener(mCallback1);
        }
    }
    // Listeners
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // act
        kz.garroro.mobile.modules.payments.main.view.services.AuthItemAct act = mAct;
        // act != null
        boolean actJavaLangObjectNull = false;
        // The act is read at tap time and checked for null, and with no act the tap is ignored.
        // sourceId is not consulted, since the button is the only source.
        actJavaLangObjectNull = (act) != (null);
        if (actJavaLangObjectNull) {
            act.onWillAuthorize();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
