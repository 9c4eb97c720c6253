/*
 * Implements the alternative-option row. setAct and setObj store their variable, set a dirty bit
 * under a lock and request a rebind. executeBindings then copies the option's title, description
 * and description visibility into the two text views. The click listener mCallback2 is created
 * once in the constructor and attached to the layout only during a full invalidation.
 * _internalCallbackOnClick reads the current mAct and mObj and hands the option's action URL to
 * the act. The dirty bits are 0x1 for act, 0x2 for obj and 0x4 for a full invalidation.
 */
package kz.garroro.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import kz.garroro.mobile.R;
import kz.garroro.mobile.generated.callback.OnClickListener;
import kz.garroro.mobile.modules.payments.process.view.AlternativeOptionObj;
import kz.garroro.mobile.modules.payments.process.view.SelectListAct;

public class PaymentSelectListAlternativeItemBindingImpl extends PaymentSelectListAlternativeItemBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The separator has no binding tag, so mapBindings finds it by id and stores it at slot 3
        // of the four-slot array.
        sViewsWithIds.put(R.id.separator, 3);
    }
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    private long mDirtyFlags = -1L;
    public PaymentSelectListAlternativeItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PaymentSelectListAlternativeItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots: 0 is the root ConstraintLayout, 1 the title view, 2 the description view, 3 the
        // separator.
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (ConstraintLayout) bindings[0]
            , (View) bindings[3]
            , (TextView) bindings[1]
            );
        this.descriptionText.setTag(null);
        this.layout.setTag(null);
        this.textView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new OnClickListener(this, 1);
        // Must follow the creation of mCallback2, because the 0x4 pass is what attaches that
        // listener to the layout.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
            setAct((SelectListAct) variable);
        }
        else if (2 == variableId) {
            setObj((AlternativeOptionObj) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAct(@Nullable SelectListAct Act) {
        this.mAct = Act;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setObj(@Nullable AlternativeOptionObj Obj) {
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
        synchronized(this) {
            // Copies and clears the flags under the lock, so setters called during binding set new
            // bits and request another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SelectListAct act = mAct;
        java.lang.String objTitle = null;
        java.lang.String objDescription = null;
        AlternativeOptionObj obj = mObj;
        // 0 is View.VISIBLE, so with a null obj the description view stays visible but empty.
        int objDescriptionVisibility = 0;

        // Example: after setObj alone the flags are 0x2, and 0x2 & 0x6 is nonzero, so the texts
        // refresh; after setAct alone, 0x1 & 0x6 is zero and nothing is rebound.
        if ((dirtyFlags & 0x6L) != 0) {



                if (obj != null) {
                    // read obj.title
                    objTitle = obj.getTitle();
                    // read obj.description
                    objDescription = obj.getDescription();
                    // read obj.descriptionVisibility
                    objDescriptionVisibility = obj.getDescriptionVisibility();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.descriptionText, objDescription);
            this.descriptionText.setVisibility(objDescriptionVisibility);
            TextViewBindingAdapter.setText(this.textView2, objTitle);
        }
        // Only a full invalidation attaches the listener; mCallback2 never changes, so later
        // passes skip this step.
        if ((dirtyFlags & 0x4L) != 0) {
            this.layout.setOnClickListener(mCallback2);
        }
    }
    /**
     * sourceId is ignored because mCallback2 is this class's only callback. A click does nothing
     * unless both act and obj are set. The fields are read at click time, so the latest values are
     * used.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // act
        SelectListAct act = mAct;
        // obj
        AlternativeOptionObj obj = mObj;
        // act != null
        boolean actJavaLangObjectNull = false;
        // obj != null
        boolean objJavaLangObjectNull = false;



        actJavaLangObjectNull = (act) != (null);
        if (actJavaLangObjectNull) {


            objJavaLangObjectNull = (obj) != (null);
            if (objJavaLangObjectNull) {




                act.onBindingUrlOptionSelected(obj.getActionUrl());
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): act
        flag 1 (0x2L): obj
        flag 2 (0x4L): null
    flag mapping end*/
}
