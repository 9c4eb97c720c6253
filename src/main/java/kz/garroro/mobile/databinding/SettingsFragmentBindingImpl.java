/*
 * Builds the settings screen binding by collecting twelve views by id under a ScrollView root and
 * passing them to the base class. The layout has no variables, so the dirty flag only records that
 * one initial pass is pending. executeBindings then clears that flag without touching any view.
 */
package kz.garroro.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;

public class SettingsFragmentBindingImpl extends SettingsFragmentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Ids are numbered 1 to 12 in the order listed, which does not follow field order. The
    // constructor reads each slot back by number; for example, logout is slot 12 and
    // change_password is slot 4.
    sViewsWithIds.put(R.id.profile_image, 1);
    sViewsWithIds.put(R.id.change_profile_image, 2);
    sViewsWithIds.put(R.id.switch_push, 3);
    sViewsWithIds.put(R.id.change_password, 4);
    sViewsWithIds.put(R.id.change_pincode, 5);
    sViewsWithIds.put(R.id.finger_print_layout, 6);
    sViewsWithIds.put(R.id.switch_finger_print, 7);
    sViewsWithIds.put(R.id.disable_pincode_layout, 8);
    sViewsWithIds.put(R.id.disable_pincode, 9);
    sViewsWithIds.put(R.id.disable_pincode_placeholder, 10);
    sViewsWithIds.put(R.id.change_phone_number, 11);
    sViewsWithIds.put(R.id.logout, 12);
  }
  // views
  @NonNull
  private final android.widget.ScrollView mboundView0;

  public SettingsFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // There are 13 slots: the twelve id slots plus slot 0 for the root ScrollView.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  private SettingsFragmentBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the base class's alphabetical field order, not slot order. Slot 4
    // (change_password) comes first and slot 3 (switch_push) comes last.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[9]
        , (android.widget.LinearLayout) bindings[8]
        , (android.view.View) bindings[10]
        , (android.widget.LinearLayout) bindings[6]
        , (android.widget.TextView) bindings[12]
        , (android.widget.ImageView) bindings[1]
        , (kz.garroro.mobile.view.widgets.CustomSwitch) bindings[7]
        , (kz.garroro.mobile.view.widgets.CustomSwitch) bindings[3]
        );
    // A root that is not a ScrollView fails this cast with ClassCastException.
    this.mboundView0 = (android.widget.ScrollView) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Sets the pending bit and schedules the first executeBindings.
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
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // There are no expressions to evaluate, so clearing the flags is the whole pass.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
