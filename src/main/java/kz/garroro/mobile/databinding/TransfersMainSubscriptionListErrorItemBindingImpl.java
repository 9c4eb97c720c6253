/*
 * Binds the subscription list error row, made of a root LinearLayout, a message TextView and a
 * retry Button, to a list action and an error object. setAct and setObj store a value, set a dirty
 * bit and request a rebind. executeBindings then puts the object's label in the message view and
 * shows the retry button only while an action is present. mDirtyFlags is shared by the setters and
 * executeBindings and is only accessed under the instance lock. The button's listener is built
 * around this binding, and _internalCallbackOnClick passes a click on to onWillRetryLoadList.
 */
package kz.garroro.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TransfersMainSubscriptionListErrorItemBindingImpl extends TransfersMainSubscriptionListErrorItemBinding implements kz.garroro.mobile.generated.callback.OnClickListener.Listener {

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
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.TextView messageView;
    @NonNull
    private final android.widget.Button retryButton;
    @Nullable
    private final android.view.View.OnClickListener mCallback;
    /**
     * 0x1 tracks act, 0x2 tracks obj and 0x4 a full rebind. The initial -1 sets every bit, so the
     * binding reports pending work before its first pass.
     */
    private long mDirtyFlags = -1L;
    public TransfersMainSubscriptionListErrorItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Requests three slots, one for each view. There is no id table because these views are
        // tagged in the layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private TransfersMainSubscriptionListErrorItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        // Slot 0 is the root, 1 the message and 2 the button. Each view's tag is cleared after the
        // view is taken.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.messageView = (android.widget.TextView) bindings[1];
        this.messageView.setTag(null);
        this.retryButton = (android.widget.Button) bindings[2];
        this.retryButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new kz.garroro.mobile.generated.callback.OnClickListener(this, 1);
        // Queues the first pass so that the label, the visibility and the listener are applied
        // even when no variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The value 0x4 overwrites any earlier bits and matches each mask in
                // executeBindings (0x5, 0x6 and 0x4), so every view update runs.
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
        if (1 == variableId) {
            setAct((kz.garroro.mobile.modules.payments.common.binding.ListErrorAct) variable);
        }
        else if (2 == variableId) {
            setObj((kz.garroro.mobile.modules.payments.common.binding.ListErrorObj) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The field is set before the dirty bit, so the pass that follows reads the new action.
     * Passing null hides the retry button.
     */
    public void setAct(@Nullable kz.garroro.mobile.modules.payments.common.binding.ListErrorAct Act) {
        this.mAct = Act;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setObj(@Nullable kz.garroro.mobile.modules.payments.common.binding.ListErrorObj Obj) {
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
        // The flags are copied and zeroed under the lock, so bits set by a setter during this pass
        // survive for the next one. For example, after setObj alone the flags are 0x2: 0x2 & 0x6
        // is non-zero, so the text is updated, while 0x2 & 0x5 and 0x2 & 0x4 are zero, so
        // visibility and the listener stay unchanged.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String objLabel = null;
        kz.garroro.mobile.modules.payments.common.binding.ListErrorAct act = mAct;
        int actNullViewGone = 0;
        kz.garroro.mobile.modules.payments.common.binding.ListErrorObj obj = mObj;

        if ((dirtyFlags & 0x5L) != 0) {

                boolean actIsNull = (act) == (null);
            if((dirtyFlags & 0x5L) != 0) {
                if(actIsNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                // the retry button is hidden while there is no action to call
                actNullViewGone = ((actIsNull) ? (View.GONE) : (View.VISIBLE));
        }
        // With no obj, objLabel stays null and the message view is given null text.
        if ((dirtyFlags & 0x6L) != 0) {


                if (obj != null) {
                    // read obj.label
                    objLabel = obj.getLabel();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageView, objLabel);
        }
        // The listener is attached only on a full rebind, because mCallback is constant.
        if ((dirtyFlags & 0x4L) != 0) {

            this.retryButton.setOnClickListener(mCallback);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.retryButton.setVisibility(actNullViewGone);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // act
        kz.garroro.mobile.modules.payments.common.binding.ListErrorAct act = mAct;
        // act != null
        boolean actJavaLangObjectNull = false;



        actJavaLangObjectNull = (act) != (null);
        // sourceId and the view are ignored. Without an action the click has no effect, consistent
        // with the button being GONE then.
        if (actJavaLangObjectNull) {


            act.onWillRetryLoadList();
        }
    }
}
