/*
 * Concrete binding for the transfers amount widget. A static table gives three view ids the slots
 * 1 to 3, mapBindings fills a four-entry array with the root at slot 0, and the private
 * constructor casts the slots into the parent's fields. The layout has no variables or observed
 * fields, so rebinding only clears a dirty flag.
 */
package kz.garroro.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;

public class TransfersAmountWidgetBindingImpl extends TransfersAmountWidgetBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // amount_label is slot 1 but is the third constructor argument, which is why the casts below
    // read indices out of order.
    sViewsWithIds.put(R.id.amount_label, 1);
    sViewsWithIds.put(R.id.amount, 2);
    sViewsWithIds.put(R.id.amount_description, 3);
  }

  public TransfersAmountWidgetBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The count 4 covers the root slot plus three id slots; it must stay one more than the highest
    // slot.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private TransfersAmountWidgetBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[1]
        , (android.widget.LinearLayout) bindings[0]
        );
    // rootView is bindings[0], the root itself; its layout tag is cleared before setRootTag
    // records this binding on it.
    this.rootView.setTag(null);
    setRootTag(root);
    // Schedules one rebind so the pending flag set here is cleared by executeBindings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Any nonzero value makes hasPendingBindings true; this replaces the all-ones starting
        // value.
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
    // No observable fields are registered, so this never requests a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // No expressions exist, so the pass only resets the flag to zero.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
