/*
 * Binds the personal-check layout's four id'd views and drives one Boolean variable, obj, into
 * their visibility. setObj stores the value, sets dirty bit 0x1 and asks for a rebind, while
 * invalidateAll sets bit 0x2 instead. executeBindings then takes and clears the bits under the
 * lock and, if either is set, unboxes obj and shows exactly one of iinTextField and birthDate.
 */
package kz.garroro.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;

public class AuthPersonalCheckFragmentBindingImpl extends AuthPersonalCheckFragmentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.name_edit_text, 1);
    sViewsWithIds.put(R.id.iin_text_field, 2);
    sViewsWithIds.put(R.id.birth_date, 3);
    sViewsWithIds.put(R.id.next_step_button, 4);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public AuthPersonalCheckFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings walks the root's view tree once and returns the views by slot; slot 0 is the
    // root and ids fill 1 to 4, hence the size 5.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private AuthPersonalCheckFragmentBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the base constructor's parameter order, not slot order: slot 3 (birth date)
    // comes first and slot 1 (name) third.
    super(bindingComponent, root, 0
        , (kz.garroro.mobile.view.fields.MaskedDateField) bindings[3]
        , (kz.garroro.mobile.view.fields.MaskedEditTextField) bindings[2]
        , (kz.garroro.mobile.view.fields.TextField) bindings[1]
        , (android.widget.Button) bindings[4]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x2 means refresh everything, so it passes the 0x3 test in executeBindings even if
        // setObj is never called.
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (kz.garroro.mobile.BR.obj == variableId) {
      setObj((java.lang.Boolean) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  public void setObj(@Nullable java.lang.Boolean Obj) {
    this.mObj = Obj;
    synchronized(this) {
      // The bit is OR-ed in, so a pending full refresh (0x2) is kept and not overwritten.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(kz.garroro.mobile.BR.obj);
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
    java.lang.Boolean obj = mObj;
    boolean androidxDatabindingViewDataBindingSafeUnboxObj = false;
    int objViewGONEViewVISIBLE = 0;
    int objViewVISIBLEViewGONE = 0;

    if ((dirtyFlags & 0x3L) != 0) {
        // obj is whether the IIN is asked for: the IIN field shows in place of the birth date.
        androidxDatabindingViewDataBindingSafeUnboxObj = androidx.databinding.ViewDataBinding.safeUnbox(obj);
        // safeUnbox turns null into false, so with obj null or false the IIN field is GONE and the
        // birth date VISIBLE; with true it is the reverse.
        objViewVISIBLEViewGONE = androidxDatabindingViewDataBindingSafeUnboxObj ? android.view.View.VISIBLE : android.view.View.GONE;
        objViewGONEViewVISIBLE = androidxDatabindingViewDataBindingSafeUnboxObj ? android.view.View.GONE : android.view.View.VISIBLE;
        this.iinTextField.setVisibility(objViewVISIBLEViewGONE);
        this.birthDate.setVisibility(objViewGONEViewVISIBLE);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
