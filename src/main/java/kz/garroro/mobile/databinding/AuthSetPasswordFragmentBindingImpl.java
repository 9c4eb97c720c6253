/*
 * Concrete binding for the set-password layout whose only job is one click handler: tapping the
 * LinearLayout inside the scroll view hides the soft keyboard. The constructor lets mapBindings
 * collect five views, passes four of them up to the base class, keeps the LinearLayout itself,
 * creates the click callback and marks the binding dirty. The first executeBindings then installs
 * the listener and clears the flag. The layout has no variables or observed fields, so
 * onFieldChange never requests a rebind.
 */
package kz.garroro.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kz.garroro.mobile.R;

public class AuthSetPasswordFragmentBindingImpl extends AuthSetPasswordFragmentBinding implements kz.garroro.mobile.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 2 to 4 are filled by id; slots 0 and 1 are not in this map and are later cast to
        // the root ScrollView and the LinearLayout.
        sViewsWithIds.put(R.id.password_set, 2);
        sViewsWithIds.put(R.id.password_confirm, 3);
        sViewsWithIds.put(R.id.submit, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    // listeners
    private final android.view.View.OnClickListener mCallback11;

    public AuthSetPasswordFragmentBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 5 is one more than the highest slot index, 4, so every index used in the casts
        // below fits in the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private AuthSetPasswordFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (kz.garroro.mobile.view.fields.TextField) bindings[3]
            , (kz.garroro.mobile.view.fields.TextField) bindings[2]
            , (android.widget.ScrollView) bindings[0]
            , (android.widget.Button) bindings[4]
            );
        // The base class exposes no field for this LinearLayout, so the subclass keeps its own
        // reference to attach the click listener to it.
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.setPasswordScroll.setTag(null);
        setRootTag(root);
        // listeners
        mCallback11 = new kz.garroro.mobile.generated.callback.OnClickListener(this, 1);
        // Sets bit 0x1 and requests a rebind, so the listener is attached in the binding pass
        // rather than here in the constructor.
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags under the lock means an invalidateAll that arrives
            // during the pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // Runs only when bit 0x1 is set, that is after construction or invalidateAll; passes
            // with no new flags leave the listener as it is.
            this.mboundView1.setOnClickListener(mCallback11);
        }
    }

    // Hides the soft keyboard when the form container is tapped
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        kz.garroro.mobile.view.UiUtils.hideKeyboard(callbackArg_0);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
