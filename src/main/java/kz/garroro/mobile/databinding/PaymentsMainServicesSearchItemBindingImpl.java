/*
 * Connects the SearchButton's will-search callback to the bound SearchItemAct. The constructor
 * builds one click listener that routes back to this binding with source id 1. The first binding
 * pass installs that listener on the button. When the listener fires, _internalCallbackOnClick
 * reads mAct at that moment and calls onWillSearch on it when it is not null.
 */
package kz.garroro.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Implements the Listener interface so the click listener built in the constructor can call back
 * into _internalCallbackOnClick.
 */
public class PaymentsMainServicesSearchItemBindingImpl extends PaymentsMainServicesSearchItemBinding implements kz.garroro.mobile.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback7;

    public PaymentsMainServicesSearchItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Count 1 means the root SearchButton is the only view mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private PaymentsMainServicesSearchItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[0] is the root view, cast to SearchButton and stored in the public searchButton
        // field.
        super(bindingComponent, root, 0
            , (kz.garroro.mobile.view.widgets.SearchButton) bindings[0]
            );
        this.searchButton.setTag(null);
        // The root tag is set before the listener is created and the first rebind is requested.
        setRootTag(root);
        // listeners
        mCallback7 = new kz.garroro.mobile.generated.callback.OnClickListener(this, 1);
        // Sets bit 0x2, the only bit that installs the listener, so the first pass wires the
        // button.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 stands for the full rebind and bit 0x1 stands for the act change, as the
                // flag mapping at the end of the class shows.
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
            // Variable id 1 maps to act; any other id returns false.
            if (1 == variableId) {
                setAct((kz.garroro.mobile.modules.payments.main.view.services.SearchItemAct) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAct(@Nullable kz.garroro.mobile.modules.payments.main.view.services.SearchItemAct Act) {
        this.mAct = Act;
        synchronized(this) {
            // Sets only bit 0x1, which executeBindings does not test, because the listener reads
            // mAct when the button fires and does not need to be set again.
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
        kz.garroro.mobile.modules.payments.main.view.services.SearchItemAct act = mAct;
        // The listener is installed only when a full invalidate (0x2) is pending. Example: setAct
        // alone leaves the flags at 0x1, so the button keeps its existing listener.
        if ((dirtyFlags & 0x2L) != 0) {

            this.searchButton.setOnWillSearch(mCallback7);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // act != null
        boolean actJavaLangObjectNull = false;
        // act
        kz.garroro.mobile.modules.payments.main.view.services.SearchItemAct act = mAct;



        // Reads the field once into a local, so a concurrent setAct(null) cannot clear it between
        // the null check and the call.
        actJavaLangObjectNull = (act) != (null);
        if (actJavaLangObjectNull) {



            // Called with no arguments; the clicked view passed to this method is not forwarded.
            act.onWillSearch();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): act
        flag 1 (0x2L): null
    flag mapping end*/
}
