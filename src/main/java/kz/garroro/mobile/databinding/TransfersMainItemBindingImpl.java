/*
 * Binds one transfer-category row: a CategoryObj fills an icon, a title and a description, and row
 * clicks go to a CategoryAct. setAct, setObj and invalidateAll set bits in mDirtyFlags and request
 * a rebind. executeBindings clears those bits, reads obj and its category, and then writes the
 * views. The click callback reads mAct and mObj when the click happens and forwards the category's
 * launch URL.
 */
package kz.garroro.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * mDirtyFlags uses 0x1 for act, 0x2 for obj and 0x4 for a full invalidation; views are refreshed
 * on 0x2 or 0x4, and the listener is attached on 0x4.
 */
public class TransfersMainItemBindingImpl extends TransfersMainItemBinding implements kz.garroro.mobile.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // All four views carry binding tags, so no id table is needed and mapBindings fills slots
        // 0 to 3.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final kz.garroro.mobile.view.widgets.IconView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @Nullable
    private final android.view.View.OnClickListener mCallback;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public TransfersMainItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private TransfersMainItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (kz.garroro.mobile.view.widgets.IconView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new kz.garroro.mobile.generated.callback.OnClickListener(this, 1);
        // Narrows the all-ones starting flags to 0x4 and schedules the first full bind.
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
        // Id 1 goes to setAct and id 2 to setObj, and other ids return false; a wrong value type
        // makes the cast throw ClassCastException.
        if (1 == variableId) {
            setAct((kz.garroro.mobile.modules.transfers.main.views.bindings.CategoryAct) variable);
        }
        else if (2 == variableId) {
            setObj((kz.garroro.mobile.modules.transfers.main.views.bindings.CategoryObj) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAct(@Nullable kz.garroro.mobile.modules.transfers.main.views.bindings.CategoryAct Act) {
        this.mAct = Act;
        synchronized(this) {
            // Bit 0x1 is outside both masks in executeBindings, so changing only act updates no
            // view; the click handler reads mAct when invoked.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setObj(@Nullable kz.garroro.mobile.modules.transfers.main.views.bindings.CategoryObj Obj) {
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
            // The flags are copied and cleared under the lock, so a setter that runs afterwards
            // sets fresh bits for another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String objIconUrl = null;
        int objDescriptionVisibility = 0;
        java.lang.String objCategoryDescription = null;
        kz.garroro.mobile.modules.transfers.main.model.Category objCategory = null;
        kz.garroro.mobile.modules.transfers.main.views.bindings.CategoryAct act = mAct;
        java.lang.String objCategoryTitle = null;
        kz.garroro.mobile.modules.transfers.main.views.bindings.CategoryObj obj = mObj;

        // If obj is null, the icon URL and both texts become null and descriptionVisibility
        // becomes 0, which is View.VISIBLE. If only the category is null, the title and
        // description stay null.
        if ((dirtyFlags & 0x6L) != 0) {



                if (obj != null) {
                    // read obj.iconUrl
                    objIconUrl = obj.getIconUrl();
                    // read obj.category
                    objCategory = obj.getCategory();
                    // read obj.descriptionVisibility
                    objDescriptionVisibility = obj.getDescriptionVisibility();
                }


                if (objCategory != null) {
                    // read obj.category.title
                    objCategoryTitle = objCategory.getTitle();
                    // read obj.category.description
                    objCategoryDescription = objCategory.getDescription();
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Attached only on a full invalidation; the callback reads the current mAct and mObj,
            // so it need not be reattached when they change.
            this.mboundView0.setOnClickListener(mCallback);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The category title is both the icon's second argument and the main text.
            kz.garroro.mobile.view.widgets.IconViewKt.bindIconUrl(this.mboundView1, objIconUrl, objCategoryTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, objCategoryTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, objCategoryDescription);
            this.mboundView3.setVisibility(objDescriptionVisibility);
        }
    }

    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        kz.garroro.mobile.modules.transfers.main.views.bindings.CategoryAct act = mAct;
        kz.garroro.mobile.modules.transfers.main.views.bindings.CategoryObj obj = mObj;


        boolean actJavaLangObjectNull = false;
        boolean objJavaLangObjectNull = false;
        // read obj.category
        kz.garroro.mobile.modules.transfers.main.model.Category objCategory = null;
        // read obj.category != null
        boolean objCategoryJavaLangObjectNull = false;


        // A click needs act, obj and obj.getCategory() all non-null, or it is dropped. The
        // category is read again at click time, so it always matches the current obj.
        actJavaLangObjectNull = (act) != (null);


        if (actJavaLangObjectNull) {
            objJavaLangObjectNull = (obj) != (null);


            if (objJavaLangObjectNull) {



                // read obj.category
                objCategory = obj.getCategory();
                // read obj.category != null
                objCategoryJavaLangObjectNull = (objCategory) != (null);


                if (objCategoryJavaLangObjectNull) {




                    act.onItemSelected(objCategory.getLaunchUrl());
                }
            }
        }
    }
}
