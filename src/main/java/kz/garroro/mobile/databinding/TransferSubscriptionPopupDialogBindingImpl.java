/*
 * Concrete binding for the transfer-subscription popup. A static table gives eleven view ids the
 * slots 1 to 11, mapBindings walks the inflated tree into a twelve-entry array with the root at
 * slot 0, and the private constructor casts each slot into the parent's fields. No variables or
 * observed fields exist, so invalidateAll only raises a flag that executeBindings clears on the
 * next rebind.
 */
package kz.garroro.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;

public class TransferSubscriptionPopupDialogBindingImpl extends TransferSubscriptionPopupDialogBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots run from 1 to 11 in the order listed; slot 0 has no entry because mapBindings stores
    // the root there.
    sViewsWithIds.put(R.id.menu, 1);
    sViewsWithIds.put(R.id.goldToCard, 2);
    sViewsWithIds.put(R.id.from_card, 3);
    sViewsWithIds.put(R.id.arrow, 4);
    sViewsWithIds.put(R.id.to_card, 5);
    sViewsWithIds.put(R.id.separator, 6);
    sViewsWithIds.put(R.id.cardToGold, 7);
    sViewsWithIds.put(R.id.first_tow_card, 8);
    sViewsWithIds.put(R.id.arrow_two, 9);
    sViewsWithIds.put(R.id.second_two_card, 10);
    sViewsWithIds.put(R.id.tail, 11);
  }

  public TransferSubscriptionPopupDialogBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The count 12 must be one more than the highest slot number, 11, so that every slot fits in
    // the array.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }
  private TransferSubscriptionPopupDialogBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Arguments follow the parent constructor's parameter order, not slot order: arrow is read
    // from slot 4 and constraintLayout from slot 0, the root.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[4]
        , (android.widget.ImageView) bindings[9]
        , (android.widget.LinearLayout) bindings[7]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (kz.garroro.mobile.view.widgets.IconView) bindings[8]
        , (kz.garroro.mobile.view.widgets.IconView) bindings[3]
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.LinearLayout) bindings[1]
        , (kz.garroro.mobile.view.widgets.IconView) bindings[10]
        , (android.view.View) bindings[6]
        , (android.widget.ImageView) bindings[11]
        , (kz.garroro.mobile.view.widgets.IconView) bindings[5]
        );
    // The root's layout tag is cleared before setRootTag stores this binding on the view, so the
    // root can later be mapped back to this binding.
    this.constraintLayout.setTag(null);
    setRootTag(root);
    // Schedules one executeBindings pass; until it runs, hasPendingBindings returns true.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Setting one bit replaces the all-ones starting value; only zero counts as up to date.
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
      // Nothing is stored; every id and value give true.
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so change notifications never cause a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // No expressions exist, so the pass only resets the flag.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
