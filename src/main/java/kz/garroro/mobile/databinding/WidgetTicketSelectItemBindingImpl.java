/*
 * Draws one ticket row and routes its button taps. setObj and setAct store their value, set a
 * dirty bit and request a rebind; executeBindings copies amount, quantity, label and description
 * from the TicketObj into the four text views. Three bits are used: 0x1 for act, 0x2 for obj and
 * 0x4 for full invalidation. The two click listeners are created once in the constructor and
 * installed on a full invalidation. Each tap reaches _internalCallbackOnClick with its source id,
 * which reads the current act and obj and calls minusTicket or addTicket with the obj's ticket.
 */
package kz.garroro.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.modules.payments.process.view.TicketAct;
import kz.garroro.mobile.modules.payments.process.view.TicketObj;

public class WidgetTicketSelectItemBindingImpl extends WidgetTicketSelectItemBinding implements kz.garroro.mobile.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No includes and no id lookups; every view is found by its binding tag.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public WidgetTicketSelectItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the size of the bindings array: index 0 for the root layout and 1 to 6 for the
        // tagged views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private WidgetTicketSelectItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[6]
            );
        this.amount.setTag(null);
        this.countTicket.setTag(null);
        this.description.setTag(null);
        this.label.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.minus.setTag(null);
        this.plus.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new kz.garroro.mobile.generated.callback.OnClickListener(this, 1);
        mCallback2 = new kz.garroro.mobile.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 passes both masks in executeBindings (0x6 for texts, 0x4 for listeners), so
                // a full invalidation refreshes both.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is act and 2 is obj; any other id returns false.
        if (1 == variableId) {
            setAct((TicketAct) variable);
        }
        else if (2 == variableId) {
            setObj((TicketObj) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAct(@Nullable TicketAct Act) {
        this.mAct = Act;
        synchronized(this) {
            // Bit 0x1 lies outside both the 0x6 and 0x4 masks, so a new act redraws nothing; the
            // listeners read mAct only when tapped.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setObj(@Nullable TicketObj Obj) {
        this.mObj = Obj;
        synchronized(this) {
            // 0x2 lies inside the 0x6 mask, so a new obj refreshes the four text views on the next
            // pass.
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
        synchronized(this) {
            // The bits are copied and cleared under the lock, so a setter that runs during the
            // view updates sets a fresh bit and gets another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // A null obj makes all four texts null, and a non-null obj with a null ticket clears label
        // and description but keeps amount and quantity.
        final kz.garroro.mobile.modules.payments.process.view.TicketObj obj = mObj;
        if ((dirtyFlags & 0x6L) != 0) {


                // read obj.quantityString
                final String objQuantityString = (obj != null) ? obj.getQuantityString() : null;
                // read obj.ticket
                final kz.garroro.mobile.modules.payments.common.model.TicketSelect objTicket = (obj != null) ? obj.getTicket() : null;
                // read obj.amount
                final String objAmount = (obj != null) ? obj.getAmount() : null;


                // read (obj.ticket)?.label
                final String objTicketLabel = (objTicket != null) ? objTicket.getLabel() : null;
                // read (obj.ticket)?.description
                final String objTicketDescription = (objTicket != null) ? objTicket.getDescription() : null;

            if ((dirtyFlags & 0x6L) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.amount, objAmount);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.countTicket, objQuantityString);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.description, objTicketDescription);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.label, objTicketLabel);
            }
        }
        // Listeners are installed only on a full invalidation; they need no reinstalling when act
        // or obj changes, because each tap looks up mAct and mObj anew.
        if ((dirtyFlags & 0x4L) != 0) {

            this.minus.setOnClickListener(mCallback1);
            this.plus.setOnClickListener(mCallback2);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the number given to each OnClickListener in the constructor: 1 for minus, 2
        // for plus.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                kz.garroro.mobile.modules.payments.process.view.TicketAct act = mAct;
                kz.garroro.mobile.modules.payments.process.view.TicketObj obj = mObj;
                // The tap is dropped if act or obj is null; a null ticket from the obj is still
                // passed through to minusTicket.
                if (act != null && obj != null) {
                    act.minusTicket(obj.getTicket());
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                kz.garroro.mobile.modules.payments.process.view.TicketAct act = mAct;
                kz.garroro.mobile.modules.payments.process.view.TicketObj obj = mObj;
                if (act != null && obj != null) {
                    // Same guard as minus; only the TicketAct method differs, so any limit on
                    // counts is up to addTicket.
                    act.addTicket(obj.getTicket());
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
