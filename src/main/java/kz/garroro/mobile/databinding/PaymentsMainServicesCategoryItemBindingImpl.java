/*
 * Concrete binding for a category row, where bits track what changed: 0x1 for the act, 0x2 for the
 * item and 0x4 for a full invalidate. executeBindings rewrites the title, icon, description and
 * its visibility when 0x2 or 0x4 is set, and attaches the row's click listener only on 0x4. The
 * listener is created once with source id 1. It reads both the current act and the current item at
 * tap time and calls onBindingItemSelected, so neither needs a rebind to reach the handler.
 */
package kz.garroro.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;

public class PaymentsMainServicesCategoryItemBindingImpl extends PaymentsMainServicesCategoryItemBinding implements kz.garroro.mobile.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The ids map to slots 1 to 3, and slot 0 is the root LinearLayout that takes the taps.
        sViewsWithIds.put(R.id.category_item_description, 1);
        sViewsWithIds.put(R.id.category_item_icon, 2);
        sViewsWithIds.put(R.id.category_item_title, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback2;

    public PaymentsMainServicesCategoryItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root and three child views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PaymentsMainServicesCategoryItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (kz.garroro.mobile.view.widgets.IconView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The root LinearLayout, not a child view, receives this listener in executeBindings.
        mCallback2 = new kz.garroro.mobile.generated.callback.OnClickListener(this, 1);
        // Sets 0x4, so the first pass writes the views and attaches the listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 sits above both variable bits, so it marks a full rebind.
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
        // Ids 1 and 2 match the notifyPropertyChanged calls in setAct and setObj. Any other id
        // returns false, and a value of the wrong type fails its cast.
        if (1 == variableId) {
            setAct((kz.garroro.mobile.modules.payments.main.view.services.ServiceItemAct) variable);
        }
        else if (2 == variableId) {
            setObj((kz.garroro.mobile.modules.payments.main.model.ServiceItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setAct(@Nullable kz.garroro.mobile.modules.payments.main.view.services.ServiceItemAct Act) {
        this.mAct = Act;
        synchronized(this) {
            // OR keeps any pending item or full-rebind bit, so no earlier request is lost.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public void setObj(@Nullable kz.garroro.mobile.modules.payments.main.model.ServiceItem Obj) {
        this.mObj = Obj;
        synchronized(this) {
            // 0x2 marks the item, and OR keeps the other pending bits.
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
            mDirtyFlags = 0;
        }
        kz.garroro.mobile.modules.payments.main.view.services.ServiceItemAct act = mAct;
        kz.garroro.mobile.modules.payments.main.model.ServiceItem obj = mObj;
        java.lang.String objTitle = null;
        java.lang.String objIconUrl = null;
        java.lang.String objDescription = null;
        int objDescriptionVisibility = 0;

        // 0x6 is the item bit plus the full-rebind bit. After only setAct the flags are 0x1, and
        // 0x1 & 0x6 = 0, so no view is rewritten.
        if ((dirtyFlags & 0x6L) != 0) {
                // With a null item, the title, icon URL and description stay null, and the
                // description is then hidden.
                if (obj != null) {
                    // read obj.title
                    objTitle = obj.getTitle();
                    // read obj.iconUrl
                    objIconUrl = obj.getIconUrl();
                    // read obj.description
                    objDescription = obj.getDescription();
                }
                // read obj.description != null && !obj.description.trim().isEmpty() ? View.VISIBLE : View.GONE
                objDescriptionVisibility = ((objDescription != null && !objDescription.trim().isEmpty()) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.categoryItemDescription, objDescription);
            // Visible only for a non-blank description. Null, or "  " trimmed to empty, gives
            // GONE, while "Taxes" stays VISIBLE.
            this.categoryItemDescription.setVisibility(objDescriptionVisibility);
            // The title is passed along with the URL. What the icon shows is decided by
            // bindIconUrl.
            kz.garroro.mobile.view.widgets.IconViewKt.bindIconUrl(this.categoryItemIcon, objIconUrl, objTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.categoryItemTitle, objTitle);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Attached to the whole row, and only on a full rebind.
            this.mboundView0.setOnClickListener(mCallback2);
        }
    }
    // Listeners
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // act
        kz.garroro.mobile.modules.payments.main.view.services.ServiceItemAct act = mAct;
        // obj
        kz.garroro.mobile.modules.payments.main.model.ServiceItem obj = mObj;
        // act != null
        boolean actJavaLangObjectNull = false;
        // The tap is ignored without an act. The item is not checked, so a null item is still
        // passed to the handler.
        actJavaLangObjectNull = (act) != (null);
        if (actJavaLangObjectNull) {
            act.onBindingItemSelected(obj);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
