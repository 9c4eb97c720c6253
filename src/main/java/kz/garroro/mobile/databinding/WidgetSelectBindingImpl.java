/*
 * Concrete binding for the select field: mapBindings finds six views by id, and the private
 * constructor casts them from the array and passes them up in parameter order. It then marks the
 * binding dirty and requests a rebind. It keeps one dirty flag, which executeBindings takes and
 * clears under the lock, and it accepts no variables.
 */
package kz.garroro.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;

public class WidgetSelectBindingImpl extends WidgetSelectBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.arrow, 1);
        sViewsWithIds.put(R.id.description, 2);
        sViewsWithIds.put(R.id.label_text, 3);
        sViewsWithIds.put(R.id.line_select_field, 4);
        sViewsWithIds.put(R.id.select_description, 5);
        // Slots 1 to 6 follow this put order, which matches the base constructor's order; slot 0
        // is the root.
        sViewsWithIds.put(R.id.select_layout, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public WidgetSelectBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root plus six views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private WidgetSelectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after the field initializer set every bit, leaving only bit 0 pending.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        boolean variableSet = true;
        // Reports false for every variable id, so setting any variable by id is declined.
        variableSet = false;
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
            // This uses the same lock as invalidateAll, so a flag set there is either read here or
            // kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
