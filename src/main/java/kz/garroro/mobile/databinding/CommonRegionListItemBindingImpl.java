/*
 * Concrete binding for common_region_list_item that turns act and obj into the row's views. Each
 * setter stores its value, ORs in its own dirty bit (0x1 for act, 0x2 for obj) and schedules a
 * rebind, while invalidateAll replaces the flags with 0x4. executeBindings then checks those bits
 * to decide which views to touch. The click callback created in the constructor reads the current
 * act and obj when the row is tapped.
 */
package kz.garroro.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binds one region row: the local name of obj, the check mark shown when act reports obj as the
 * selected region, and a tap on the row forwarded to act.onSelect(obj).
 */
public class CommonRegionListItemBindingImpl extends CommonRegionListItemBinding implements kz.garroro.mobile.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Built once in the constructor with source id 1 and attached to the root during the first
     * rebind.
     */
    private final android.view.View.OnClickListener mCallback1;

    public CommonRegionListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CommonRegionListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.checkMark.setTag(null);
        this.regionName.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        mCallback1 = new kz.garroro.mobile.generated.callback.OnClickListener(this, 1);
        // invalidateAll sets 0x4, so the first pass also attaches the click listener, which no
        // later setter does.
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
        // Ids 1 and 2 match the property ids the setters pass to notifyPropertyChanged. Any other
        // id leaves both variables alone and returns false.
        if (1 == variableId) {
            setAct((kz.garroro.mobile.common.region.view.RegionListItemAct) variable);
        }
        else if (2 == variableId) {
            setObj((kz.garroro.mobile.common.region.model.Region) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAct(@Nullable kz.garroro.mobile.common.region.view.RegionListItemAct Act) {
        this.mAct = Act;
        synchronized(this) {
            // The OR keeps bits already pending, so setting act and then obj before the rebind
            // runs gives 0x3, and both are handled in one pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setObj(@Nullable kz.garroro.mobile.common.region.model.Region Obj) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        kz.garroro.mobile.common.region.view.RegionListItemAct act = mAct;
        kz.garroro.mobile.common.region.model.Region obj = mObj;
        kz.garroro.mobile.common.LocalizedString objName = null;
        java.lang.String objNameLocal = null;
        boolean actIsSelectedObj = false;
        int actIsSelectedObjViewVISIBLEViewGONE = 0;

        // Any of the three bits recomputes the check mark, since selection depends on both act and
        // obj.
        if ((dirtyFlags & 0x7L) != 0) {


            // The name is read only when obj changed or everything was invalidated. A change of
            // act alone (0x1) skips this and leaves the text as it was.
            if ((dirtyFlags & 0x6L) != 0) {

                    if (obj != null) {
                        objName = obj.getName();
                    }


                    if (objName != null) {
                        objNameLocal = objName.getLocal();
                    }
            }

                // Selection stays false if either variable is null, which hides the check mark.
                if (act != null && obj != null) {
                    actIsSelectedObj = act.isSelected(obj);
                }
            if((dirtyFlags & 0x7L) != 0) {
                if(actIsSelectedObj) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                actIsSelectedObjViewVISIBLEViewGONE = ((actIsSelectedObj) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.checkMark.setVisibility(actIsSelectedObjViewVISIBLEViewGONE);
        }
        // Only invalidateAll sets 0x4, so the listener is set once rather than on every setter
        // call.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView0.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // A null obj or a null name passes null here.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.regionName, objNameLocal);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Reads the fields at click time, so a row rebound to another region reports the new one
        // even before executeBindings runs.
        kz.garroro.mobile.common.region.model.Region obj = mObj;
        kz.garroro.mobile.common.region.view.RegionListItemAct act = mAct;
        boolean actJavaLangObjectNull = false;



        actJavaLangObjectNull = (act) != (null);
        // Nothing happens unless both act and obj are set; sourceId is not examined.
        if (actJavaLangObjectNull) {
            boolean objJavaLangObjectNull = false;



            objJavaLangObjectNull = (obj) != (null);
            if (objJavaLangObjectNull) {

                act.onSelect(obj);
            }
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
