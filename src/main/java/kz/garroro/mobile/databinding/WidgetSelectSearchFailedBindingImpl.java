/*
 * Puts the search-failed widget's data on screen: setObj stores the object, marks it dirty and
 * asks for a rebind, and executeBindings later copies the object's text and two visibilities into
 * the views. Two dirty bits are used: 0x1 for a new obj and 0x2 for a full invalidation, and
 * either one passes the 0x3 mask. The constructor ends with invalidateAll, so the first pass runs
 * even if setObj is never called.
 */
package kz.garroro.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.modules.payments.process.view.SelectOptionFailedObj;

public class WidgetSelectSearchFailedBindingImpl extends WidgetSelectSearchFailedBinding {

    /**
     * Both tables are null because the layout has no included layouts and no views looked up by
     * id, so mapBindings finds every view by its binding tag.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public WidgetSelectSearchFailedBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the size of the bindings array that mapBindings fills, indexed by the tag numbers
        // in the layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private WidgetSelectSearchFailedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the tags once the views are mapped.
        this.rootLayout.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[2];
        this.mboundView0.setTag(null);
        this.searchEmptyView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x2, which passes executeBindings' 0x3 mask, so
                // every view is refreshed on the next pass.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero value means a rebind was requested and executeBindings has not yet cleared
            // it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 2 is the id of the obj variable; any other id returns false, telling the caller the
        // variable does not belong to this layout.
        if (2 == variableId) {
            setObj((SelectOptionFailedObj) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setObj(@Nullable SelectOptionFailedObj Obj) {
        this.mObj = Obj;
        synchronized(this) {
            // OR keeps a pending 0x2 invalidation, so both causes survive until the next
            // executeBindings.
            mDirtyFlags |= 0x1L;
        }
        // Observers of the obj property are told about the new value before the rebind is
        // requested.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never causes a rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared under the lock, so a setObj that arrives during the
            // view updates sets a new bit and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // mObj is read once into a local, so all three values below come from the same object even
        // if setObj runs meanwhile.
        final kz.garroro.mobile.modules.payments.process.view.SelectOptionFailedObj obj = mObj;
        if ((dirtyFlags & 0x3L) != 0) {



                // read obj.searchText
                final String objSearchText = (obj != null) ? obj.getSearchText() : null;
                // read obj.searchEmptyViewVisibility
                final int objSearchEmptyViewVisibility = (obj != null) ? obj.getSearchEmptyViewVisibility() : 0;
                // read obj.failedViewVisibility
                final int objFailedViewVisibility = (obj != null) ? obj.getFailedViewVisibility() : 0;


                // read searchEmptyView.getResources().getString(R.string.search_empty, objSearchText)
                final String searchEmptyViewUiUtilsGetStringResourcesGetStringRStringSearchEmptyObjSearchText = searchEmptyView.getResources().getString(R.string.search_empty, objSearchText);

            if ((dirtyFlags & 0x3L) != 0) {

                // The container and the message take separate visibilities, so the object can show
                // the failed container while hiding only the message line.
                this.mboundView0.setVisibility(objFailedViewVisibility);
                this.searchEmptyView.setVisibility(objSearchEmptyViewVisibility);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.searchEmptyView, searchEmptyViewUiUtilsGetStringResourcesGetStringRStringSearchEmptyObjSearchText);
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
