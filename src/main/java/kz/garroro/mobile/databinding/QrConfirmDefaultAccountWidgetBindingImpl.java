/*
 * Turns a click on the form container into a call to QrConfirmAct.onAccountSelected. The
 * constructor maps the views, creates one click callback with id 1 and calls invalidateAll, which
 * sets dirty flag 0x2 and schedules executeBindings, and that pass attaches the callback to
 * sourceTargetForm. setAct stores the act and sets flag 0x1, but no binding depends on the act, so
 * the click handler reads mAct only when the click happens. Every read or write of mDirtyFlags
 * happens inside synchronized(this).
 */
package kz.garroro.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;

public class QrConfirmDefaultAccountWidgetBindingImpl extends QrConfirmDefaultAccountWidgetBinding implements kz.garroro.mobile.generated.callback.OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps view ids to slots in the bindings array: source_target to slot 1 and menu_icon to slot
    // 2. Slot 0 is the root form, so mapBindings is asked for 3 slots.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.source_target, 1);
    sViewsWithIds.put(R.id.menu_icon, 2);
  }
  // variables
  @NonNull
  private final android.view.View.OnClickListener mCallback1;

  public QrConfirmDefaultAccountWidgetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private QrConfirmDefaultAccountWidgetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (android.widget.ImageView) bindings[2]
      , (android.widget.TextView) bindings[1]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
      );
    // Clears the tag that was used to find the root form, and setRootTag then marks the root as
    // owned by this binding.
    this.sourceTargetForm.setTag(null);
    setRootTag(root);
    // listeners
    mCallback1 = new kz.garroro.mobile.generated.callback.OnClickListener(this, 1);
    // Called last so that the first executeBindings pass sees flag 0x2 and installs the click
    // listener.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns instead of OR-ing, so a pending 0x1 is dropped, for example 0x1 becomes 0x2.
        // executeBindings only tests 0x2, so nothing it uses is lost.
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
    // Variable id 1 is the act. Any other id returns false and leaves the binding unchanged.
    if (1 == variableId) {
      setAct((kz.garroro.mobile.modules.qr.view.model.QrConfirmAct) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setAct(@Nullable kz.garroro.mobile.modules.qr.view.model.QrConfirmAct Act) {
    this.mAct = Act;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Notifies observers of property 1 and then schedules a rebind. That pass only installs the
    // listener when 0x2 is set, so the new act affects only later clicks.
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
    // Takes a copy of the flags and clears them under the lock, so a flag set after this point
    // starts another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    kz.garroro.mobile.modules.qr.view.model.QrConfirmAct act = mAct;
    // Only the full-invalidation flag attaches the listener. An act-only change (0x1) does nothing
    // here, because the callback looks up mAct when it runs.
    if ((dirtyFlags & 0x2L) != 0) {
      this.sourceTargetForm.setOnClickListener(mCallback1);
    }
  }
  // callback impls
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    kz.garroro.mobile.modules.qr.view.model.QrConfirmAct Act = mAct;
    boolean androidxDatabindingViewDataBindingSafeUnboxActAct = false;
    // A null act makes the click do nothing.
    androidxDatabindingViewDataBindingSafeUnboxActAct = Act != null;
    if (androidxDatabindingViewDataBindingSafeUnboxActAct) {
      Act.onAccountSelected();
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): act
      flag 1 (0x2L): null
    flag mapping end*/
}
