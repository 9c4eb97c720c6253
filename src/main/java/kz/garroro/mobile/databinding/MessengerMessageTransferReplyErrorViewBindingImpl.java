/*
 * Binds the reply-error layout's root LinearLayout and retry button, so that a retry click calls
 * loadReplies on the current act. A dirty-flag bitmask drives rebinding: 0x1 marks that act
 * changed, and 0x2 marks a full invalidation. executeBindings takes and clears the flags under a
 * lock and sets the click listener only when 0x2 is present. The click handler reads mAct when the
 * click happens, so swapping the act takes effect on the next click without re-attaching the
 * listener.
 */
package kz.garroro.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MessengerMessageTransferReplyErrorViewBindingImpl extends MessengerMessageTransferReplyErrorViewBinding implements kz.garroro.mobile.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no included layouts and no id map, mapBindings finds the views only by their
        // binding tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    // all bindings start dirty
    private long mDirtyFlags = 0xffffffffffffffffL;

    public MessengerMessageTransferReplyErrorViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: index 0 is the root LinearLayout and index 1 is the retry button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private MessengerMessageTransferReplyErrorViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the binding tags that mapBindings used to find these views.
        this.mboundView0.setTag(null);
        this.retry.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new kz.garroro.mobile.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR: 0x2 alone is the full-rebind marker that
                // executeBindings checks.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including 0x1 from setAct, counts as a pending binding.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the act variable. Any other id leaves it untouched and returns false.
        if (1 == variableId) {
            setAct((kz.garroro.mobile.modules.messenger.views.bindings.MessageReplyErrorAct) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAct(@Nullable kz.garroro.mobile.modules.messenger.views.bindings.MessageReplyErrorAct Act) {
        this.mAct = Act;
        synchronized(this) {
            // executeBindings tests only 0x2, so an act change alone sets no view property. The
            // new act is picked up by the click handler instead.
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
            // Flags are copied and cleared in one locked step. A setter running during the pass
            // then marks bits for the next pass instead of having them wiped.
            mDirtyFlags = 0;
        }
        kz.garroro.mobile.modules.messenger.views.bindings.MessageReplyErrorAct act = mAct;
        if ((dirtyFlags & 0x2L) != 0) {

            // The listener is attached only during a full invalidation, which is the first pass
            // after construction or a later invalidateAll.
            this.retry.setOnClickListener(mCallback4);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // act
        kz.garroro.mobile.modules.messenger.views.bindings.MessageReplyErrorAct act = mAct;
        // act != null
        boolean actJavaLangObjectNull = false;



        // With no act bound, a retry click does nothing.
        actJavaLangObjectNull = (act) != (null);
        if (actJavaLangObjectNull) {




            act.loadReplies();
        }
    }
}
