/*
 * Locates the payment confirmation views and binds nothing else. The constructor maps nine slots,
 * moves each typed view into the matching base-class field, keeps the root ScrollView privately
 * and calls invalidateAll. invalidateAll sets flag 0x1 and schedules executeBindings, which only
 * clears the flags because the layout has no variables or expressions. onFieldChange always
 * reports false, since no observable fields are tracked.
 */
package kz.garroro.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;

public class QrConfirmPaymentFragmentBindingImpl extends QrConfirmPaymentFragmentBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 1 to 8 map the eight view ids. Slot 0 is the root ScrollView, for 9 slots in total,
    // which is the count passed to mapBindings.
    sViewsWithIds.put(R.id.merchant, 1);
    sViewsWithIds.put(R.id.amount_view, 2);
    sViewsWithIds.put(R.id.bonus_view, 3);
    sViewsWithIds.put(R.id.amount_sum_view, 4);
    sViewsWithIds.put(R.id.qr_payment_options, 5);
    sViewsWithIds.put(R.id.account_view, 6);
    sViewsWithIds.put(R.id.confirm_button, 7);
    sViewsWithIds.put(R.id.cancel_button, 8);
  }
  // views
  @NonNull
  private final android.widget.ScrollView scrollView;

  public QrConfirmPaymentFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private QrConfirmPaymentFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast takes its slot from the table above. For example, account_view is slot 6 and
    // becomes accountView, and confirm_button is slot 7 and becomes confirmButton.
    super(bindingComponent, root, 0
      , (kz.garroro.mobile.modules.qr.view.widget.QrConfirmAccWidget) bindings[6]
      , (kz.garroro.mobile.modules.qr.view.widget.QrAmountWidget) bindings[4]
      , (kz.garroro.mobile.modules.qr.view.widget.QrAmountWidget) bindings[2]
      , (kz.garroro.mobile.modules.qr.view.widget.QrBonusWidget) bindings[3]
      , (android.widget.Button) bindings[8]
      , (android.widget.Button) bindings[7]
      , (kz.garroro.mobile.modules.qr.view.widget.QrMerchantWidget) bindings[1]
      , (android.widget.TextView) bindings[5]
      );
    // The root has no base-class field, so it is taken from slot 0 and its binding tag is cleared
    // before setRootTag marks the root.
    this.scrollView = (android.widget.ScrollView) bindings[0];
    this.scrollView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets the single flag, so hasPendingBindings reports true until the scheduled pass runs.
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
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // With nothing to bind, the pass only clears the flags under the lock, so afterwards
    // hasPendingBindings returns false.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
