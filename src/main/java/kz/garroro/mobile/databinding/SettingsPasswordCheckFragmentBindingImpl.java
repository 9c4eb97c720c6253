/*
 * Concrete binding for the password-check layout. A static table gives four view ids the slots 1
 * to 4 in the array that mapBindings fills, and the private constructor casts each slot into the
 * parent's typed fields, with slot 0 holding the root LinearLayout. No variables or observed
 * fields exist, so the dirty-flag cycle of invalidateAll, requestRebind and executeBindings only
 * sets and clears a flag.
 */
package kz.garroro.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;

public class SettingsPasswordCheckFragmentBindingImpl extends SettingsPasswordCheckFragmentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slot numbers are array indices: headline is put at slot 2 and the constructor reads it from
    // bindings[2], so a slot changed here must change in the cast list as well.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.password_check_layout, 1);
    sViewsWithIds.put(R.id.headline, 2);
    sViewsWithIds.put(R.id.password_field, 3);
    sViewsWithIds.put(R.id.submit_button, 4);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout rootLayout;

  public SettingsPasswordCheckFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The count 5 sizes the array: slot 0 for the root plus the four id slots.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private SettingsPasswordCheckFragmentBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[2]
        , (android.widget.LinearLayout) bindings[1]
        , (kz.garroro.mobile.view.fields.TextField) bindings[3]
        , (android.widget.Button) bindings[4]
        );
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    // Clearing the tag the inflater left on the root comes before setRootTag stores this binding
    // on the view, so the root can later be mapped back to this binding.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Forces one pass through executeBindings; hasPendingBindings reports true until that pass
    // runs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // The single bit replaces the all-ones starting value; any nonzero value counts as
        // pending.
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
    // No observable fields are registered, so a change notification never triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // With no expressions to evaluate, the pass only clears the flag, which ends the pending
      // state.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
