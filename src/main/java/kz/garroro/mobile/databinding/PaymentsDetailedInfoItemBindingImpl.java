/*
 * Binds one detailed-info row: the string variable becomes the text of a DetailedInfoTextView, and
 * that view's link-viewed and link-clicked events go through two callback objects to the action
 * handler. Setters record bits in mDirtyFlags and request a rebind. executeBindings takes and
 * clears the mask under lock, then sets the text and, on invalidate-all passes, attaches both
 * callbacks. The callbacks read mAct when an event fires, so a new action needs no new callbacks.
 */
package kz.garroro.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class PaymentsDetailedInfoItemBindingImpl extends PaymentsDetailedInfoItemBinding implements kz.garroro.mobile.generated.callback.OnDetailedInfoLinkViewed.Listener, kz.garroro.mobile.generated.callback.OnDetailedInfoLinkClicked.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // There is no id table, because both mapped views are tagged; mapBindings fills just slots
        // 0 and 1.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final kz.garroro.mobile.modules.payments.process.view.DetailedInfoTextView mboundView1;
    // listeners
    private final kz.garroro.mobile.modules.payments.process.view.OnDetailedInfoLinkViewed mCallback49;
    private final kz.garroro.mobile.modules.payments.process.view.OnDetailedInfoLinkClicked mCallback50;

    public PaymentsDetailedInfoItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private PaymentsDetailedInfoItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (kz.garroro.mobile.modules.payments.process.view.DetailedInfoTextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback49 = new kz.garroro.mobile.generated.callback.OnDetailedInfoLinkViewed(this, 1);
        mCallback50 = new kz.garroro.mobile.generated.callback.OnDetailedInfoLinkClicked(this, 2);
        // This replaces the all-ones initial mask with 0x4. Since 0x4 & 0x6 is nonzero, the first
        // pass sets the text and also attaches the callbacks.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assignment discards any pending bits, which is fine because 0x4 alone
                // passes both tests in executeBindings.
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
        // Id 1 is the action and id 2 is the string. A value of the wrong type throws
        // ClassCastException, and any other id returns false.
        if (1 == variableId) {
            setAct((kz.garroro.mobile.modules.payments.process.view.DetailedInfoAct) variable);
        }
        else if (2 == variableId) {
            setObj((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAct(@Nullable kz.garroro.mobile.modules.payments.process.view.DetailedInfoAct Act) {
        this.mAct = Act;
        synchronized(this) {
            // No view reads the action, so this bit alone updates nothing: 0x1 & 0x6 and 0x1 & 0x4
            // are both zero.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setObj(@Nullable java.lang.String Obj) {
        this.mObj = Obj;
        synchronized(this) {
            // 0x2 & 0x6 is nonzero, so the next pass sets the new text.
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
            dirtyFlags = mDirtyFlags;
            // Copying and clearing the mask in one locked step keeps changes made during the pass
            // pending for the next one.
            mDirtyFlags = 0;
        }
        kz.garroro.mobile.modules.payments.process.view.DetailedInfoAct act = mAct;
        java.lang.String obj = mObj;

        if ((dirtyFlags & 0x6L) != 0) {

            // A null string is passed through unchanged to setText.
            this.mboundView1.setText(obj);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Top-level functions from DetailedInfoTextViewKt attach the two callbacks. This
            // happens only on passes that carry the invalidate-all bit.
            kz.garroro.mobile.modules.payments.process.view.DetailedInfoTextViewKt.onDetailedInfoLinkViewed(this.mboundView1, mCallback49);
            kz.garroro.mobile.modules.payments.process.view.DetailedInfoTextViewKt.onDetailedInfoLinkClicked(this.mboundView1, mCallback50);
        }
    }
    // callback impl
    @Override
    public final void _internalCallbackOnLinkViewed(int sourceId , java.lang.String link) {
        // act
        kz.garroro.mobile.modules.payments.process.view.DetailedInfoAct act = mAct;
        // act != null
        boolean actJavaLangObjectNull = false;



        actJavaLangObjectNull = (act) != (null);
        // If the action is null, the link-viewed event is dropped.
        if (actJavaLangObjectNull) {



            // The link string reported by the view is forwarded unchanged.
            act.onDetailedInfoLinkViewed(link);
        }
    }
    // callback impl
    @Override
    public final void _internalCallbackOnLinkClicked(int sourceId , java.lang.String link) {
        // act
        kz.garroro.mobile.modules.payments.process.view.DetailedInfoAct act = mAct;
        // act != null
        boolean actJavaLangObjectNull = false;



        actJavaLangObjectNull = (act) != (null);
        // If the action is null, the link-clicked event is dropped.
        if (actJavaLangObjectNull) {



            act.onDetailedInfoLinkClicked(link);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
