/*
 * Turns a SearchFailedObj into the text and visibility of two child views in the search-failed
 * layout. setObj and invalidateAll set dirty bits under a lock and request a rebind.
 * executeBindings reads the search text and status, formats the search_empty string with that
 * text, and checks whether the status equals FAILED. That single check drives two opposite
 * visibilities: the TextView shows only when the status is not FAILED, and the inner LinearLayout
 * shows only when it is.
 */
package kz.garroro.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import kz.garroro.mobile.R;

/**
 * Three tagged views are bound. Index 0 is the root layout and stays unchanged, while indices 1
 * and 2 get text and visibility.
 */
public class PaymentsMainServicesSearchFailedItemBindingImpl extends PaymentsMainServicesSearchFailedItemBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Shows the formatted search_empty message and is hidden when the status is FAILED.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    /**
     * Shown only when the status is FAILED, which is the opposite of the TextView.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView2;

    public PaymentsMainServicesSearchFailedItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 must match the number of tagged views in the layout, because the constructor reads
        // indices 0 to 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PaymentsMainServicesSearchFailedItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass sets the text and both visibilities.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 forces a full rebind and bit 0x1 marks obj as changed; both fall inside
                // the 0x3 mask tested in executeBindings.
                mDirtyFlags = 0x2L;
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
            // Only variable id 2 is handled; any other id leaves the binding unchanged and returns
            // false.
            if (2 == variableId) {
                setObj((kz.garroro.mobile.modules.payments.main.view.services.SearchFailedObj) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setObj(@Nullable kz.garroro.mobile.modules.payments.main.view.services.SearchFailedObj Obj) {
        this.mObj = Obj;
        synchronized(this) {
            // The lock pairs with the snapshot in executeBindings, so a change racing a binding
            // pass is not dropped.
            mDirtyFlags |= 0x1L;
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
        // Snapshot and reset happen together; bits set later stay pending for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String objSearchText = null;
        int objStatusVisibilityvisibleGone = 0;
        kz.garroro.mobile.modules.payments.search.AbstractSearchFragment.Status objStatus = null;
        android.content.res.Resources mboundView1Resources = null;
        int objStatusFailedMboundView1AndroidViewViewVisibleViewGONE = 0;
        kz.garroro.mobile.modules.payments.main.view.services.SearchFailedObj obj = mObj;
        java.lang.String mboundView1Resourc = null;
        boolean objStatusFailed = false;
        int MboundView2AndroidViewViewGONEMboundView2AndroidViewViewVISIBLE = 0;

        // Everything below depends only on obj, so one check against the mask 0x3 covers both a
        // new object and a full invalidate.
        if ((dirtyFlags & 0x3L) != 0) {


                // A null obj leaves both searchText and status null, so the status is not FAILED
                // and the message is formatted with a null argument.
                if (obj != null) {
                    // read obj.searchText
                    objSearchText = obj.getSearchText();
                    // read obj.status
                    objStatus = obj.getStatus();
                }


                // read mboundView1 resources
                mboundView1Resources = mboundView1.getResources();


                // read @string/search_empty
                mboundView1Resourc = mboundView1Resources.getString(R.string.search_empty, objSearchText);


                // read obj.status == Status.FAILED
                objStatusFailed = (objStatus) == (kz.garroro.mobile.modules.payments.search.AbstractSearchFragment.Status.FAILED);
            if((dirtyFlags & 0x3L) != 0) {
                if(objStatusFailed) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                }
            }


                // read obj.status == Status.FAILED ? View.VISIBLE : View.GONE
                MboundView2AndroidViewViewGONEMboundView2AndroidViewViewVISIBLE = ((objStatusFailed) ? (android.view.View.VISIBLE) : (android.view.View.GONE));


                // read obj.status == Status.FAILED ? View.GONE : View.VISIBLE
                objStatusVisibilityvisibleGone = ((objStatusFailed) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Example: status FAILED hides the TextView (GONE) and shows the inner layout (VISIBLE).
        // Any other status, or null, does the reverse, with the text still set in both cases.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, mboundView1Resourc);
            this.mboundView1.setVisibility(objStatusVisibilityvisibleGone);
            this.mboundView2.setVisibility(MboundView2AndroidViewViewGONEMboundView2AndroidViewViewVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
