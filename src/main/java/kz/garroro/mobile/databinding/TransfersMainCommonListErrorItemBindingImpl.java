/*
 * Fills the transfers error row from two variables: obj supplies the icon and label, and act
 * decides whether the button shows and receives its clicks. Setters set a dirty bit and request a
 * rebind. executeBindings reads the bits once, clears them and updates only the views whose inputs
 * changed. The click listener is made once in the constructor and reads act at click time, so
 * replacing act needs no new listener.
 */
package kz.garroro.mobile.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import kz.garroro.mobile.generated.callback.OnClickListener;
import kz.garroro.mobile.modules.payments.common.binding.ListErrorAct;
import kz.garroro.mobile.modules.payments.common.binding.ListErrorObj;

public class TransfersMainCommonListErrorItemBindingImpl extends TransfersMainCommonListErrorItemBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There is no id table; mapBindings finds the three child views by the tags the layout
        // gives them.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.Button mboundView3;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback29;

    public TransfersMainCommonListErrorItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root LinearLayout plus the image, text and button children.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private TransfersMainCommonListErrorItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each setTag(null) clears the tag mapBindings used to find that view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.Button) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback29 = new OnClickListener(this, 1);
        invalidateAll();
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
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x4 is set, yet it lies inside both masks 0x5 and 0x6, so the next pass
                // updates visibility, icon, label and the click listener together.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because changes inside act or obj are not observed; the caller must call
        // the setter again to refresh the row.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 1 and 2 are the same ones the setters pass to notifyPropertyChanged. Any other id
        // returns false and the value is dropped, and a value of the wrong type throws
        // ClassCastException.
        if (1 == variableId) {
            setAct((ListErrorAct) variable);
        }
        else if (2 == variableId) {
            setObj((ListErrorObj) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAct(@Nullable ListErrorAct Act) {
        this.mAct = Act;
        synchronized(this) {
            // Bit 0x1 lies in mask 0x5, so the next pass recomputes only the button's visibility.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        // requestRebind schedules the pass rather than running it, so several setter calls made
        // before it are applied together.
        super.requestRebind();
    }
    @Override
    public void setObj(@Nullable ListErrorObj Obj) {
        this.mObj = Obj;
        synchronized(this) {
            // Bit 0x2 lies in mask 0x6, so the next pass rewrites the icon and label.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the bits under the lock, so a setter that runs during this pass sets
        // fresh bits and causes another pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // act
        ListErrorAct act = mAct;
        // act == null
        boolean actJavaLangObjectNull = false;
        // obj
        ListErrorObj obj = mObj;
        // obj.icon
        Drawable objIcon = null;
        // obj.label
        java.lang.String objLabel = null;
        // act == null ? View.GONE : View.VISIBLE
        int actJavaLangObjectNullViewGONEViewVISIBLE = 0;

        // Example: after setAct(null) the bits are 0x1, act == null holds and the button gets
        // GONE; after setAct with a non-null act, the button gets VISIBLE.
        if ((dirtyFlags & 0x5L) != 0) {

                // read act == null
                actJavaLangObjectNull = (act) == (null);
            if((dirtyFlags & 0x5L) != 0) {
                if(actJavaLangObjectNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                // read act == null ? View.GONE : View.VISIBLE
                actJavaLangObjectNullViewGONEViewVISIBLE = ((actJavaLangObjectNull) ? (View.GONE) : (View.VISIBLE));
        }
        if ((dirtyFlags & 0x6L) != 0) {

                // With a null obj both values stay null, so the image is cleared and the label
                // emptied.
                if (obj != null) {
                    // read obj.icon
                    objIcon = obj.getIcon();
                    // read obj.label
                    objLabel = obj.getLabel();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.mboundView1, objIcon);
            TextViewBindingAdapter.setText(this.mboundView2, objLabel);
        }
        // The listener is attached only on full invalidation; it stays set afterwards because it
        // looks up act itself.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView3.setOnClickListener(mCallback29);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.mboundView3.setVisibility(actJavaLangObjectNullViewGONEViewVISIBLE);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // act != null
        boolean actJavaLangObjectNull = false;
        // act
        kz.garroro.mobile.modules.payments.common.binding.ListErrorAct act = mAct;



        // act is read at click time, so a click that arrives after act became null is ignored.
        actJavaLangObjectNull = (act) != (null);
        if (actJavaLangObjectNull) {



            act.onWillRetryLoadList();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): act
        flag 1 (0x2L): obj
        flag 2 (0x4L): null
        flag 3 (0x8L): act == null ? View.GONE : View.VISIBLE
        flag 4 (0x10L): act == null ? View.GONE : View.VISIBLE
    flag mapping end*/
}
