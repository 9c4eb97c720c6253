/*
 * Concrete binding for the authorize page: it locates the root, the button and the text view but
 * binds no variables or expressions, so each rebind only clears its dirty flag. The button and the
 * text view are found by resource id through sViewsWithIds. The constructor passes them to the
 * base class in its parameter order.
 */
package kz.garroro.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;

public class PaymentsProcessAuthorizePageFragmentBindingImpl extends PaymentsProcessAuthorizePageFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        
        sViewsWithIds = new SparseIntArray();
        // Slot 1 receives the view with id auth_button and slot 2 the one with text_view; slot 0
        // is the root.
        sViewsWithIds.put(R.id.auth_button, 1);
        sViewsWithIds.put(R.id.text_view, 2);
    }

    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1;

    public PaymentsProcessAuthorizePageFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root plus the two views mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private PaymentsProcessAuthorizePageFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (Button) bindings[1]
            , (TextView) bindings[2]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The single bit only marks a pending pass; nothing in executeBindings tests it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // With no expressions to evaluate, a pass just clears the flags, so hasPendingBindings
        // returns false afterwards.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

}
