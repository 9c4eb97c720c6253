/*
 * Binds an error row of a list, made of a root LinearLayout, a message TextView and a retry
 * Button, to a category action and an error object. setAct and setObj store a value, set a dirty
 * bit and ask for a rebind. executeBindings then copies the object's label into the message view
 * and shows the retry button only while an action is set. mDirtyFlags is shared by the setters and
 * executeBindings and is read and written only under the instance lock. The button's listener is
 * built around this binding, and _internalCallbackOnClick forwards a click to
 * onWillRetryLoadCategories on the current action.
 */
package kz.garroro.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TransfersMainManifestListErrorItemBindingImpl extends TransfersMainManifestListErrorItemBinding implements kz.garroro.mobile.generated.callback.OnClickListener.Listener {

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
     * Bit 0x1 means act changed, 0x2 means obj changed and 0x4 means a full rebind. The starting
     * value of -1 sets every bit, so hasPendingBindings is true before the first pass.
     */
    private long mDirtyFlags = -1L;
    /**
     * Asks mapBindings for three slots, one per view. No included layouts or id table are needed
     * because every kept view is tagged in the layout.
     */
    public TransfersMainManifestListErrorItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private TransfersMainManifestListErrorItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        // The slots follow the layout order: 0 is the root, 1 the message and 2 the button. Each
        // view's tag is cleared once the view has been taken.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.messageView = (android.widget.TextView) bindings[1];
        this.messageView.setTag(null);
        this.retryButton = (android.widget.Button) bindings[2];
        this.retryButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new kz.garroro.mobile.generated.callback.OnClickListener(this, 1);
        // Schedules a first pass, so the label, the visibility and the click listener are applied
        // even if no variable is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. The value 0x4 matches every mask used in
                // executeBindings (0x5, 0x6 and 0x4), so all three view updates run.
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
            setAct((kz.garroro.mobile.modules.transfers.main.views.bindings.CategoryAct) variable);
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
     * The field is written before the flag, so the next pass reads the new value. A null action
     * hides the retry button on that pass.
     */
    public void setAct(@Nullable kz.garroro.mobile.modules.transfers.main.views.bindings.CategoryAct Act) {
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
        // The flags are copied and cleared under the lock, so a setter that runs during this pass
        // sets fresh bits for the next pass instead of losing them. For example, after setAct
        // alone the flags are 0x1: 0x1 & 0x5 is non-zero, so visibility is updated, while 0x1 &
        // 0x6 and 0x1 & 0x4 are zero, so the text and the listener are left alone.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String objLabel = null;
        kz.garroro.mobile.modules.transfers.main.views.bindings.CategoryAct act = mAct;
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
        // With a null obj, objLabel stays null and the message view receives null text.
        if ((dirtyFlags & 0x6L) != 0) {


                if (obj != null) {
                    // read obj.label
                    objLabel = obj.getLabel();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageView, objLabel);
        }
        // The listener is attached only on a full rebind, because mCallback never changes.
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
        kz.garroro.mobile.modules.transfers.main.views.bindings.CategoryAct act = mAct;
        // act != null
        boolean actJavaLangObjectNull = false;



        actJavaLangObjectNull = (act) != (null);
        // sourceId and the clicked view are not used. With no action set the click does nothing,
        // which matches the button being GONE in that state.
        if (actJavaLangObjectNull) {


            act.onWillRetryLoadCategories();
        }
    }
}
