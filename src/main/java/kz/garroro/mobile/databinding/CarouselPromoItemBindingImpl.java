/*
 * Binds one promo card in a carousel: an image from PcmPromoItemViewData, a description text and a
 * title text, with clicks on the root LinearLayout forwarded to an ItemAct along with the current
 * obj. The setters store act or obj, set a bit in mDirtyFlags and request a rebind, and
 * executeBindings consumes those bits and writes the views. The description and the title are each
 * hidden whenever they are null or have zero length. Because the layout has no views with only an
 * id, the id table stays null.
 */
package kz.garroro.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CarouselPromoItemBindingImpl extends CarouselPromoItemBinding implements kz.garroro.mobile.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view has an id without a binding expression, so mapBindings fills only the slots of
        // the bound views.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    // listeners
    private final android.view.View.OnClickListener mCallback27;

    public CarouselPromoItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slots: 0 is the root LinearLayout, 1 is img, 2 is the description text and 3 is the
        // title text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private CarouselPromoItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (kz.garroro.mobile.view.widgets.IconView) bindings[1]
            );
        this.img.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback27 = new kz.garroro.mobile.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x4 is set. It drives the view rewrite through mask 0x6 and the
                // attaching of the root click listener.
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
        // Variable id 1 is act and id 2 is obj; any other id is ignored and returns false.
        if (1 == variableId) {
            setAct((kz.garroro.mobile.core.pcm.view.widgets.CarouselPromoWidget.ItemAct) variable);
        }
        else if (2 == variableId) {
            setObj((kz.garroro.mobile.core.pcm.view.model.promo.PcmPromoItemViewData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x1 is read by no view write, so a new act takes effect only when the click handler
     * reads mAct.
     */
    public void setAct(@Nullable kz.garroro.mobile.core.pcm.view.widgets.CarouselPromoWidget.ItemAct Act) {
        this.mAct = Act;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setObj(@Nullable kz.garroro.mobile.core.pcm.view.model.promo.PcmPromoItemViewData Obj) {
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
            // The bits are taken and cleared under the lock, so a setter that runs mid-pass sets
            // fresh bits and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        kz.garroro.mobile.core.pcm.view.widgets.CarouselPromoWidget.ItemAct act = mAct;
        java.lang.String desc = null;
        kz.garroro.mobile.core.pcm.view.model.promo.PcmPromoItemViewData obj = mObj;
        java.lang.String title = null;
        java.lang.String imageUrl = null;
        boolean descNull = false;
        boolean titleNull = false;
        boolean descEmpty = false;
        boolean titleEmpty = false;
        int descVisibility = 0;
        int titleVisibility = 0;

        // Mask 0x6 covers an obj change or a full invalidation. With a null obj, desc, title and
        // imageUrl all stay null, so both texts are hidden and the image gets a null URL.
        if ((dirtyFlags & 0x6L) != 0) {



                if (obj != null) {
                    // read obj.desc
                    desc = obj.getDesc();
                    // read obj.title
                    title = obj.getTitle();
                    // read obj.imageUrl
                    imageUrl = obj.getImageUrl();
                }


                // read obj.desc == null
                descNull = (desc) == (null);
                // read obj.title == null
                titleNull = (title) == (null);


                // 0x100 or 0x80 records desc as null or non-null, and 0x400 or 0x200 does the same
                // for title. TextUtils.isEmpty is called only on the non-null branch, so it never
                // sees null.
                if((dirtyFlags & 0x6L) != 0) {
                    if(descNull) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                if((dirtyFlags & 0x6L) != 0) {
                    if(titleNull) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
        }
        // batch finished

        if ((dirtyFlags & 0x80L) != 0) {

                // read android.text.TextUtils.isEmpty(obj.desc)
                descEmpty = android.text.TextUtils.isEmpty(desc);
        }
        // Example: title "Sale" sets bit 0x200, isEmpty returns false, and the title ends up
        // VISIBLE. A null title sets 0x400 instead, and titleEmpty is forced to true below without
        // any isEmpty call.
        if ((dirtyFlags & 0x200L) != 0) {

                // read android.text.TextUtils.isEmpty(obj.title)
                titleEmpty = android.text.TextUtils.isEmpty(title);
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {

                // read obj.desc == null ? true : android.text.TextUtils.isEmpty(obj.desc)
                descEmpty = descNull ? true : descEmpty;
                // read obj.title == null ? true : android.text.TextUtils.isEmpty(obj.title)
                titleEmpty = titleNull ? true : titleEmpty;


                // The visibility values worked out here are applied below next to the text, so an
                // empty description or title is removed from the layout as GONE rather than left
                // as a blank gap.
                if((dirtyFlags & 0x6L) != 0) {
                    if(descEmpty) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                if((dirtyFlags & 0x6L) != 0) {
                    if(titleEmpty) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
                    // read obj.desc == null ? true : android.text.TextUtils.isEmpty(obj.desc) ? View.GONE : View.VISIBLE
                    descVisibility = descEmpty ? android.view.View.GONE : android.view.View.VISIBLE;
                    // read obj.title == null ? true : android.text.TextUtils.isEmpty(obj.title) ? View.GONE : View.VISIBLE
                    titleVisibility = titleEmpty ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {
            // api target 1

            kz.garroro.mobile.view.widgets.IconViewKt.bindIconUrlRoundCorners(this.img, imageUrl);
            // Text is set before visibility, and it is set even when the view is then hidden.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, desc);
            this.mboundView2.setVisibility(descVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, title);
            this.mboundView3.setVisibility(titleVisibility);
        }
        // The root listener is attached only on a full invalidation, because mCallback27 stays the
        // same for the life of the binding.
        if ((dirtyFlags & 0x4L) != 0) {
            // api target 1

            this.mboundView0.setOnClickListener(mCallback27);
        }
    }
    // Listener Stub Implementations
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // obj
        kz.garroro.mobile.core.pcm.view.model.promo.PcmPromoItemViewData obj = mObj;
        // act
        kz.garroro.mobile.core.pcm.view.widgets.CarouselPromoWidget.ItemAct act = mAct;
        // act != null
        boolean actJavaLangObjectNull = false;



        // act and obj are read into locals first, so a concurrent setter cannot change act between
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
        flag 3 (0x8L): obj.title == null ? true : android.text.TextUtils.isEmpty(obj.title) ? View.GONE : View.VISIBLE
        flag 4 (0x10L): obj.title == null ? true : android.text.TextUtils.isEmpty(obj.title) ? View.GONE : View.VISIBLE
        flag 5 (0x20L): obj.desc == null ? true : android.text.TextUtils.isEmpty(obj.desc) ? View.GONE : View.VISIBLE
        flag 6 (0x40L): obj.desc == null ? true : android.text.TextUtils.isEmpty(obj.desc) ? View.GONE : View.VISIBLE
        flag 7 (0x80L): obj.desc == null ? true : android.text.TextUtils.isEmpty(obj.desc)
        flag 8 (0x100L): obj.desc == null ? true : android.text.TextUtils.isEmpty(obj.desc)
        flag 9 (0x200L): obj.title == null ? true : android.text.TextUtils.isEmpty(obj.title)
        flag 10 (0x400L): obj.title == null ? true : android.text.TextUtils.isEmpty(obj.title)
    flag mapping end*/
}
