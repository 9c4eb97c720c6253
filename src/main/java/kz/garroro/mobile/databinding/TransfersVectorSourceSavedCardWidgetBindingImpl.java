/*
 * Binds a BankAccount's icon URL, title and description into the saved-card views and routes taps
 * on cardForm to VectorAccountAct.onChangeAccount. Each setter records which variable changed as a
 * bit in mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits
 * under a lock and refreshes only the views that depend on them. The act is never pushed into a
 * view: the click callback reads mAct at tap time, so a new act takes effect on the next tap
 * without a binding pass.
 */
package kz.garroro.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;

public class TransfersVectorSourceSavedCardWidgetBindingImpl extends TransfersVectorSourceSavedCardWidgetBinding implements kz.garroro.mobile.generated.callback.OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Views that have an id but no expression get slots 4 to 6. Slots 0 to 3 hold the bound views
    // found through their tags: cardForm at 0, accountImage at 1, creditCardDescription at 2 and
    // creditCardName at 3.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.divider, 4);
    sViewsWithIds.put(R.id.card_cvv_layout, 5);
    sViewsWithIds.put(R.id.card_cvv, 6);
  }

  // listeners
  private final kz.garroro.mobile.generated.callback.OnClickListener mCallback1;

  public TransfersVectorSourceSavedCardWidgetBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Seven slots, one more than the highest index, 6.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private TransfersVectorSourceSavedCardWidgetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 0 means no observable fields are tracked, which is why onFieldChange
    // returns false.
    super(bindingComponent, root, 0
      , (kz.garroro.mobile.view.widgets.IconView) bindings[1]
      , (kz.garroro.mobile.view.widgets.RichEditText) bindings[6]
      , (com.google.android.material.textfield.TextInputLayout) bindings[5]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
      , (android.widget.TextView) bindings[2]
      , (android.widget.TextView) bindings[3]
      , (android.view.View) bindings[4]
      );
    // Clears the tags that were used to locate these views, once mapping is done.
    this.accountImage.setTag(null);
    this.cardForm.setTag(null);
    this.creditCardDescription.setTag(null);
    this.creditCardName.setTag(null);
    setRootTag(root);
    // listeners
    mCallback1 = new kz.garroro.mobile.generated.callback.OnClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only bit 0x4 is set, yet it passes both checks in executeBindings. Since 0x4 & 0x6 is
        // nonzero the obj views refresh, and since 0x4 & 0x4 is nonzero the click listener is
        // attached.
        mDirtyFlags = 0x4L;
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
    // Id 1 maps to act and id 2 to obj. Any other id leaves the binding unchanged and returns
    // false, so the caller knows it was not accepted.
    if (1 == variableId) {
      setAct((kz.garroro.mobile.modules.transfers.process.views.bindings.VectorAccountAct) variable);
    }
    else if (2 == variableId) {
      setObj((kz.garroro.mobile.modules.transfers.model.BankAccount) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setAct(@Nullable kz.garroro.mobile.modules.transfers.process.views.bindings.VectorAccountAct Act) {
    this.mAct = Act;
    synchronized(this) {
      // Bit 0x1 matches neither mask in executeBindings, because 0x1 & 0x6 and 0x1 & 0x4 are both
      // 0. Changing act alone therefore updates no view.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }
  @Override
  public void setObj(@Nullable kz.garroro.mobile.modules.transfers.model.BankAccount Obj) {
    this.mObj = Obj;
    synchronized(this) {
      // Bit 0x2 passes the 0x6 test, so the icon, title and description are rebound, but the click
      // listener is not re-attached.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(2);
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
      // Reading and zeroing the flags together means a setter that runs during binding sets fresh
      // bits and triggers another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    kz.garroro.mobile.modules.transfers.process.views.bindings.VectorAccountAct act = mAct;
    kz.garroro.mobile.modules.transfers.model.BankAccount obj = mObj;
    java.lang.String objDescription = null;
    java.lang.String objIconUrl = null;
    boolean objDescriptionJavaLangObjectNull = false;
    java.lang.String objTitle = null;
    int objDescriptionVisibility = 0;

    if ((dirtyFlags & 0x6L) != 0) {



        // With obj null all three strings stay null, so the description is hidden. For example,
        // description "abc" gives visibility 0 (VISIBLE), while a null description gives
        // View.GONE.
        if (obj != null) {
          // read obj.iconUrl
          objIconUrl = obj.getIconUrl();
          // read obj.title
          objTitle = obj.getTitle();
          // read obj.description
          objDescription = obj.getDescription();
        }
        // read obj.description == null
        objDescriptionJavaLangObjectNull = (objDescription) == (null);
        if((dirtyFlags & 0x6L) != 0) {
          if(objDescriptionJavaLangObjectNull) {
                dirtyFlags |= 0x10L;
          }
          else {
                dirtyFlags |= 0x8L;
          }
        }


        // read obj.description == null ? View.GONE : 0
        objDescriptionVisibility = ((objDescriptionJavaLangObjectNull) ? (View.GONE) : (0));
    }
    // batch finished
    if ((dirtyFlags & 0x6L) != 0) {

      kz.garroro.mobile.view.widgets.IconViewKt.bindIconUrl(this.accountImage, objIconUrl);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.creditCardDescription, objDescription);
      this.creditCardDescription.setVisibility(objDescriptionVisibility);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.creditCardName, objTitle);
    }
    if ((dirtyFlags & 0x4L) != 0) {

      // Runs only when bit 0x4 is present, which invalidateAll sets. The listener is therefore
      // attached on the first pass and after any full invalidation.
      this.cardForm.setOnClickListener(mCallback1);
    }
  }
  // callback impls
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // localize variables for thread safety
    // act
    kz.garroro.mobile.modules.transfers.process.views.bindings.VectorAccountAct act = mAct;
    // act != null
    boolean actJavaLangObjectNull = false;



    // The flag holds act != null, taken from a local copy of mAct, so a tap with no act set does
    // nothing.
    actJavaLangObjectNull = (act) != (null);
    if (actJavaLangObjectNull) {


      act.onChangeAccount();
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): act
      flag 1 (0x2L): obj
      flag 2 (0x4L): null
      flag 3 (0x8L): obj.description == null ? View.GONE : 0 with description present
      flag 4 (0x10L): obj.description == null ? View.GONE : 0 with description null
    flag mapping end*/
}
