/*
 * Concrete binding for the calendar layout: it locates eight views by id, hands them to the
 * parent's public fields, and keeps the root RelativeLayout itself. The layout binds no variables,
 * so the dirty bit only tracks whether the first rebind has run. That rebind is requested from the
 * constructor through invalidateAll, and executeBindings writes nothing to views.
 */
package kz.garroro.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;

public class PaymentHistoryCalendarViewActivityBindingImpl extends PaymentHistoryCalendarViewActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array built by mapBindings; slot 0 is reserved for
        // the root, so the ids take slots 1 to 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.filter_action_button, 1);
        sViewsWithIds.put(R.id.close__calendar_button, 2);
        sViewsWithIds.put(R.id.selected_date, 3);
        sViewsWithIds.put(R.id.selected_period, 4);
        sViewsWithIds.put(R.id.start_date, 5);
        sViewsWithIds.put(R.id.end_date, 6);
        sViewsWithIds.put(R.id.shadow_view, 7);
        sViewsWithIds.put(R.id.calendar_container, 8);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public PaymentHistoryCalendarViewActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root plus the eight ids listed in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private PaymentHistoryCalendarViewActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are handed over in the parent constructor's parameter order, not slot order; for
        // example slot 8 fills calendarContainer first and slot 1 becomes filterActionButton.
        // Reordering these lines can make a cast fail, or, for the two EditText slots 6 and 5,
        // silently swap endDate and startDate.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.EditText) bindings[6]
            , (android.widget.Button) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.view.View) bindings[7]
            , (android.widget.EditText) bindings[5]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
