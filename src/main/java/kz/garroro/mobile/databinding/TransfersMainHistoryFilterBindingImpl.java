/*
 * Binds one history-filter row: a tappable root layout that sends taps to the act's onFilterClick,
 * and a text view that shows the obj's description. Each setter stores its variable, sets that
 * variable's bit in mDirtyFlags and requests a rebind. executeBindings later takes and clears
 * those bits under the object lock, and it updates only the views whose inputs changed. A tap goes
 * through a listener wrapper with source id 1 into _internalCallbackOnClick, which reads mAct at
 * that moment, so a new act takes effect without any view being rebound.
 */
package kz.garroro.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.generated.callback.OnClickListener;

public class TransfersMainHistoryFilterBindingImpl extends TransfersMainHistoryFilterBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Both tables stay null because the layout has no included layouts and no views collected
        // by resource id, so only the two tagged views are mapped.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    // listeners
    private final android.view.View.OnClickListener mCallback84;

    public TransfersMainHistoryFilterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a two-slot array: slot 0 holds the root layout and slot 1 the text
        // view, which the private constructor then casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private TransfersMainHistoryFilterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are watched, which is why
        // onFieldChange returns false.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback84 = new OnClickListener(this, 1);
        // Sets the full-refresh bit, so the first binding pass both attaches the click listener
        // and fills the text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, because bit 0x4 on its own makes executeBindings
                // redo the listener (mask 0x4) and the text (mask 0x6).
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
        // Variable id 1 is the act and id 2 is the obj. Any other id returns false, telling the
        // caller that this layout has no such variable.
        if (1 == variableId) {
            setAct((kz.garroro.mobile.modules.transfers.main.views.bindings.TransferHistoryFilterItemAct) variable);
        }
        else if (2 == variableId) {
            setObj((kz.garroro.mobile.modules.transfers.main.views.bindings.TransferHistoryFilterObj) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAct(@Nullable kz.garroro.mobile.modules.transfers.main.views.bindings.TransferHistoryFilterItemAct Act) {
        this.mAct = Act;
        synchronized(this) {
            // Bit 0x1 marks the act, but no view depends on it, because the act is read only when
            // a tap arrives.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setObj(@Nullable kz.garroro.mobile.modules.transfers.main.views.bindings.TransferHistoryFilterObj Obj) {
        this.mObj = Obj;
        synchronized(this) {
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
        // The flags are copied and cleared in one locked step. A setter that runs during this pass
        // therefore sets fresh bits and gets its own later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        kz.garroro.mobile.modules.transfers.main.views.bindings.TransferHistoryFilterItemAct act = mAct;
        kz.garroro.mobile.modules.transfers.main.views.bindings.TransferHistoryFilterObj obj = mObj;
        java.lang.String descriptionObj = null;

        if ((dirtyFlags & 0x3EL) != 0) {


            // Mask 0x6 covers an obj change (0x2) or a full refresh (0x4). Example: after only
            // setObj the flags are 0x2, so 0x2 & 0x6 is nonzero and the text is reread, while 0x2
            // & 0x4 is zero and the listener is left alone.
            if ((dirtyFlags & 0x6L) != 0) {

                    // With a null obj, descriptionObj stays null and that null is passed to the
                    // text adapter.
                    if (obj != null) {
                        // read obj.description
                        descriptionObj = obj.getDescription();
                    }
            }
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView0.setOnClickListener(mCallback84);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, descriptionObj);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // act != null
        boolean actJavaLangObjectNull = false;
        // act
        kz.garroro.mobile.modules.transfers.main.views.bindings.TransferHistoryFilterItemAct act = mAct;



        actJavaLangObjectNull = (act) != (null);
        // A tap that arrives while no act is set is ignored.
        if (actJavaLangObjectNull) {


            act.onFilterClick();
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
