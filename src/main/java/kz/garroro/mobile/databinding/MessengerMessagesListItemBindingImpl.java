/*
 * Wires a message list row so that gestures on the wrapper and on the MessageView reach the
 * MessagesItemAct together with the current Message. Dirty bits are 0x1 for act, 0x2 for obj and
 * 0x4 for full invalidation. executeBindings attaches all nine listeners only on 0x4, and on an
 * obj change or invalidation pushes the message into MessageView and toggles overlapView. Each
 * listener carries a source id that the _internalCallback methods switch on. They read mAct and
 * mObj when the event fires and skip the act call when act is null.
 */
package kz.garroro.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MessengerMessagesListItemBindingImpl extends MessengerMessagesListItemBinding implements kz.garroro.mobile.generated.callback.OnUrlClickListener.Listener, kz.garroro.mobile.generated.callback.OnMessageItemClickListener.Listener, kz.garroro.mobile.generated.callback.OnMessageItemViewedListener.Listener, kz.garroro.mobile.generated.callback.OnClickListener.Listener, kz.garroro.mobile.generated.callback.OnLongClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // variables
    @Nullable
    private final kz.garroro.mobile.modules.messenger.views.listeners.OnUrlClickListener mCallback38;
    /**
     * Source id 1, on the wrapper. It ends in act.onBindingClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback30;
    /**
     * Source id 8. It is passed to BindingAdapter.onMessageItemViewed.
     */
    @Nullable
    private final kz.garroro.mobile.modules.messenger.views.listeners.OnMessageItemViewedListener mCallback37;
    /**
     * Source id 2, on the wrapper. It returns act.onBindingLongClick's result.
     */
    @Nullable
    private final android.view.View.OnLongClickListener mCallback31;
    /**
     * Source id 5. It is passed to BindingAdapter.onButtonClick and ends in act.onButtonClick.
     */
    @Nullable
    private final kz.garroro.mobile.modules.messenger.views.listeners.OnUrlClickListener mCallback34;
    /**
     * Source id 3, on the message view. It calls the same act method as id 1.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback32;
    /**
     * Source id 7. It is passed to BindingAdapter.onMessageItemClick.
     */
    @Nullable
    private final kz.garroro.mobile.modules.messenger.views.listeners.OnMessageItemClickListener mCallback36;
    /**
     * Source id 6. It is passed to BindingAdapter.onBannerClick and ends in act.onBannerClick.
     */
    @Nullable
    private final kz.garroro.mobile.modules.messenger.views.listeners.OnUrlClickListener mCallback35;
    /**
     * Source id 4, on the message view. It is handled exactly like id 2.
     */
    @Nullable
    private final android.view.View.OnLongClickListener mCallback33;
    // all bindings start dirty
    private long mDirtyFlags = 0xffffffffffffffffL;

    public MessengerMessagesListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: index 0 is the wrapper FrameLayout, 1 the MessageView and 2 the overlay
        // view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private MessengerMessagesListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the base constructor, not the slot indices: messageView is
        // slot 1 and the wrapper is slot 0.
        super(bindingComponent, root, 0
            , (kz.garroro.mobile.modules.messenger.views.widgets.MessageView) bindings[1]
            , (android.widget.FrameLayout) bindings[0]
            , (android.view.View) bindings[2]
            );
        this.messageView.setTag(null);
        this.messageWrapper.setTag(null);
        // Clears the binding tags that mapBindings used to find these views.
        this.overlapView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback38 = new kz.garroro.mobile.generated.callback.OnUrlClickListener(this, 9);
        mCallback36 = new kz.garroro.mobile.generated.callback.OnMessageItemClickListener(this, 7);
        mCallback37 = new kz.garroro.mobile.generated.callback.OnMessageItemViewedListener(this, 8);
        mCallback34 = new kz.garroro.mobile.generated.callback.OnUrlClickListener(this, 5);
        mCallback35 = new kz.garroro.mobile.generated.callback.OnUrlClickListener(this, 6);
        mCallback32 = new kz.garroro.mobile.generated.callback.OnClickListener(this, 3);
        mCallback33 = new kz.garroro.mobile.generated.callback.OnLongClickListener(this, 4);
        mCallback30 = new kz.garroro.mobile.generated.callback.OnClickListener(this, 1);
        mCallback31 = new kz.garroro.mobile.generated.callback.OnLongClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the full-invalidation bit, so the next pass attaches the listeners as well
                // as binding the message.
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
        // Id 1 is act and id 2 is obj. Any other id returns false.
        if (1 == variableId) {
            setAct((kz.garroro.mobile.modules.messenger.views.bindings.MessagesItemAct) variable);
        }
        else if (2 == variableId) {
            setObj((kz.garroro.mobile.modules.messenger.entities.Message) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAct(@Nullable kz.garroro.mobile.modules.messenger.views.bindings.MessagesItemAct Act) {
        this.mAct = Act;
        synchronized(this) {
            // No view depends on 0x1 alone; the callbacks pick up the new act when they next fire.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setObj(@Nullable kz.garroro.mobile.modules.messenger.entities.Message Obj) {
        this.mObj = Obj;
        synchronized(this) {
            // Triggers setMessage and an overlay visibility update on the next pass.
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
            // Flags are taken and cleared atomically, so a setter racing with this pass sets bits
            // for the following pass.
            mDirtyFlags = 0;
        }
        kz.garroro.mobile.modules.messenger.views.bindings.MessagesItemAct act = mAct;
        kz.garroro.mobile.modules.messenger.entities.Message obj = mObj;
        // read obj.selected ? View.VISIBLE : View.GONE
        int objSelectedViewVISIBLEViewGONE = 0;
        if ((dirtyFlags & 0x6L) != 0) {
                // read obj.selected
                boolean objSelected = false;
            // A null obj counts as not selected, which hides the overlay.
            if (obj != null) {
                // read obj.selected
                objSelected = obj.isSelected();
            }
            // Marks the chosen branch in the local flag copy: 0x10 when selected, 0x8 when not.
            if((dirtyFlags & 0x6L) != 0) {
                if(objSelected) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // For example, a selected message gives View.VISIBLE, while an unselected message
                // or a null obj gives View.GONE.
                objSelectedViewVISIBLEViewGONE = (objSelected) ? (View.VISIBLE) : (View.GONE);
        }
        // Runs after construction or invalidateAll, never for a plain setAct or setObj.
        if ((dirtyFlags & 0x4L) != 0) {

            this.messageView.setOnClickListener(mCallback32);
            this.messageView.setOnLongClickListener(mCallback33);
            kz.garroro.mobile.modules.messenger.views.bindings.BindingAdapter.onButtonClick(this.messageView, mCallback34);
            kz.garroro.mobile.modules.messenger.views.bindings.BindingAdapter.onBannerClick(this.messageView, mCallback35);
            kz.garroro.mobile.modules.messenger.views.bindings.BindingAdapter.onMessageItemClick(this.messageView, mCallback36);
            kz.garroro.mobile.modules.messenger.views.bindings.BindingAdapter.onMessageItemViewed(this.messageView, mCallback37);
            kz.garroro.mobile.modules.messenger.views.bindings.BindingAdapter.onUrlClick(this.messageView, mCallback38);
            // The wrapper gets its own click pair, so a tap anywhere in the row, not only on the
            // MessageView, reaches onBindingClick and onBindingLongClick.
            this.messageWrapper.setOnClickListener(mCallback30);
            this.messageWrapper.setOnLongClickListener(mCallback31);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // setMessage receives obj even when it is null, and the overlay is updated in the same
            // pass.
            kz.garroro.mobile.modules.messenger.views.bindings.BindingAdapter.setMessage(this.messageView, obj);
            this.overlapView.setVisibility(objSelectedViewVISIBLEViewGONE);
        }
    }
    // callback impls
    public final void _internalCallbackOnItemUrlClick(int sourceId , java.lang.String callbackArg_0, kz.garroro.mobile.modules.messenger.analytics.model.ProductAnalyticsData callbackArg_1) {
        // act != null
        boolean actJavaLangObjectNull = false;
        // act
        kz.garroro.mobile.modules.messenger.views.bindings.MessagesItemAct act = mAct;
        // obj
        kz.garroro.mobile.modules.messenger.entities.Message obj = mObj;



        // The act receives the current obj plus the clicked string and the analytics data the
        // MessageView supplied. This handler does not check sourceId.
        actJavaLangObjectNull = (act) != (null);
        if (actJavaLangObjectNull) {




            act.onItemClicked(obj, callbackArg_0, callbackArg_1);
        }
    }
    /**
     * Does not switch on sourceId. It forwards the analytics data with the current obj when act is
     * set.
     */
    public final void _internalCallbackOnItemViewed(int sourceId , kz.garroro.mobile.modules.messenger.analytics.model.ProductAnalyticsData callbackArg_0) {
        // obj
        kz.garroro.mobile.modules.messenger.entities.Message obj = mObj;
        // act != null
        boolean actJavaLangObjectNull = false;
        // act
        kz.garroro.mobile.modules.messenger.views.bindings.MessagesItemAct act = mAct;



        actJavaLangObjectNull = (act) != (null);
        if (actJavaLangObjectNull) {




            act.onItemViewed(obj, callbackArg_0);
        }
    }
    /**
     * The boolean is returned to the view system as the long click's consumed result. A null act
     * or an unknown id yields false, meaning not consumed.
     */
    public final boolean _internalCallbackOnLongClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 2: {
                // obj
                kz.garroro.mobile.modules.messenger.entities.Message obj = mObj;
                // act != null
                boolean actJavaLangObjectNull = false;
                // act
                kz.garroro.mobile.modules.messenger.views.bindings.MessagesItemAct act = mAct;



                actJavaLangObjectNull = (act) != (null);
                if (actJavaLangObjectNull) {




                    // Ids 2 and 4 behave the same, so a long press on the wrapper or the
                    // MessageView reaches the same handler.
                    return act.onBindingLongClick(obj);
                }
                return false;
            }
            case 4: {
                // obj
                kz.garroro.mobile.modules.messenger.entities.Message obj = mObj;
                // act != null
                boolean actJavaLangObjectNull = false;
                // act
                kz.garroro.mobile.modules.messenger.views.bindings.MessagesItemAct act = mAct;



                actJavaLangObjectNull = (act) != (null);
                if (actJavaLangObjectNull) {




                    return act.onBindingLongClick(obj);
                }
                return false;
            }
        }
        return false;
    }
    public final void _internalCallbackOnUrlClick(int sourceId , java.lang.String callbackArg_0) {
        // act
        kz.garroro.mobile.modules.messenger.views.bindings.MessagesItemAct act;
        // act != null
        boolean actJavaLangObjectNull;
        // obj
        kz.garroro.mobile.modules.messenger.entities.Message obj;
        // Id 9 goes to onUrlClicked, 5 to onButtonClick and 6 to onBannerClick. Any other id is
        // ignored.
        switch(sourceId) {
            case 9: {
                // act
                act = mAct;
                // act != null
                actJavaLangObjectNull = false;
                // obj
                obj = mObj;



                actJavaLangObjectNull = (act) != (null);
                if (actJavaLangObjectNull) {




                    act.onUrlClicked(obj, callbackArg_0);
                }
                break;
            }
            case 5: {
                // act
                act = mAct;
                // act != null
                actJavaLangObjectNull = false;
                // obj
                obj = mObj;



                actJavaLangObjectNull = (act) != (null);
                if (actJavaLangObjectNull) {




                    act.onButtonClick(obj, callbackArg_0);
                }
                break;
            }
            case 6: {
                // act
                act = mAct;
                // act != null
                actJavaLangObjectNull = false;
                // obj
                obj = mObj;



                actJavaLangObjectNull = (act) != (null);
                if (actJavaLangObjectNull) {




                    act.onBannerClick(obj, callbackArg_0);
                }
                break;
            }
        }
    }
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Ids 3 and 1 both call onBindingClick with the current obj, so taps on the MessageView
        // and the wrapper are handled the same way.
        switch(sourceId) {
            case 3: {
                // obj
                kz.garroro.mobile.modules.messenger.entities.Message obj = mObj;
                // act != null
                boolean actJavaLangObjectNull = false;
                // act
                kz.garroro.mobile.modules.messenger.views.bindings.MessagesItemAct act = mAct;



                actJavaLangObjectNull = (act) != (null);
                if (actJavaLangObjectNull) {




                    act.onBindingClick(obj);
                }
                break;
            }
            case 1: {
                // obj
                kz.garroro.mobile.modules.messenger.entities.Message obj = mObj;
                // act != null
                boolean actJavaLangObjectNull = false;
                // act
                kz.garroro.mobile.modules.messenger.views.bindings.MessagesItemAct act = mAct;



                // With no act bound, the click is dropped silently.
                actJavaLangObjectNull = (act) != (null);
                if (actJavaLangObjectNull) {




                    act.onBindingClick(obj);
                }
                break;
            }
        }
    }
}
