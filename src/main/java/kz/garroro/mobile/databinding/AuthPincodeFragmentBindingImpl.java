/*
 * Maps the PIN-code layout's eight id'd views into their slots and passes them to the base class,
 * with no variables or expressions to evaluate. Construction runs mapBindings, hands the views
 * over, tags the root and marks the binding dirty. executeBindings then only clears the flag,
 * since no view property depends on data.
 */
package kz.garroro.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;

public class AuthPincodeFragmentBindingImpl extends AuthPincodeFragmentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 1 to 8 go to ids and slot 0 is kept for the root ConstraintLayout, hence the size 9
    // passed to mapBindings.
    sViewsWithIds.put(R.id.pin_close_button, 1);
    sViewsWithIds.put(R.id.profile_image, 2);
    sViewsWithIds.put(R.id.title_label, 3);
    sViewsWithIds.put(R.id.message_label, 4);
    sViewsWithIds.put(R.id.pin_code_char_view, 5);
    sViewsWithIds.put(R.id.pin_code_char_confirm_view, 6);
    sViewsWithIds.put(R.id.pin_change_user, 7);
    sViewsWithIds.put(R.id.pin_code_keyboard_view, 8);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public AuthPincodeFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private AuthPincodeFragmentBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the base constructor's order, so slot 4 (message label) comes first and
    // slot 1 (close button) third.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[4]
        , (android.widget.Button) bindings[7]
        , (android.widget.Button) bindings[1]
        , (kz.garroro.mobile.modules.common.pincode.view.PinCodeRowView) bindings[6]
        , (kz.garroro.mobile.modules.common.pincode.view.PinCodeRowView) bindings[5]
        , (kz.garroro.mobile.modules.common.pincode.view.PinKeyboardView) bindings[8]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.TextView) bindings[3]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only dirty bit; it keeps hasPendingBindings true until the next
        // executeBindings.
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
    // No variable is stored; the method returns true for every id.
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
      // Zeroing the flags is all a pass does; the lock pairs with the one in invalidateAll and
      // hasPendingBindings.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
