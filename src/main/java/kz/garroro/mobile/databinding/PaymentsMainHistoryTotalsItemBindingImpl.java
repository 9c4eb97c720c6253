/*
 * Concrete binding for the history totals row. setObj stores the object, raises bit 0x1 and
 * schedules a pass, while invalidateAll raises bit 0x2. executeBindings snapshots the flags, and
 * if either bit is set it reads the title, amount text, bonus text and bonus visibility from the
 * object and writes them to the three TextViews. The flags are kept under the instance lock, so a
 * bit raised during a pass is left for the next one.
 */
package kz.garroro.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;

public class PaymentsMainHistoryTotalsItemBindingImpl extends PaymentsMainHistoryTotalsItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The ids map to slots 1 to 3, and slot 0 is the root LinearLayout.
        sViewsWithIds.put(R.id.amount_view, 1);
        sViewsWithIds.put(R.id.bonus_view, 2);
        sViewsWithIds.put(R.id.title_view, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public PaymentsMainHistoryTotalsItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root and the three TextViews.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PaymentsMainHistoryTotalsItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Raising 0x2 makes the first pass write the views even before setObj is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Id 2 is the one setObj announces through notifyPropertyChanged. Any other id returns
        // false, so the caller knows the variable does not belong here, and a value of another
        // type fails the cast with ClassCastException.
        if (2 == variableId) {
            setObj((kz.garroro.mobile.modules.payments.main.view.history.HistoryTotalsItemObj) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setObj(@Nullable kz.garroro.mobile.modules.payments.main.view.history.HistoryTotalsItemObj Obj) {
        this.mObj = Obj;
        synchronized(this) {
            // OR keeps a pending 0x2 from invalidateAll, so both reasons survive until the next
            // pass.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property listeners with the same id setVariable accepts, then schedules the
        // pass.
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        kz.garroro.mobile.modules.payments.main.view.history.HistoryTotalsItemObj obj = mObj;
        java.lang.String objTitle = null;
        java.lang.String objAmountText = null;
        java.lang.String objBonusText = null;
        // 0 equals View.VISIBLE, so with a null object the bonus view stays visible with a null
        // text.
        int objBonusVisibility = 0;

        // Mask 0x3 covers the object bit and the full-rebind bit. For example, flags 0x1 after
        // setObj give 0x1 & 0x3 = 1, so the getters run.
        if ((dirtyFlags & 0x3L) != 0) {
                // A null object leaves all four locals at their defaults.
                if (obj != null) {
                    // read obj.title
                    objTitle = obj.getTitle();
                    // read obj.amountText
                    objAmountText = obj.getAmountText();
                    // read obj.bonusText
                    objBonusText = obj.getBonusText();
                    // read obj.bonusVisibility
                    objBonusVisibility = obj.getBonusVisibility();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // Views are written only under the same mask, so a pass with no bits set touches
            // nothing.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.amountView, objAmountText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bonusView, objBonusText);
            // Visibility is taken as is from the object rather than derived from the bonus text.
            this.bonusView.setVisibility(objBonusVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, objTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
