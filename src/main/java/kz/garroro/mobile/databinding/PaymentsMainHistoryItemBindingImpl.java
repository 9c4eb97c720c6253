/*
 * Binds one payment-history row from a HistoryItemObj that already carries display-ready values:
 * strings, visibility constants, a status color and a status icon drawable. Setters mark dirty
 * bits (0x1 act, 0x2 obj, 0x4 invalidate) and request a rebind. executeBindings copies the obj
 * values into the views whenever the obj or invalidate bit is set. A tap on bodyLayout, not on the
 * outer container, goes through clickCallback to _internalCallbackOnClick, which hands
 * obj.getItem() to the act.
 */
package kz.garroro.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class PaymentsMainHistoryItemBindingImpl extends PaymentsMainHistoryItemBinding implements kz.garroro.mobile.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout container;
    @NonNull
    private final android.widget.LinearLayout bodyLayout;
    @NonNull
    private final kz.garroro.mobile.view.widgets.IconView iconView;
    @NonNull
    private final android.widget.TextView titleView;
    @NonNull
    private final android.widget.TextView subtitleView;
    @NonNull
    private final android.widget.ImageView statusIconView;
    @NonNull
    private final android.widget.TextView amountView;
    @NonNull
    private final android.widget.ImageView bonusPromoIconView;
    @NonNull
    private final android.widget.TextView bonusView;
    @NonNull
    private final android.widget.TextView statusDescriptionView;
    // listeners
    private final android.view.View.OnClickListener clickCallback;

    public PaymentsMainHistoryItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots, 0 to 9, match the casts below; since sIncludes and sViewsWithIds are null,
        // every view is found by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private PaymentsMainHistoryItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        // Each view is taken from its fixed slot, and its tag is cleared once mapping no longer
        // needs it.
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);
        this.bodyLayout = (android.widget.LinearLayout) bindings[1];
        this.bodyLayout.setTag(null);
        this.iconView = (kz.garroro.mobile.view.widgets.IconView) bindings[2];
        this.iconView.setTag(null);
        this.titleView = (android.widget.TextView) bindings[3];
        this.titleView.setTag(null);
        this.subtitleView = (android.widget.TextView) bindings[4];
        this.subtitleView.setTag(null);
        this.statusIconView = (android.widget.ImageView) bindings[5];
        this.statusIconView.setTag(null);
        this.amountView = (android.widget.TextView) bindings[6];
        this.amountView.setTag(null);
        this.bonusPromoIconView = (android.widget.ImageView) bindings[7];
        this.bonusPromoIconView.setTag(null);
        this.bonusView = (android.widget.TextView) bindings[8];
        this.bonusView.setTag(null);
        this.statusDescriptionView = (android.widget.TextView) bindings[9];
        this.statusDescriptionView.setTag(null);
        setRootTag(root);
        // listeners
        this.clickCallback = new kz.garroro.mobile.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones initial value so that only the invalidate bit is
                // pending. 0x4 attaches the click listener and, through the 0x6 mask, also binds
                // all views.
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
        // Id 1 is act and id 2 is obj; other ids change nothing and return false.
        if (1 == variableId) {
            setAct((kz.garroro.mobile.modules.payments.main.view.history.HistoryItemAct) variable);
        }
        else if (2 == variableId) {
            setObj((kz.garroro.mobile.modules.payments.main.view.history.HistoryItemObj) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAct(@Nullable kz.garroro.mobile.modules.payments.main.view.history.HistoryItemAct Act) {
        this.mAct = Act;
        synchronized(this) {
            // Bit 0x1 alone makes executeBindings write no view, since act is consulted only on a
            // click.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setObj(@Nullable kz.garroro.mobile.modules.payments.main.view.history.HistoryItemObj Obj) {
        this.mObj = Obj;
        synchronized(this) {
            // 0x2 is inside the 0x6 mask, so the whole row is rewritten on the next pass.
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
            // The flags are copied and cleared under the lock, so bits set by a concurrent setter
            // survive to the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        java.lang.String objDescription = null;
        int objStatusIconVisibility = 0;
        int objBonusVisibility = 0;
        android.graphics.drawable.Drawable objStatusIconSource = null;
        java.lang.String objBonusPlusObjBonus = null;
        kz.garroro.mobile.modules.payments.main.view.history.HistoryItemAct act = mAct;
        int objBonusPromoVisibility = 0;
        int objStatusDescriptionVisibility = 0;
        java.lang.String objIconUrl = null;
        kz.garroro.mobile.modules.payments.main.view.history.HistoryItemObj obj = mObj;
        int objStatusColor = 0;
        java.lang.String objAmount = null;
        java.lang.String objStatusDescription = null;
        java.lang.String objTitle = null;

        // The bonus gets its "+ " prefix whenever this block runs; whether the text appears
        // depends only on bonusVisibility. For example, a bonus of "500" becomes "+ 500".
        if ((dirtyFlags & 0x6L) != 0) {


                // With obj null, the strings and the drawable stay null and the ints stay 0. That
                // is View.VISIBLE for every visibility and a fully transparent color for the
                // amount and status text.
                if (obj != null) {
                    // read obj.subscriptionDescription
                    objDescription = obj.getSubscriptionDescription();
                    // read obj.statusIconVisibility
                    objStatusIconVisibility = obj.getStatusIconVisibility();
                    // read obj.bonus
                    objBonusPlusObjBonus = obj.getBonus();
                    // read obj.statusIconSource
                    objStatusIconSource = obj.getStatusIconSource();
                    // read obj.statusDescriptionVisibility
                    objStatusDescriptionVisibility = obj.getStatusDescriptionVisibility();
                    // read obj.bonusVisibility
                    objBonusVisibility = obj.getBonusVisibility();
                    // read obj.iconUrl
                    objIconUrl = obj.getIconUrl();
                    // read obj.bonusPromoVisibility
                    objBonusPromoVisibility = obj.getBonusPromoVisibility();
                    // read obj.statusDescription
                    objStatusDescription = obj.getStatusDescription();
                    // read obj.subscriptionName
                    objTitle = obj.getSubscriptionName();
                    // read obj.statusColor
                    objStatusColor = obj.getStatusColor();
                    // read obj.amount
                    objAmount = obj.getAmount();
                }


                // read "+ " + obj.bonus
                objBonusPlusObjBonus = ("+ " + objBonusPlusObjBonus);
        }
        // batch finished

        if ((dirtyFlags & 0x4L) != 0) {
            // The listener is attached only on invalidation; the callback reads mAct and mObj when
            // tapped, so later setter calls need no listener rebinding.
            this.bodyLayout.setOnClickListener(this.clickCallback);
        }

        if ((dirtyFlags & 0x6L) != 0) {
            // The subscription name is passed to bindIconUrl as a third argument along with the
            // URL.
            kz.garroro.mobile.view.widgets.IconViewKt.bindIconUrl(this.iconView, objIconUrl, objTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, objTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, objDescription);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.statusIconView, objStatusIconSource);
            this.statusIconView.setVisibility(objStatusIconVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.amountView, objAmount);
            // One status color drives both the amount text and, further down, the status
            // description text.
            this.amountView.setTextColor(objStatusColor);
            this.bonusPromoIconView.setVisibility(objBonusPromoVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bonusView, objBonusPlusObjBonus);
            // Text and visibility are set independently, so the bonus text is kept even while
            // bonusVisibility hides the view.
            this.bonusView.setVisibility(objBonusVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusDescriptionView, objStatusDescription);
            this.statusDescriptionView.setTextColor(objStatusColor);
            this.statusDescriptionView.setVisibility(objStatusDescriptionVisibility);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // obj
        kz.garroro.mobile.modules.payments.main.view.history.HistoryItemObj obj = mObj;
        // obj != null
        boolean objJavaLangObjectNull = false;
        // act
        kz.garroro.mobile.modules.payments.main.view.history.HistoryItemAct act = mAct;
        // act != null
        boolean actJavaLangObjectNull = false;



        objJavaLangObjectNull = (obj) != (null);
        actJavaLangObjectNull = (act) != (null);
        // Both act and obj must be non-null; the act receives the value returned by obj.getItem(),
        // not the row obj itself.
        if (actJavaLangObjectNull) {
            if (objJavaLangObjectNull) {


                act.onItemClick(obj.getItem());
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
