/*
 * Binds the new-card layout, whose root is a LinearLayout, to fifteen typed views. The constructor
 * maps the tree into a 16-slot array and passes the slots to the superclass in the base class's
 * alphabetical order, reading indices out of sequence. It then clears the root tag, records the
 * binding on the root and calls invalidateAll. mDirtyFlags connects invalidateAll,
 * hasPendingBindings and executeBindings. A rebind only resets the flags.
 */
package kz.garroro.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;

public class PaymentsProcessNewExternalCardFragmentBindingImpl extends PaymentsProcessNewExternalCardFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts, so mapBindings gets null.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids are numbered 1 to 15 in layout order, with slot 0 kept for the root; the private
        // constructor must read exactly these indices.
        sViewsWithIds.put(R.id.cardScrollView, 1);
        sViewsWithIds.put(R.id.textView3, 2);
        sViewsWithIds.put(R.id.relativeLayoutCard, 3);
        sViewsWithIds.put(R.id.text_info_above_card, 4);
        sViewsWithIds.put(R.id.card_layout, 5);
        sViewsWithIds.put(R.id.card_number, 6);
        sViewsWithIds.put(R.id.scan_card, 7);
        sViewsWithIds.put(R.id.linearLayoutCvvExpireDate, 8);
        sViewsWithIds.put(R.id.cardExpDate, 9);
        sViewsWithIds.put(R.id.cardCvv, 10);
        sViewsWithIds.put(R.id.buttonExplain, 11);
        sViewsWithIds.put(R.id.footer_view, 12);
        sViewsWithIds.put(R.id.card_secure_description, 13);
        sViewsWithIds.put(R.id.bank_cards, 14);
        sViewsWithIds.put(R.id.submit, 15);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    // all bits set until the first executeBindings
    private long mDirtyFlags = -1L;

    public PaymentsProcessNewExternalCardFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 16 is one root slot plus the 15 ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private PaymentsProcessNewExternalCardFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reads slots in the superclass parameter order. For example, the first argument is
        // bankCards, which sits at slot 14, and the third is cardCvv at slot 10, cast to
        // MaskedEditText. Swapping indices would assign the wrong view or fail on a cast.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[14]
            , (android.widget.Button) bindings[11]
            , (kz.garroro.mobile.view.widgets.MaskedEditText) bindings[10]
            , (kz.garroro.mobile.view.widgets.MaskedEditText) bindings[9]
            , (android.widget.LinearLayout) bindings[5]
            , (kz.garroro.mobile.view.widgets.MaskedEditText) bindings[6]
            , (android.widget.ScrollView) bindings[1]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.Button) bindings[15]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the root tag; setRootTag then stores this binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used, so any nonzero value means pending work.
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
        // Stores nothing and reports true for every variable id.
        boolean variateRan = true;
        return variateRan;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so changes are ignored.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expressions exist, so the rebind just clears the flags.
            mDirtyFlags = 0;
        }
    }
}
