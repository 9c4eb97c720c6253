/*
 * Fills AuthPasswordCheckFragmentBinding from a six-slot array built by mapBindings. The root
 * ScrollView takes slot 0 and is handed straight to the superclass, so this class holds no private
 * root field. The layout declares no variables, so the only state is the dirty flag, set by
 * invalidateAll and cleared by executeBindings.
 */
package kz.garroro.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;

public class AuthPasswordCheckFragmentBindingImpl extends AuthPasswordCheckFragmentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 1 to 5 follow the order of the ids listed here. The superclass wants passwordField
    // (slot 3) before passwordLayout (slot 2) and phoneNumberField (slot 1), so the constructor
    // reads slots 0, 3, 2, 1, 5 and then 4.
    sViewsWithIds.put(R.id.phone_number_field, 1);
    sViewsWithIds.put(R.id.password_layout, 2);
    sViewsWithIds.put(R.id.password_field, 3);
    sViewsWithIds.put(R.id.submit_button, 4);
    sViewsWithIds.put(R.id.recovery_link, 5);
  }
  public AuthPasswordCheckFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Six slots: the root plus five ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private AuthPasswordCheckFragmentBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ScrollView) bindings[0]
        , (kz.garroro.mobile.view.fields.TextField) bindings[3]
        , (android.widget.FrameLayout) bindings[2]
        , (kz.garroro.mobile.view.fields.MaskedPhoneNumberField) bindings[1]
        , (android.widget.TextView) bindings[5]
        , (android.widget.Button) bindings[4]
        );
    // The root is reached through the inherited field; its layout tag is cleared before setRootTag
    // stores this binding on it.
    this.authScrollView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces the all-ones initial value with one dirty bit and schedules a rebind.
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
      // There are no expressions to evaluate, so clearing the flag completes the rebind.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
