/*
 * Shows a ProductData object on the product card views and sends taps on the card to a ProductAct.
 * Each setter ORs a bit into mDirtyFlags and requests a rebind. executeBindings copies and clears
 * the flags under the lock, then recomputes texts, icons and visibilities whenever obj or the
 * full-rebind bit is set. Price and payment amounts are formatted in KZT only when present, and a
 * missing badge, price or payment is hidden with GONE. The click listener is attached on a full
 * rebind and reads the current mAct and mObj when a tap happens.
 */
package kz.garroro.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import java.math.BigDecimal;

import kz.garroro.mobile.common.Currency;
import kz.garroro.mobile.generated.callback.OnClickListener;
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.ProductData;
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.ProductPaymentData;
import kz.garroro.mobile.modules.messenger.views.widgets.blocks.ProductAct;
import kz.garroro.mobile.utils.DecimalUtils;
import kz.garroro.mobile.view.widgets.IconView;
import kz.garroro.mobile.view.widgets.IconViewKt;

public class MessengerPartProductViewBindingImpl extends MessengerPartProductViewBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Created with source id 1; its clicks arrive at _internalCallbackOnClick.
     */
    private final View.OnClickListener mCallback;

    // dirty flags: 0x1 act, 0x2 obj, 0x4 full rebind; higher bits are per-pass branch flags
    private long mDirtyFlags = -1L;

    public MessengerPartProductViewBindingImpl(
            @Nullable DataBindingComponent bindingComponent,
            @NonNull View view) {
        // mapBindings walks the tree for 8 tagged slots: the root plus the seven product views.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 8, sIncludes, sViewsWithIds));
    }

    private MessengerPartProductViewBindingImpl(
            DataBindingComponent bindingComponent,
            View root, Object[] bindings) {
        // Slot numbering: 1 img, 2 badge1, 3 badge2, 4 title, 5 price, 6 payment, 7 months.
        super(bindingComponent, root, 0, (IconView) bindings[2], (IconView) bindings[3], (IconView) bindings[1], (TextView) bindings[7], (TextView) bindings[6], (TextView) bindings[5], (TextView) bindings[4]
        );
        this.badge1.setTag(null);
        this.badge2.setTag(null);
        this.img.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.months.setTag(null);
        this.payment.setTag(null);
        this.price.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Assigned before invalidateAll, so the pass that call schedules has a listener to attach.
        mCallback = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the full-rebind bit; it is the only bit that makes executeBindings attach the
            // click listener, and it also refreshes every view.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids 1 and 2 map to act and obj; any other id returns false, so the caller can tell the
        // variable was not set here.
        if (1 == variableId) {
            setAct((ProductAct) variable);
        }
        else if (2 == variableId) {
            setObj((ProductData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAct(@Nullable ProductAct Act) {
        this.mAct = Act;
        synchronized(this) {
            // No view update tests bit 0x1; executeBindings checks only 0x6 and 0x4. A new act
            // therefore takes effect because the click handler reads mAct directly on the next
            // tap.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setObj(@Nullable ProductData Obj) {
        this.mObj = Obj;
        synchronized(this) {
            // Bit 0x2 falls inside the 0x6 mask, so the next pass recomputes every view that
            // depends on obj.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and then zeroing under the lock means a setter that runs during the pass
            // sets fresh bits for another rebind instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reading mObj once means the whole pass uses one object, even if setObj replaces it
        // meanwhile.
        ProductData obj = mObj;

        String objImageUrl = null;
        String objTitle = null;
        String objBadge1Url = null;
        String objBadge2Url = null;
        ProductPaymentData objPayment = null;
        BigDecimal objPrice = null;
        String objMonths = null;
        boolean objHasPayment = false;
        boolean objHasPrice = false;
        int objBadge1UrlVisibility = 0;
        int objBadge2UrlVisibility = 0;
        int objPaymentVisibility = 0;
        int objPriceVisibility = 0;
        String objPaymentAmountFormat = null;
        String objPriceFormat = null;
        String paymentText = null;
        String priceText = null;

        // 0x6 means obj changed or a full rebind is due; when only act changed (0x1), all view
        // work is skipped.
        if ((dirtyFlags & 0x6L) != 0) {

                // If obj is null, every value stays null, so the badges, price, payment and months
                // become GONE and the texts are set to null.
                if (obj != null) {
                    objBadge2Url = obj.getBadge2Url();
                    objTitle = obj.getTitle();
                    objBadge1Url = obj.getBadge1Url();
                    objPayment = obj.getPayment();
                    objPrice = obj.getPrice();
                    objImageUrl = obj.getImageUrl();
                }

                boolean objBadge2UrlIsNull = objBadge2Url == null;
                boolean objBadge1UrlIsNull = objBadge1Url == null;
                objHasPayment = objPayment != null;
                objHasPrice = objPrice != null;
            // Inside this block the repeated 0x6 test is always true. It records the chosen branch
            // in higher bits of the local copy: for example, a null badge2 URL sets 0x10,
            // otherwise 0x8.
            if((dirtyFlags & 0x6L) != 0) {
                if(objBadge2UrlIsNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(objBadge1UrlIsNull) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(objHasPayment) {
                        // With a payment present, 0x1000 enables formatting its amount below;
                        // without one, 0x1000 stays clear and nothing is formatted.
                        dirtyFlags |= 0x400L | 0x1000L;
                }
                else {
                        dirtyFlags |= 0x200L | 0x800L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(objHasPrice) {
                        // 0x100 gates price formatting in the same way. For example, an obj with a
                        // price and no payment gets 0x100 and 0x200|0x800, so only the price is
                        // formatted.
                        dirtyFlags |= 0x40L | 0x100L;
                }
                else {
                        dirtyFlags |= 0x20L | 0x80L;
                }
            }

                if (objPayment != null) {
                        objMonths = objPayment.getMonths();
                }

                // Each badge is visible only when its URL is non-null, and price and payment are
                // visible only when their objects are non-null.
                objBadge2UrlVisibility = ((objBadge2UrlIsNull) ? (View.GONE) : (View.VISIBLE));
                objBadge1UrlVisibility = ((objBadge1UrlIsNull) ? (View.GONE) : (View.VISIBLE));
                objPaymentVisibility = ((objHasPayment) ? (View.VISIBLE) : (View.GONE));
                objPriceVisibility = ((objHasPrice) ? (View.VISIBLE) : (View.GONE));
        }
        // Runs only when a payment exists, so objPayment is non-null here. Its amount may still be
        // null and is passed on to formatAmount as it is.
        if ((dirtyFlags & 0x1000L) != 0) {
                BigDecimal objPaymentAmount = null;
                if (objPayment != null) {
                        objPaymentAmount = objPayment.getAmount();
                }
                objPaymentAmountFormat = DecimalUtils.formatAmount(objPaymentAmount, Currency.KZT, true);
        }
        if ((dirtyFlags & 0x100L) != 0) {
                // Runs only when objPrice is non-null, because bit 0x100 is set only in the
                // objHasPrice branch.
                objPriceFormat = DecimalUtils.formatAmount(objPrice, Currency.KZT, true);
        }
        if ((dirtyFlags & 0x6L) != 0) {
                // Without a price or payment the text is null, and the matching view is GONE
                // anyway.
                priceText = ((objHasPrice) ? (objPriceFormat) : (null));
                paymentText = ((objHasPayment) ? (objPaymentAmountFormat) : (null));
        }

        if ((dirtyFlags & 0x6L) != 0) {
            this.badge1.setVisibility(objBadge1UrlVisibility);
            IconViewKt.bindIconUrl(this.badge1, objBadge1Url);
            this.badge2.setVisibility(objBadge2UrlVisibility);
            IconViewKt.bindIconUrl(this.badge2, objBadge2Url);
            IconViewKt.bindIconUrlMessengerProducts(this.img, objImageUrl);
            // months and payment share the payment visibility, so they hide together when obj has
            // no payment.
            TextViewBindingAdapter.setText(this.months, objMonths);
            this.months.setVisibility(objPaymentVisibility);
            TextViewBindingAdapter.setText(this.payment, paymentText);
            this.payment.setVisibility(objPaymentVisibility);
            TextViewBindingAdapter.setText(this.price, priceText);
            this.price.setVisibility(objPriceVisibility);
            TextViewBindingAdapter.setText(this.title, objTitle);
        }
        // Only a full rebind attaches the listener; later changes to obj keep the one already set.
        if ((dirtyFlags & 0x4L) != 0) {
            this.rootLayout.setOnClickListener(mCallback);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        ProductAct act = mAct;
        ProductData obj = mObj;


        boolean actIsNotNull = false;



        actIsNotNull = (act) != (null);
        if (actIsNotNull) {



            act.onClick(obj);
        }
    }
}
