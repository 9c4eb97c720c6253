/*
 * Binds the reply row: a click on the root LinearLayout calls act.onClick, and obj is handed to
 * BindingAdapter.init together with the row's ReplyView. Dirty bits are 0x1 for act, 0x2 for obj
 * and 0x4 for full invalidation. executeBindings attaches the click listener only on 0x4 and
 * reruns init whenever 0x2 or 0x4 is set. The click handler reads mAct at click time, so changing
 * act needs no view update.
 */
package kz.garroro.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MessengerMessageTransferReplyViewBindingImpl extends MessengerMessageTransferReplyViewBinding implements kz.garroro.mobile.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Sits at index 1 of the mapped views. It is reached only through BindingAdapter.init.
     */
    @NonNull
    private final kz.garroro.mobile.modules.messenger.views.widgets.blocks.ReplyView mboundView1;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback88;
    // all bindings start dirty
    private long mDirtyFlags = 0xffffffffffffffffL;

    public MessengerMessageTransferReplyViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: index 0 is the root LinearLayout and index 1 is the ReplyView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private MessengerMessageTransferReplyViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (kz.garroro.mobile.modules.messenger.views.widgets.blocks.ReplyView) bindings[1];
        // Clears the binding tags that mapBindings used to find these views.
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback88 = new kz.garroro.mobile.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Resets the flags to the full-invalidation bit only, so the next pass both
                // attaches the listener and runs init.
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
        // Id 1 is act and id 2 is obj. Unknown ids return false and change nothing.
        if (1 == variableId) {
            setAct((kz.garroro.mobile.modules.messenger.views.bindings.MessageReplyAct) variable);
        }
        else if (2 == variableId) {
            setObj((kz.garroro.mobile.modules.messenger.entities.extensions.blocks.PartData.PartReply) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAct(@Nullable kz.garroro.mobile.modules.messenger.views.bindings.MessageReplyAct Act) {
        this.mAct = Act;
        synchronized(this) {
            // No branch in executeBindings tests 0x1 on its own, so an act change triggers a pass
            // that updates no view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setObj(@Nullable kz.garroro.mobile.modules.messenger.entities.extensions.blocks.PartData.PartReply Obj) {
        this.mObj = Obj;
        synchronized(this) {
            // Makes the next pass run init with the new obj.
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
            dirtyFlags = mDirtyFlags;
            // Flags are cleared under the same lock they were read with, so a setter running
            // during the pass marks bits for the next pass.
            mDirtyFlags = 0;
        }
        kz.garroro.mobile.modules.messenger.views.bindings.MessageReplyAct act = mAct;
        // Read once after the flags are taken, so this pass uses a single consistent value even if
        // setObj runs concurrently.
        kz.garroro.mobile.modules.messenger.entities.extensions.blocks.PartData.PartReply obj = mObj;
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView0.setOnClickListener(mCallback88);
        }
        // Mask 0x6 matches an obj change or a full invalidation. For example, after the first
        // pass, setObj leaves the flags at 0x2: 0x2 & 0x4 is 0, so the listener is left alone,
        // while 0x2 & 0x6 is 2, so init runs with the new obj.
        if ((dirtyFlags & 0x6L) != 0) {

            // obj may be null here and is passed as is.
            kz.garroro.mobile.modules.messenger.views.bindings.BindingAdapter.init(this.mboundView1, obj);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // act != null
        boolean actJavaLangObjectNull = false;
        // act
        kz.garroro.mobile.modules.messenger.views.bindings.MessageReplyAct act = mAct;



        // With no act bound, a row click is ignored.
        actJavaLangObjectNull = (act) != (null);
        if (actJavaLangObjectNull) {




            act.onClick();
        }
    }
}
