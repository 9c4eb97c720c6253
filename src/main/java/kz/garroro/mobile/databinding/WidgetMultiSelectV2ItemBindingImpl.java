/*
 * Concrete binding for one option: it maps the eight views by id into an array, hands them to the
 * base class in that class's parameter order and tracks one dirty flag. The public constructor
 * must call mapBindings first, since the private constructor only casts the array's entries. The
 * private one then marks the binding dirty and requests a rebind, and executeBindings later just
 * clears the flag.
 */
package kz.garroro.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;

public class WidgetMultiSelectV2ItemBindingImpl extends WidgetMultiSelectV2ItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.option_item, 1);
        sViewsWithIds.put(R.id.option_info, 2);
        sViewsWithIds.put(R.id.option_check, 3);
        sViewsWithIds.put(R.id.notice_divider, 4);
        sViewsWithIds.put(R.id.notice, 5);
        sViewsWithIds.put(R.id.notice_text, 6);
        sViewsWithIds.put(R.id.option_details_divider, 7);
        // Slots 1 to 8 follow this put order, with slot 0 the root; the constructor below reorders
        // them.
        sViewsWithIds.put(R.id.option_details_label, 8);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public WidgetMultiSelectV2ItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root plus eight views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private WidgetMultiSelectV2ItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Maps slots to parameters; for example, notice is slot 5 but the first view argument, and
        // optionItem is slot 1 but the last.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[5]
            , (android.view.View) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.CheckBox) bindings[3]
            , (android.view.View) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used; any non-zero value makes hasPendingBindings return true.
                mDirtyFlags = 0x1L;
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
        // Accepts any variable id and stores nothing, returning true.
        boolean variableSet = true;
            return variableSet;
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
        // batch finished
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
