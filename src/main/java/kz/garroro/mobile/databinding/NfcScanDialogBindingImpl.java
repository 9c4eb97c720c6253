/*
 * Concrete binding for the NFC scan dialog. mapBindings finds the five child views by the ids
 * registered in the static block and places the root LinearLayout at slot 0. The constructor hands
 * those views to the parent in its field order, clears the root's tag and calls invalidateAll. The
 * layout has no variables, so executeBindings only clears the pending flag.
 */
package kz.garroro.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;

public class NfcScanDialogBindingImpl extends NfcScanDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps ids to slots: 1 nfc_icon, 2 progress, 3 title_label, 4 message_label, 5 cancel. The
        // constructor reads the slots back with the same numbers.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.nfc_icon, 1);
        sViewsWithIds.put(R.id.progress, 2);
        sViewsWithIds.put(R.id.title_label, 3);
        sViewsWithIds.put(R.id.message_label, 4);
        sViewsWithIds.put(R.id.cancel, 5);
    }

    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Starts at -1 so that a pass counts as pending before invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public NfcScanDialogBindingImpl(@Nullable DataBindingComponent bindingComponent,
                               @NonNull View view) {
        // 6 slots: the root plus the five registered views.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds));
    }

    private NfcScanDialogBindingImpl(
            DataBindingComponent bindingComponent,
            View root, Object[] bindings) {
        // For example, bindings[5] is cast to Button because R.id.cancel was registered at 5;
        // changing a slot number above requires the same change here.
        super(bindingComponent, root, 0, (Button) bindings[5], (TextView) bindings[4], (ImageView) bindings[1], (ProgressBar) bindings[2], (TextView) bindings[3]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's tag before setRootTag links this binding to the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit is enough because there is no variable to track.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
            // Returns true for any id even though nothing is stored.
            return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to bind, so a pass only clears the flag that hasPendingBindings
            // reads.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // The layout has no observable fields, so no change is ever handled.
        return false;
    }
}
