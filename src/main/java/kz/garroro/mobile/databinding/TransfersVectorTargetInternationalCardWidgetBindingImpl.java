/*
 * Concrete binding for the international card layout that only locates views. Nine ids map to
 * slots 1 to 9, with the root LinearLayout in slot 0, and the mapped views are handed to the
 * parent constructor. No variables are bound, so setVariable stores nothing and executeBindings
 * only clears the dirty flags.
 */
package kz.garroro.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;

public class TransfersVectorTargetInternationalCardWidgetBindingImpl extends TransfersVectorTargetInternationalCardWidgetBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // These slot numbers are the indexes the constructor reads from the bindings array. Changing
    // one here means changing the matching cast below.
    sViewsWithIds.put(R.id.card_form, 1);
    sViewsWithIds.put(R.id.description, 2);
    sViewsWithIds.put(R.id.international_card_number, 3);
    sViewsWithIds.put(R.id.card_number_field, 4);
    sViewsWithIds.put(R.id.card_scan_button, 5);
    sViewsWithIds.put(R.id.card_holder_name_wrap, 6);
    sViewsWithIds.put(R.id.card_holder_name, 7);
    sViewsWithIds.put(R.id.user_name_description, 8);
    sViewsWithIds.put(R.id.error, 9);
  }

  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public TransfersVectorTargetInternationalCardWidgetBindingImpl(
      @NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Ten slots cover the root at 0 and ids 1 through 9.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private TransfersVectorTargetInternationalCardWidgetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 0 means no observable fields are watched, so onFieldChange has
    // nothing to handle.
    super(bindingComponent, root, 0
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
      , (kz.garroro.mobile.view.widgets.RichEditText) bindings[7]
      , (android.widget.LinearLayout) bindings[6]
      , (kz.garroro.mobile.view.widgets.MaskedEditText) bindings[4]
      , (android.widget.ImageView) bindings[5]
      , (android.widget.TextView) bindings[2]
      , (android.widget.TextView) bindings[9]
      , (android.widget.LinearLayout) bindings[3]
      , (android.widget.TextView) bindings[8]
      );
    // Kept privately because the parent type has no field for the root; its tag is cleared once
    // mapping is done.
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets the one flag, so hasPendingBindings reports true until the next pass clears it.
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
    // Accepts any id and value without storing them, because the layout declares no variables.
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
