/*
 * Concrete binding for the domestic card layout that only locates views. It maps six views that
 * have ids, plus the root LinearLayout, into slots. The layout binds no variables, so setVariable
 * stores nothing and executeBindings only clears the dirty flags.
 */
package kz.garroro.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;

public class TransfersVectorTargetDomesticCardWidgetBindingImpl extends TransfersVectorTargetDomesticCardWidgetBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Each id gets a fixed slot from 1 to 6, used to pick its view out of the bindings array; slot
    // 0 is the root.
    sViewsWithIds.put(R.id.card_number_layout, 1);
    sViewsWithIds.put(R.id.description, 2);
    sViewsWithIds.put(R.id.credit_card_number, 3);
    sViewsWithIds.put(R.id.card_number_field, 4);
    sViewsWithIds.put(R.id.card_scan_button, 5);
    sViewsWithIds.put(R.id.error, 6);
  }

  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public TransfersVectorTargetDomesticCardWidgetBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Seven slots cover the root at 0 plus ids 1 through 6.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private TransfersVectorTargetDomesticCardWidgetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (kz.garroro.mobile.view.widgets.MaskedEditText) bindings[4]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
      , (android.widget.ImageView) bindings[5]
      , (android.widget.LinearLayout) bindings[3]
      , (android.widget.TextView) bindings[2]
      , (android.widget.TextView) bindings[6]
      );
    // The root is held privately because the parent type exposes no field for it; its tag is
    // cleared after mapping.
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // No view depends on this single flag bit, so the requested pass does no view work.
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
    // Returns true for any id without storing the value, since this layout declares no variables.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flags are read and cleared under the lock; no view depends on them, so nothing else
      // happens.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // batch finished
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
