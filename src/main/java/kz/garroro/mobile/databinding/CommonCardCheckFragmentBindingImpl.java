/*
 * Locates the card-check layout's seven id'd views, with the root ScrollView in slot 0, and passes
 * them to the base class, which stores them as fields. The binding has no variables, so its dirty
 * flag only records that a rebind is pending, and executeBindings clears it.
 */
package kz.garroro.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;

public class CommonCardCheckFragmentBindingImpl extends CommonCardCheckFragmentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Seven ids in slots 1 to 7, plus the root in slot 0, give the size 8 passed to mapBindings.
    sViewsWithIds.put(R.id.text_info_above_card, 1);
    sViewsWithIds.put(R.id.card_frame, 2);
    sViewsWithIds.put(R.id.card_layout, 3);
    sViewsWithIds.put(R.id.text_info_in_card, 4);
    sViewsWithIds.put(R.id.card_number, 5);
    sViewsWithIds.put(R.id.scan_card, 6);
    sViewsWithIds.put(R.id.submit, 7);
  }
  public CommonCardCheckFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private CommonCardCheckFragmentBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the base constructor's order, not slot order; the root (slot 0) is the
    // fourth argument, cardScroll.
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[2]
        , (android.widget.LinearLayout) bindings[3]
        , (kz.garroro.mobile.view.widgets.MaskedEditText) bindings[5]
        , (android.widget.ScrollView) bindings[0]
        , (android.widget.Button) bindings[6]
        , (android.widget.Button) bindings[7]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[4]
        );
    // cardScroll is the root, so this clears the root's tag once mapBindings has read it.
    this.cardScroll.setTag(null);
    setRootTag(root);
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
      // No variables: true is returned for any id and nothing is kept.
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing the flag ends the pass; hasPendingBindings then reads false until invalidateAll
      // runs again.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
