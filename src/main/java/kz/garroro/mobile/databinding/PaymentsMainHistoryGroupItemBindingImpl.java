/*
 * Binds one payment-history group row: a HistoryGroupItem supplies the icon, title, description,
 * count, amount, promo marker and bonus text, and a HistoryGroupItemAct receives row clicks.
 * Setters store their variable, set a dirty bit (0x1 act, 0x2 obj, 0x4 full invalidate) and
 * request a rebind. executeBindings later snapshots and clears those bits, and writes to the views
 * only when the obj or invalidate bit is set. Clicks go through clickCallback into
 * _internalCallbackOnClick, which reads mAct and mObj at click time, so a new act or obj takes
 * effect without the listener being reattached.
 */
package kz.garroro.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import java.math.BigDecimal;

public class PaymentsMainHistoryGroupItemBindingImpl extends PaymentsMainHistoryGroupItemBinding implements kz.garroro.mobile.generated.callback.OnClickListener.Listener {

    /**
     * Both are null because the layout has no includes and no views located by id, so mapBindings
     * fills the bindings array purely by index.
     */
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
    private final kz.garroro.mobile.view.widgets.IconView iconView;
    @NonNull
    private final android.widget.TextView titleView;
    @NonNull
    private final android.widget.TextView descriptionView;
    @NonNull
    private final android.widget.TextView countView;
    @NonNull
    private final android.widget.TextView amountView;
    @NonNull
    private final android.widget.ImageView promoIconView;
    @NonNull
    private final android.widget.TextView bonusView;
    // listeners
    private final android.view.View.OnClickListener clickCallback;

    public PaymentsMainHistoryGroupItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots, indices 0 to 7, match the casts in the private constructor, so a change in
        // the layout's view count needs both to change.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private PaymentsMainHistoryGroupItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        // Each view is cast from its fixed slot, and its tag is cleared once mapping no longer
        // needs it.
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);
        this.iconView = (kz.garroro.mobile.view.widgets.IconView) bindings[1];
        this.iconView.setTag(null);
        this.titleView = (android.widget.TextView) bindings[2];
        this.titleView.setTag(null);
        this.descriptionView = (android.widget.TextView) bindings[3];
        this.descriptionView.setTag(null);
        this.countView = (android.widget.TextView) bindings[4];
        this.countView.setTag(null);
        this.amountView = (android.widget.TextView) bindings[5];
        this.amountView.setTag(null);
        this.promoIconView = (android.widget.ImageView) bindings[6];
        this.promoIconView.setTag(null);
        this.bonusView = (android.widget.TextView) bindings[7];
        this.bonusView.setTag(null);
        setRootTag(root);
        // listeners
        this.clickCallback = new kz.garroro.mobile.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR: it replaces the all-ones initial value with
                // only the invalidate bit. That bit attaches the click listener and, because 0x6
                // includes 0x4, also rebinds every view.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction, or from any setter call, until executeBindings clears the
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is act and id 2 is obj; any other id changes nothing and is reported as false.
        if (1 == variableId) {
            setAct((kz.garroro.mobile.modules.payments.main.view.history.HistoryGroupItemAct) variable);
        }
        else if (2 == variableId) {
            setObj((kz.garroro.mobile.modules.payments.main.model.HistoryGroupItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAct(@Nullable kz.garroro.mobile.modules.payments.main.view.history.HistoryGroupItemAct Act) {
        // Setting only bit 0x1 makes executeBindings write no view, because act is read only when
        // a click arrives.
        this.mAct = Act;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setObj(@Nullable kz.garroro.mobile.modules.payments.main.model.HistoryGroupItem Obj) {
        // Bit 0x2 falls inside the 0x6 mask, so the next pass re-reads every obj field and
        // rewrites every row view.
        this.mObj = Obj;
        synchronized(this) {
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
            // The flags are copied and reset under the lock, so a setter that runs after this
            // point sets bits for the next pass instead of having them lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        kz.garroro.mobile.modules.payments.main.view.history.HistoryGroupItemAct act = mAct;
        kz.garroro.mobile.modules.payments.main.model.HistoryGroupItem obj = mObj;

        int objBonusCompareToZero = 0;
        java.lang.String objCount = null;
        java.lang.String objGetTitle = null;
        java.lang.String objIconUrl = null;
        java.lang.String objAmountFormatted = null;
        boolean objIsPromo = false;
        java.math.BigDecimal objAmount = null;
        java.math.BigDecimal objBonus = null;
        boolean objBonusNull = false;
        boolean objBonusZero = false;
        boolean objBonusHidden = false;
        int objIsPromoVisibility = 0;
        int objDescriptionVisibility = 0;
        java.lang.String objBonusPlus = null;
        boolean objDescriptionEmpty = false;
        java.lang.String objDescription = null;

        // With obj null, every local keeps its default: the promo icon and the description become
        // GONE, the bonus text is empty, and formatAmount receives a null amount.
        if ((dirtyFlags & 0x6L) != 0) {


                if (obj != null) {
                    // read obj.title
                    objGetTitle = obj.getTitle();
                    // read obj.promo
                    objIsPromo = obj.isPromo();
                    // read obj.bonus
                    objBonus = obj.getBonus();
                    // read obj.count
                    objCount = obj.getCount();
                    // read obj.iconUrl
                    objIconUrl = obj.getIconUrl();
                    // read obj.description
                    objDescription = obj.getDescription();
                    // read obj.amount
                    objAmount = obj.getAmount();
                }


                // read obj.isPromo() ? View.VISIBLE : View.GONE
                objIsPromoVisibility = ((objIsPromo) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            if((dirtyFlags & 0x6L) != 0) {
                if(objIsPromo) {
                        // Bits above 0x4 exist only in this local copy and record which branch
                        // each condition took (0x40 promo, 0x20 not). Later blocks test a bit
                        // instead of re-evaluating the value.
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read obj.bonus == null
                objBonusNull = ((objBonus) == (null));
            if((dirtyFlags & 0x6L) != 0) {
                if(objBonusNull) {
                        // 0x400 means the bonus is null and 0x200 means it is not; only 0x200
                        // enables the compareTo step below, so that step never dereferences a null
                        // bonus.
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }


                // read DecimalUtils.formatAmount(obj.amount, Currency.KZT, false)
                objAmountFormatted = kz.garroro.mobile.utils.DecimalUtils.formatAmount(objAmount, kz.garroro.mobile.common.Currency.KZT, false);


                // read TextUtils.isEmpty(obj.description)
                objDescriptionEmpty = android.text.TextUtils.isEmpty(objDescription);
            // TextUtils.isEmpty treats null and "" alike, so a missing description hides the view
            // (0x100) and any text shows it (0x80).
            if((dirtyFlags & 0x6L) != 0) {
                if(objDescriptionEmpty) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }

                // read TextUtils.isEmpty(obj.description) ? View.GONE : View.VISIBLE
                objDescriptionVisibility = ((objDescriptionEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // batch finished
        if ((dirtyFlags & 0x200L) != 0) {

                // read obj.bonus.compareTo(BigDecimal.ZERO) == 0
                objBonusCompareToZero = ((objBonus != null) ? (objBonus.compareTo(BigDecimal.ZERO)) : (0));
                // The compareTo just above ignores scale, so a bonus of 0.00 counts as zero just
                // as 0 does, which equals would not do.
                objBonusZero = objBonusCompareToZero == 0;
        }

        if ((dirtyFlags & 0x6L) != 0) {
            // the bonus text is hidden when the bonus is missing or zero
            objBonusHidden = ((objBonusNull) ? (true) : (objBonusZero));
            // Example: a null bonus is hidden through objBonusNull without calling compareTo; a
            // bonus of 0.00 is hidden through objBonusZero; a bonus of 150 leaves both false, so
            // bit 0x8 is set and the text is built.
            if(objBonusHidden) {
                    dirtyFlags |= 0x10L;
            }
            else {
                    dirtyFlags |= 0x8L;
            }
        }

        // The text is built only when it will be shown, so formatAmount here never receives a null
        // or zero bonus.
        if ((dirtyFlags & 0x8L) != 0) {
                // read "+ " + DecimalUtils.formatAmount(obj.bonus, Currency.BONUS, false)
                objBonusPlus = ("+ " + kz.garroro.mobile.utils.DecimalUtils.formatAmount(objBonus, kz.garroro.mobile.common.Currency.BONUS, false));
        }

        if ((dirtyFlags & 0x6L) != 0) {
                // When the bonus is hidden, objBonusPlus was never built and is still null, so it
                // becomes an empty string. The view's visibility is not touched; it just shows no
                // text.
                objBonusPlus = ((objBonusHidden) ? ("") : (objBonusPlus));
        }

        if ((dirtyFlags & 0x4L) != 0) {
            // The listener is attached only on full invalidation, because the callback reads mAct
            // and mObj itself and needs no rebinding when they change.
            this.container.setOnClickListener(this.clickCallback);
        }

        if ((dirtyFlags & 0x6L) != 0) {
            // Every view is written on any obj or invalidate change, since there is no bit per
            // field; all fields are reapplied even if only one changed.
            kz.garroro.mobile.view.widgets.IconViewKt.bindIconUrl(this.iconView, objIconUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, objGetTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionView, objDescription);
            this.descriptionView.setVisibility(objDescriptionVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.countView, objCount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.amountView, objAmountFormatted);
            this.promoIconView.setVisibility(objIsPromoVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bonusView, objBonusPlus);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // obj
        kz.garroro.mobile.modules.payments.main.model.HistoryGroupItem obj = mObj;
        // act
        kz.garroro.mobile.modules.payments.main.view.history.HistoryGroupItemAct act = mAct;
        // act != null
        boolean actJavaLangObjectNull = false;



        // A click with no act is ignored; obj is passed on as it is and may be null.
        actJavaLangObjectNull = (act) != (null);
        if (actJavaLangObjectNull) {


            act.onItemClick(obj);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
