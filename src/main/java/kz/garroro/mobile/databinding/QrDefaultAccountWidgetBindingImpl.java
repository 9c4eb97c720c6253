/*
 * Forwards clicks on the form container to AccountAct.onClick. The constructor maps three view
 * slots, creates a click callback with id 1 and calls invalidateAll, which sets flag 0x2 so the
 * next executeBindings pass attaches that callback to sourceTargetForm. setAct stores the act,
 * sets flag 0x1 and requests a rebind, but the pass only reacts to 0x2, so the act is read from
 * mAct at click time. The dirty flags are read and written only inside synchronized(this).
 */
package kz.garroro.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;

public class QrDefaultAccountWidgetBindingImpl extends QrDefaultAccountWidgetBinding implements kz.garroro.mobile.generated.callback.OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // source_target goes to slot 1 and menu_icon to slot 2. The root form container occupies slot
    // 0.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.source_target, 1);
    sViewsWithIds.put(R.id.menu_icon, 2);
  }
  // variables
  @NonNull
  private final android.view.View.OnClickListener mCallback1;

  public QrDefaultAccountWidgetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private QrDefaultAccountWidgetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (android.widget.ImageView) bindings[2]
      , (android.widget.TextView) bindings[1]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
      );
    // Clears the lookup tag on the root form, and setRootTag then ties the root to this binding.
    this.sourceTargetForm.setTag(null);
    setRootTag(root);
    // listeners
    mCallback1 = new kz.garroro.mobile.generated.callback.OnClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces any pending flags with 0x2, for example 0x1 becomes 0x2, which is the only bit
        // executeBindings acts on.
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only variable id 1, the act, is accepted. Other ids return false without any change.
    if (1 == variableId) {
      setAct((kz.garroro.mobile.modules.qr.view.model.AccountAct) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setAct(@Nullable kz.garroro.mobile.modules.qr.view.model.AccountAct Act) {
    this.mAct = Act;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Property id 1 matches the id handled in setVariable.
    notifyPropertyChanged(1);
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
      // Copies and clears the flags under the lock, so changes made during the pass schedule a new
      // one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    kz.garroro.mobile.modules.qr.view.model.AccountAct act = mAct;
    // Act-only changes (0x1) skip this step, since the listener stays the same and reads mAct when
    // it fires.
    if ((dirtyFlags & 0x2L) != 0) {
      this.sourceTargetForm.setOnClickListener(mCallback1);
    }
  }
  // callback impls
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    kz.garroro.mobile.modules.qr.view.model.AccountAct Act = mAct;
    boolean androidxDatabindingViewDataBindingSafeUnboxActAct = false;
    // If no act has been set, the click is ignored.
    androidxDatabindingViewDataBindingSafeUnboxActAct = Act != null;
    if (androidxDatabindingViewDataBindingSafeUnboxActAct) {
      Act.onClick();
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): act
      flag 1 (0x2L): null
    flag mapping end*/
}
