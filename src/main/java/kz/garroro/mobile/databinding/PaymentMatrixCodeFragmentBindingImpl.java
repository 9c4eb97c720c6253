/*
 * Concrete binding for the matrix code layout: it pushes data from the PaymentBarcodeObj variable
 * into seven views and routes four clicks to the PaymentBarcodeAct variable. Setters record a
 * dirty bit and request a rebind. executeBindings then snapshots and clears those bits, reads obj
 * once, and derives texts, drawables, visibilities and click enablement before writing them to the
 * views. Clicks go through OnClickListener instances carrying ids 1 to 4 back into
 * _internalCallbackOnClick. That method reads mAct and mObj at click time, so replacing act needs
 * no view updates.
 */
package kz.garroro.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import kz.garroro.mobile.R;

public class PaymentMatrixCodeFragmentBindingImpl extends PaymentMatrixCodeFragmentBinding implements kz.garroro.mobile.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views used only by id go in slots 8 to 17. Slots 1 to 7 hold the views that expressions
        // write to, which are not in this table, and slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.close_button, 8);
        sViewsWithIds.put(R.id.title, 9);
        sViewsWithIds.put(R.id.tab_layout, 10);
        sViewsWithIds.put(R.id.viewPager, 11);
        sViewsWithIds.put(R.id.divider_1, 12);
        sViewsWithIds.put(R.id.divider_2, 13);
        sViewsWithIds.put(R.id.barrier, 14);
        sViewsWithIds.put(R.id.back_to_payments, 15);
        sViewsWithIds.put(R.id.barcode_info, 16);
        sViewsWithIds.put(R.id.barcode_button, 17);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback72;
    @Nullable
    private final android.view.View.OnClickListener mCallback73;
    @Nullable
    private final android.view.View.OnClickListener mCallback74;
    @Nullable
    private final android.view.View.OnClickListener mCallback75;

    public PaymentMatrixCodeFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eighteen slots: the root, seven expression-bound views and ten id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private PaymentMatrixCodeFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, so the slot numbers jump
        // around; for example slot 15 becomes backToPayments and slot 3 becomes titleTicket.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[15]
            , (androidx.constraintlayout.widget.Group) bindings[17]
            , (androidx.constraintlayout.widget.Group) bindings[16]
            , (androidx.constraintlayout.widget.Barrier) bindings[14]
            , (android.widget.ImageButton) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[13]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[7]
            , (android.view.View) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (androidx.viewpager2.widget.ViewPager2) bindings[11]
            );
        // Only the root and the expression-bound views in slots 1 to 7 have their tags cleared;
        // the id-only views are left untouched.
        this.description.setTag(null);
        this.leftButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.receipt.setTag(null);
        this.rightButton.setTag(null);
        this.serviceDescription.setTag(null);
        this.share.setTag(null);
        this.titleTicket.setTag(null);
        setRootTag(root);
        // listeners
        mCallback74 = new kz.garroro.mobile.generated.callback.OnClickListener(this, 3);
        mCallback75 = new kz.garroro.mobile.generated.callback.OnClickListener(this, 4);
        mCallback72 = new kz.garroro.mobile.generated.callback.OnClickListener(this, 1);
        mCallback73 = new kz.garroro.mobile.generated.callback.OnClickListener(this, 2);
        // Comes after the listeners are created because executeBindings attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 marks a full refresh. It passes the 0x6 check that writes the obj-derived
                // values, and it is the only bit that attaches the receipt and share listeners;
                // 0x1 belongs to act and 0x2 to obj.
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
        // variable ids: 1 = act, 2 = obj
        if (1 == variableId) {
            setAct((kz.garroro.mobile.modules.payments.common.model.PaymentBarcodeAct) variable);
        }
        else if (2 == variableId) {
            setObj((kz.garroro.mobile.modules.payments.common.model.PaymentBarcodeObj) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAct(@Nullable kz.garroro.mobile.modules.payments.common.model.PaymentBarcodeAct Act) {
        // The field is written before the lock and bit 0x1 is set under it. executeBindings never
        // tests 0x1 on its own, so a new act changes no view and is only picked up when a click
        // reads mAct.
        this.mAct = Act;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setObj(@Nullable kz.garroro.mobile.modules.payments.common.model.PaymentBarcodeObj Obj) {
        // Bit 0x2 falls inside the 0x6 mask, so the next executeBindings recomputes every
        // obj-derived view value.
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
        // Bits are copied and cleared under the lock, so a setter that runs during the rest of
        // this method sets a fresh bit and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        kz.garroro.mobile.modules.payments.common.model.PaymentBarcodeAct act = mAct;
        kz.garroro.mobile.modules.payments.common.model.PaymentBarcodeObj obj = mObj;
        android.graphics.drawable.Drawable leftImageView = null;
        boolean isLeftButtonAvailable = false;
        boolean isRightButtonAvailable = false;
        kz.garroro.mobile.modules.payments.common.model.PayBarcode barcodeTicket = null;
        java.lang.String serviceDescriptionString = null;
        String title = null;
        String receiptUrl = null;
        int shareImageViewVisibility = 0;
        String titleString = null;
        int receiptLinearLayoutVisibility = 0;
        java.lang.String shareUrl = null;
        android.graphics.drawable.Drawable rightImageView = null;
        boolean isRecieptNull = false;
        boolean isShareUrlNull = false;

        // Runs when obj changed or on a full refresh. With obj null every local keeps its default:
        // both buttons are unavailable, the texts are null, and both URLs are null, so receipt and
        // share become GONE.
        if ((dirtyFlags & 0x6L) != 0) {

                if (obj != null) {
                    // read obj.rightButtonAvailable
                    isRightButtonAvailable = obj.isRightButtonAvailable();
                    // read obj.leftButtonAvailable
                    isLeftButtonAvailable = obj.isLeftButtonAvailable();
                    // read obj.barcode
                    barcodeTicket = obj.getBarcode();
                }

            // These bits only mark, on the local copy, which branch of each condition was taken;
            // the writes below test only 0x6 and 0x4.
            if((dirtyFlags & 0x6L) != 0) {
                if(isRightButtonAvailable) {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x2000L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(isLeftButtonAvailable) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
            }

            // A null barcode leaves all five strings null, which clears the three texts and hides
            // receipt and share.
            if (barcodeTicket != null) {
                    // read obj.barcode.title
                    title = barcodeTicket.getTitle();
                    // read obj.barcode.shareUrl
                    shareUrl = barcodeTicket.getShareUrl();
                    // read obj.barcode.description
                    serviceDescriptionString = barcodeTicket.getDescription();
                    // read obj.barcode.receiptUrl
                    receiptUrl = barcodeTicket.getReceiptUrl();
                    // read obj.barcode.name
                    titleString = barcodeTicket.getName();
            }

                // read obj.rightButtonAvailable ? @drawable/ic_right_aviable : @drawable/ic_right_unaviable
                rightImageView = AppCompatResources.getDrawable(this.rightButton.getContext(), isRightButtonAvailable ? R.drawable.ic_right_aviable : R.drawable.ic_right_unaviable);
                // read obj.leftButtonAvailable ? @drawable/ic_left_aviable : @drawable/ic_left_unaviable
                leftImageView = AppCompatResources.getDrawable(this.leftButton.getContext(), isLeftButtonAvailable ? R.drawable.ic_left_aviable : R.drawable.ic_left_unaviable);

                // read obj.barcode.shareUrl == null
                isShareUrlNull = (shareUrl) == (null);
                // read obj.barcode.receiptUrl == null
                isRecieptNull = (receiptUrl) == (null);
            // Visibility depends only on null, so an empty URL string still leaves the view
            // VISIBLE.
            if((dirtyFlags & 0x6L) != 0) {
                if(isShareUrlNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(isRecieptNull) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }

                // read isShareUrlNull ? View.GONE : View.VISIBLE
                shareImageViewVisibility = ((isShareUrlNull) ? (View.GONE) : (View.VISIBLE));
                // read isRecieptNull ? View.GONE : View.VISIBLE
                receiptLinearLayoutVisibility = ((isRecieptNull) ? (View.GONE) : (View.VISIBLE));
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // The description view shows barcode.getTitle() and titleTicket shows
            // barcode.getName(). Example: rightButtonAvailable true, leftButtonAvailable false,
            // shareUrl null and receiptUrl set give ic_right_aviable on a clickable right button
            // and ic_left_unaviable on a non-clickable left button. The same values make share
            // GONE and receipt VISIBLE.
            TextViewBindingAdapter.setText(this.description, title);
            ImageViewBindingAdapter.setImageDrawable(this.leftButton, leftImageView);
            // setOnClick always attaches the listener and sets the view's clickable flag to the
            // third argument, so an unavailable arrow ignores taps while keeping its listener.
            ViewBindingAdapter.setOnClick(this.leftButton, mCallback72, isLeftButtonAvailable);
            this.receipt.setVisibility(receiptLinearLayoutVisibility);
            ImageViewBindingAdapter.setImageDrawable(this.rightButton, rightImageView);
            ViewBindingAdapter.setOnClick(this.rightButton, mCallback73, isRightButtonAvailable);
            TextViewBindingAdapter.setText(this.serviceDescription, serviceDescriptionString);
            this.share.setVisibility(shareImageViewVisibility);
            TextViewBindingAdapter.setText(this.titleTicket, titleString);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Receipt and share listeners depend on no variable, so they are attached only on the
            // full refresh from invalidateAll.
            this.receipt.setOnClickListener(mCallback74);
            this.share.setOnClickListener(mCallback75);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Called by the callback listeners with their source id. Each case copies mAct and mObj
        // into locals and checks them for null before use, so a click while either is unset does
        // nothing.
        switch(sourceId) {
            // Left button: calls leftButton with obj.getCurrentPosition(), read at click time
            // rather than at the last rebind.
            case 1: {
                // localize variables for thread safety
                // act
                kz.garroro.mobile.modules.payments.common.model.PaymentBarcodeAct act = mAct;
                // obj
                kz.garroro.mobile.modules.payments.common.model.PaymentBarcodeObj obj = mObj;
                // act != null
                boolean actJavaLangObjectNull = false;
                // obj.currentPosition
                int objCurrentPosition = 0;
                // obj != null
                boolean objJavaLangObjectNull = false;



                actJavaLangObjectNull = (act) != (null);
                if (actJavaLangObjectNull) {


                    objJavaLangObjectNull = (obj) != (null);
                    if (objJavaLangObjectNull) {

                        objCurrentPosition = obj.getCurrentPosition();

                        act.leftButton(objCurrentPosition);
                    }
                }
                break;
            }
            // Right button: same checks as the left case, calling rightButton with the current
            // position.
            case 2: {
                // localize variables for thread safety
                // act
                kz.garroro.mobile.modules.payments.common.model.PaymentBarcodeAct act = mAct;
                // obj
                kz.garroro.mobile.modules.payments.common.model.PaymentBarcodeObj obj = mObj;
                // act != null
                boolean actJavaLangObjectNull = false;
                // obj.currentPosition
                int objCurrentPosition = 0;
                // obj != null
                boolean objJavaLangObjectNull = false;



                actJavaLangObjectNull = (act) != (null);
                if (actJavaLangObjectNull) {


                    objJavaLangObjectNull = (obj) != (null);
                    if (objJavaLangObjectNull) {

                        objCurrentPosition = obj.getCurrentPosition();

                        act.rightButton(objCurrentPosition);
                    }
                }
                break;
            }
            // Receipt: also requires obj.getBarcode() to be non-null; the receipt URL is read at
            // click time and passed to openReceipt as it is.
            case 3: {
                // localize variables for thread safety
                // act
                kz.garroro.mobile.modules.payments.common.model.PaymentBarcodeAct act = mAct;
                // obj
                kz.garroro.mobile.modules.payments.common.model.PaymentBarcodeObj obj = mObj;
                // obj.barcode.receiptUrl
                java.lang.String objBarcodeReceiptUrl = null;
                // act != null
                boolean actJavaLangObjectNull = false;
                // obj != null
                boolean objJavaLangObjectNull = false;
                // obj.barcode
                kz.garroro.mobile.modules.payments.common.model.PayBarcode objBarcode = null;
                // obj.barcode != null
                boolean objBarcodeJavaLangObjectNull = false;



                actJavaLangObjectNull = (act) != (null);
                if (actJavaLangObjectNull) {


                    objJavaLangObjectNull = (obj) != (null);
                    if (objJavaLangObjectNull) {

                        objBarcode = obj.getBarcode();

                        objBarcodeJavaLangObjectNull = (objBarcode) != (null);
                        if (objBarcodeJavaLangObjectNull) {

                            objBarcodeReceiptUrl = objBarcode.getReceiptUrl();

                            act.openReceipt(objBarcodeReceiptUrl);
                        }
                    }
                }
                break;
            }
            // Share: same null chain as the receipt case, passing the barcode's share URL to
            // share.
            case 4: {
                // localize variables for thread safety
                // act
                kz.garroro.mobile.modules.payments.common.model.PaymentBarcodeAct act = mAct;
                // obj
                kz.garroro.mobile.modules.payments.common.model.PaymentBarcodeObj obj = mObj;
                // obj.barcode.shareUrl
                java.lang.String objBarcodeShareUrl = null;
                // act != null
                boolean actJavaLangObjectNull = false;
                // obj != null
                boolean objJavaLangObjectNull = false;
                // obj.barcode
                kz.garroro.mobile.modules.payments.common.model.PayBarcode objBarcode = null;
                // obj.barcode != null
                boolean objBarcodeJavaLangObjectNull = false;



                actJavaLangObjectNull = (act) != (null);
                if (actJavaLangObjectNull) {


                    objJavaLangObjectNull = (obj) != (null);
                    if (objJavaLangObjectNull) {

                        objBarcode = obj.getBarcode();

                        objBarcodeJavaLangObjectNull = (objBarcode) != (null);
                        if (objBarcodeJavaLangObjectNull) {

                            objBarcodeShareUrl = objBarcode.getShareUrl();

                            act.share(objBarcodeShareUrl);
                        }
                    }
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
