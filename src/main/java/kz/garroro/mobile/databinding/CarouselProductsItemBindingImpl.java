/*
 * Binds one product card in a carousel: it copies the fields of a PcmProductItemViewData into an
 * image, two badge icons and four text views, and forwards clicks on the root layout to an
 * ItemAct. The setters store a variable, set a bit in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the lock and writes only the views they
 * cover. A badge is hidden when its URL is null, and price and payment are formatted in KZT only
 * when present. The click handler reads act and obj at the moment of the click, so replacing act
 * needs no view rewrite.
 */
package kz.garroro.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kz.garroro.mobile.R;

/**
 * Implements OnClickListener.Listener so that the single click listener built in the constructor
 * routes back into _internalCallbackOnClick.
 */
public class CarouselProductsItemBindingImpl extends CarouselProductsItemBinding implements kz.garroro.mobile.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression are registered here with their slot in
        // the bindings array; the two guidelines land in slots 8 and 9, which the constructor
        // passes on to the superclass.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.line_1, 8);
        sViewsWithIds.put(R.id.line_2, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback6;

    public CarouselProductsItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 10-slot array: slot 0 is the root ConstraintLayout, slots 1 to 7 are
        // the bound views, and slots 8 and 9 are the guidelines registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private CarouselProductsItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells the base class that no observable fields are tracked, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (kz.garroro.mobile.view.widgets.IconView) bindings[2]
            , (kz.garroro.mobile.view.widgets.IconView) bindings[3]
            , (kz.garroro.mobile.view.widgets.IconView) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        // Each bound view's tag is reset to null once the view has been located in bindings.
        this.badge1.setTag(null);
        this.badge2.setTag(null);
        this.img.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.months.setTag(null);
        this.payment.setTag(null);
        this.price.setTag(null);
        this.title.setTag(null);
        // Stores this binding on the root view so that a later bind on the same view finds it.
        setRootTag(root);
        // listeners
        mCallback6 = new kz.garroro.mobile.generated.callback.OnClickListener(this, 1);
        // Starts with a full rebind request, so the first executeBindings writes every view and
        // attaches the root click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x4, not the act and obj bits. executeBindings treats 0x4 like an
                // obj change through mask 0x6, and it also uses 0x4 on its own to attach the root
                // click listener.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit left over, including the all-ones starting value of the field, counts as
            // pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is act and id 2 is obj; any other id leaves both untouched and returns
        // false.
        if (1 == variableId) {
            setAct((kz.garroro.mobile.core.pcm.view.widgets.CarouselProductsWidget.ItemAct) variable);
        }
        else if (2 == variableId) {
            setObj((kz.garroro.mobile.core.pcm.view.model.products.PcmProductItemViewData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x1 is read by no view write, so a new act changes nothing on screen; it takes effect
     * because the click handler reads mAct directly.
     */
    public void setAct(@Nullable kz.garroro.mobile.core.pcm.view.widgets.CarouselProductsWidget.ItemAct Act) {
        this.mAct = Act;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    /**
     * Bit 0x2 makes the next executeBindings read every obj property again and rewrite all the
     * item views.
     */
    public void setObj(@Nullable kz.garroro.mobile.core.pcm.view.model.products.PcmProductItemViewData Obj) {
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
        // The bits are taken and cleared under the lock, so a setter that runs during this pass
        // sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        kz.garroro.mobile.core.pcm.view.widgets.CarouselProductsWidget.ItemAct act = mAct;
        java.lang.String badge1Url = null;
        java.lang.String badge2Url = null;
        java.lang.String title = null;
        java.lang.String months = null;
        java.math.BigDecimal payment = null;
        java.math.BigDecimal price = null;
        java.lang.String paymentText = null;
        java.lang.String priceText = null;
        java.lang.String imageUrl = null;
        int badge1Visibility = 0;
        int badge2Visibility = 0;
        boolean paymentNotNull = false;
        boolean priceNotNull = false;
        kz.garroro.mobile.core.pcm.view.model.products.PcmProductItemViewData obj = mObj;

        // Mask 0x6 covers an obj change or a full invalidation, so a change to act alone skips
        // every view write. With a null obj every value stays null: both badges go GONE, the image
        // gets a null URL and all four texts are cleared.
        if ((dirtyFlags & 0x6L) != 0) {



                if (obj != null) {
                    // read obj.badge2Url
                    badge2Url = obj.getBadge2Url();
                    // read obj.months
                    months = obj.getMonths();
                    // read obj.title
                    title = obj.getTitle();
                    // read obj.badge1Url
                    badge1Url = obj.getBadge1Url();
                    // read obj.payment
                    payment = obj.getPayment();
                    // read obj.price
                    price = obj.getPrice();
                    // read obj.imageUrl
                    imageUrl = obj.getImageUrl();
                }


                // read obj.badge2Url == null
                boolean badge2UrlNull = (badge2Url) == (null);


                // read obj.badge1Url == null
                boolean badge1UrlNull = (badge1Url) == (null);


                // read obj.payment != null
                paymentNotNull = (payment) != (null);
                // read obj.price != null
                priceNotNull = (price) != (null);


                // Each null check sets one of two branch bits: 0x10 or 0x8 for badge2, 0x400 or
                // 0x200 for badge1, 0x40 or 0x20 for price present or absent, and 0x100 or 0x80
                // for payment present or absent. The price and payment bits decide below whether
                // formatAmount runs.
                if((dirtyFlags & 0x6L) != 0) {
                    if(badge2UrlNull) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
                if((dirtyFlags & 0x6L) != 0) {
                    if(badge1UrlNull) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                if((dirtyFlags & 0x6L) != 0) {
                    if(paymentNotNull) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                if((dirtyFlags & 0x6L) != 0) {
                    if(priceNotNull) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                    // read obj.badge2Url == null ? View.GONE : View.VISIBLE
                    badge2Visibility = badge2UrlNull ? android.view.View.GONE : android.view.View.VISIBLE;
                    // read obj.badge1Url == null ? View.GONE : View.VISIBLE
                    badge1Visibility = badge1UrlNull ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        // batch finished

        if ((dirtyFlags & 0x100L) != 0) {

                // read kz.garroro.mobile.utils.DecimalUtils.formatAmount(obj.payment, kz.garroro.mobile.common.Currency.KZT, true)
                paymentText = kz.garroro.mobile.utils.DecimalUtils.formatAmount(payment, kz.garroro.mobile.common.Currency.KZT, true);
        }
        // formatAmount is reached only through bit 0x40 or bit 0x100, so it never gets a null
        // amount. Example: with price set and payment null, bits 0x40 and 0x80 are set, the price
        // is formatted and paymentText stays null, which clears that text view.
        if ((dirtyFlags & 0x40L) != 0) {

                // read kz.garroro.mobile.utils.DecimalUtils.formatAmount(obj.price, kz.garroro.mobile.common.Currency.KZT, true)
                priceText = kz.garroro.mobile.utils.DecimalUtils.formatAmount(price, kz.garroro.mobile.common.Currency.KZT, true);
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {

                // read obj.price != null ? kz.garroro.mobile.utils.DecimalUtils.formatAmount(obj.price, kz.garroro.mobile.common.Currency.KZT, true) : null
                priceText = priceNotNull ? priceText : null;
                // read obj.payment != null ? kz.garroro.mobile.utils.DecimalUtils.formatAmount(obj.payment, kz.garroro.mobile.common.Currency.KZT, true) : null
                paymentText = paymentNotNull ? paymentText : null;
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {
            // api target 1

            this.badge1.setVisibility(badge1Visibility);
            // Visibility is set before the URL is bound, and the URL is bound even when it is null
            // and the badge is GONE.
            kz.garroro.mobile.view.widgets.IconViewKt.bindIconUrl(this.badge1, badge1Url);
            this.badge2.setVisibility(badge2Visibility);
            kz.garroro.mobile.view.widgets.IconViewKt.bindIconUrl(this.badge2, badge2Url);
            kz.garroro.mobile.view.widgets.IconViewKt.bindIconUrlProductsRoundCorners(this.img, imageUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.months, months);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.payment, paymentText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.price, priceText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, title);
        }
        // The root listener is attached only on a full invalidation, because mCallback6 stays the
        // same for the life of the binding.
        if ((dirtyFlags & 0x4L) != 0) {
            // api target 1

            this.mboundView0.setOnClickListener(mCallback6);
        }
    }
    // Listener Stub Implementations
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // obj
        kz.garroro.mobile.core.pcm.view.model.products.PcmProductItemViewData obj = mObj;
        // act != null
        boolean actJavaLangObjectNull = false;
        // act
        kz.garroro.mobile.core.pcm.view.widgets.CarouselProductsWidget.ItemAct act = mAct;



        // act and obj are copied into locals first, so a concurrent setter cannot swap act between
        // the null test and the call. A null act drops the click, while a null obj is passed on as
        // it is. sourceId is not checked because only callback 1 exists.
        actJavaLangObjectNull = (act) != (null);
        if (actJavaLangObjectNull) {





            act.onClick(obj);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): act
        flag 1 (0x2L): obj
        flag 2 (0x4L): null
        flag 3 (0x8L): obj.badge2Url == null ? View.GONE : View.VISIBLE
        flag 4 (0x10L): obj.badge2Url == null ? View.GONE : View.VISIBLE
        flag 5 (0x20L): obj.price != null ? kz.garroro.mobile.utils.DecimalUtils.formatAmount(obj.price, kz.garroro.mobile.common.Currency.KZT, true) : null
        flag 6 (0x40L): obj.price != null ? kz.garroro.mobile.utils.DecimalUtils.formatAmount(obj.price, kz.garroro.mobile.common.Currency.KZT, true) : null
        flag 7 (0x80L): obj.payment != null ? kz.garroro.mobile.utils.DecimalUtils.formatAmount(obj.payment, kz.garroro.mobile.common.Currency.KZT, true) : null
        flag 8 (0x100L): obj.payment != null ? kz.garroro.mobile.utils.DecimalUtils.formatAmount(obj.payment, kz.garroro.mobile.common.Currency.KZT, true) : null
        flag 9 (0x200L): obj.badge1Url == null ? View.GONE : View.VISIBLE
        flag 10 (0x400L): obj.badge1Url == null ? View.GONE : View.VISIBLE
    flag mapping end*/
}
