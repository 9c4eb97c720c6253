/*
 * Concrete binding for the account field layout, whose only expression wires bonusSwitch's check
 * changes to the bound AccountField. The constructor maps 21 views into an array, passes them to
 * the parent constructor, creates one check-change callback and calls invalidateAll, so the first
 * executeBindings run installs the callback on the switch. setAct stores the field and marks bit
 * 0x1, but executeBindings acts only on bit 0x2. The callback looks up mAct each time the switch
 * changes, so a new act needs no rewiring.
 */
package kz.garroro.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;

public class PaymentsProcessAccountFieldBindingImpl extends PaymentsProcessAccountFieldBinding implements kz.garroro.mobile.generated.callback.OnCheckedChangeListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views reached only by id get slots 2 to 20. Slot 0 is the root and slot 1 is the bonus
        // switch, which is found by its binding tag because an expression targets it. For example,
        // R.id.account_balance maps to 5, and the constructor passes bindings[5] as
        // accountBalance.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.above_line, 2);
        sViewsWithIds.put(R.id.account_view, 3);
        sViewsWithIds.put(R.id.account_image, 4);
        sViewsWithIds.put(R.id.account_balance, 5);
        sViewsWithIds.put(R.id.account_url_navigation, 6);
        sViewsWithIds.put(R.id.account_card_emitent_name, 7);
        sViewsWithIds.put(R.id.account_name, 8);
        sViewsWithIds.put(R.id.middle_line, 9);
        sViewsWithIds.put(R.id.bonus_switch_layout, 10);
        sViewsWithIds.put(R.id.bonus_desc_text, 11);
        sViewsWithIds.put(R.id.progress_bar, 12);
        sViewsWithIds.put(R.id.line_before_charge_view, 13);
        sViewsWithIds.put(R.id.charge_view, 14);
        sViewsWithIds.put(R.id.withdraw_text_view, 15);
        sViewsWithIds.put(R.id.plus, 16);
        sViewsWithIds.put(R.id.account_widthdraw_text_view_layout, 17);
        sViewsWithIds.put(R.id.selected_amount_view, 18);
        sViewsWithIds.put(R.id.account_type, 19);
        sViewsWithIds.put(R.id.bonus_amount_view, 20);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback8;

    public PaymentsProcessAccountFieldBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 is one more than the highest index in sViewsWithIds (20), so the array covers slots 0
        // through 20.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private PaymentsProcessAccountFieldBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (kz.garroro.mobile.view.widgets.IconView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[11]
            , (androidx.appcompat.widget.SwitchCompat) bindings[1]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[9]
            , (android.widget.TextView) bindings[16]
            , (android.widget.ProgressBar) bindings[12]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[15]
            );
        // This clears the binding tags on the two views found by tag, the switch and the root.
        this.bonusSwitch.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback8 = new kz.garroro.mobile.generated.callback.OnCheckedChangeListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only 0x2 replaces the all-ones initial value, so the first bind installs
                // the switch listener and nothing else.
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
        // Any id other than 1, the id setAct reports, is rejected with false.
        if (1 == variableId) {
            setAct((kz.garroro.mobile.modules.payments.process.view.fields.AccountField) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAct(@Nullable kz.garroro.mobile.modules.payments.process.view.fields.AccountField Act) {
        this.mAct = Act;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceId , android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
        // localize variables for thread safety
        // act != null
        boolean actJavaLangObjectNull = false;
        // act
        kz.garroro.mobile.modules.payments.process.view.fields.AccountField act = mAct;



        actJavaLangObjectNull = (act) != (null);
        if (actJavaLangObjectNull) {



            // callbackArg_1 is the switch's new checked state. With no act bound the change is
            // dropped, though the switch itself still toggles.
            act.onBonusCheckedChanged(callbackArg_1);
        }
    }
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        kz.garroro.mobile.modules.payments.process.view.fields.AccountField act = mAct;
        // This runs after invalidateAll but not after setAct, which sets only 0x1.
        if ((dirtyFlags & 0x2L) != 0) {

            // A null InverseBindingListener means no two-way binding. The adapter just installs
            // mCallback8 as the switch's OnCheckedChangeListener.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.bonusSwitch, mCallback8, (androidx.databinding.InverseBindingListener)null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): act
        flag 1 (0x2L): null
    flag mapping end*/
}
