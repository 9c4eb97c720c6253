/*
 * Binds a merchant widget layout that has more than one root view, so construction takes an array
 * of roots instead of a single root. mapBindings fills three slots: the icon, an inner
 * LinearLayout kept privately, and the name text. The constructor clears the lookup tags, tags
 * every root and calls invalidateAll. The executeBindings pass only clears the dirty flag, because
 * there are no variables.
 */
package kz.garroro.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;

public class QrMerchantWidgetBindingImpl extends QrMerchantWidgetBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Only merchant_name is found by id, in slot 2. The icon in slot 0 and the layout in slot 1
    // are located through their binding tags, which the constructor clears afterwards.
    sViewsWithIds.put(R.id.merchant_name, 2);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout merchantLayout;

  public QrMerchantWidgetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] roots) {
    this(bindingComponent, roots, mapBindings(bindingComponent, roots, 3, sIncludes, sViewsWithIds));
  }
  private QrMerchantWidgetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
    // roots[0] becomes the base-class root, even though setRootTag below marks every root in the
    // array.
    super(bindingComponent, roots[0], 0
      , (kz.garroro.mobile.view.widgets.IconView) bindings[0]
      , (android.widget.TextView) bindings[2]
      );
    this.merchantLayout = (android.widget.LinearLayout) bindings[1];
    this.merchantLayout.setTag(null);
    this.merchantIcon.setTag(null);
    // Tags each root with this binding so that a later bind on any of them can find it.
    setRootTag(roots);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets the single flag, so the scheduled pass runs once and then clears it.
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
    // Nothing to bind, so the pass only resets the flags and hasPendingBindings becomes false.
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
