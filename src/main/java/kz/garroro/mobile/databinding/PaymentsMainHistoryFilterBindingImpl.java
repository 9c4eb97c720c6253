/*
 * Binds one history filter row (a LinearLayout root holding a title TextView and a description
 * TextView) to a HistoryFilterItemObj for display and to a HistoryFilterItemAct for clicks. Each
 * setter raises a bit in mDirtyFlags and asks for a rebind. executeBindings later takes and clears
 * those bits under the lock and writes only the views those bits cover. The root's click listener
 * is attached only on the pass that follows invalidateAll, and every click is forwarded through
 * _internalCallbackOnClick to whatever act is set at click time.
 */
package kz.garroro.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Implements the click Listener so that the OnClickListener wrapper created in the constructor can
 * route root clicks back to _internalCallbackOnClick.
 */
public class PaymentsMainHistoryFilterBindingImpl extends PaymentsMainHistoryFilterBinding implements kz.garroro.mobile.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // With no included layouts and no id map, mapBindings finds all three views through their
        // binding tags.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.TextView titleView;
    @NonNull
    private final android.widget.TextView descriptionView;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener clickCallback;

    public PaymentsMainHistoryFilterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 slots are filled in tag order: 0 is the root layout, 1 is the title and 2 is the
        // description.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PaymentsMainHistoryFilterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are watched, so onFieldChange never
        // has anything to handle.
        super(bindingComponent, root, 0
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // The tag that mapBindings used to find the view is cleared now that the view is held in a
        // final field.
        this.rootLayout.setTag(null);
        this.titleView = (android.widget.TextView) bindings[1];
        this.titleView.setTag(null);
        this.descriptionView = (android.widget.TextView) bindings[2];
        this.descriptionView.setTag(null);
        // Tags the root with this binding so that later lookups from the root view return this
        // instance.
        setRootTag(root);
        // listeners
        this.clickCallback = new kz.garroro.mobile.generated.callback.OnClickListener(this, 1);
        // Runs after the field initializer has set every bit, and then replaces those bits with
        // 0x4 alone.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing, so pending 0x1 and 0x2 bits are dropped. That loses
                // nothing, because 0x4 lies inside the 0x6 mask and the obj values are rewritten
                // anyway.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones value the field starts with.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is act and id 2 is obj. Any other id returns false so the caller knows this layout
        // has no such variable, and an object of the wrong type fails at the cast.
        if (1 == variableId) {
            setAct((kz.garroro.mobile.modules.payments.main.view.history.HistoryFilterItemAct) variable);
        }
        else if (2 == variableId) {
            setObj((kz.garroro.mobile.modules.payments.main.view.history.HistoryFilterItemObj) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAct(@Nullable kz.garroro.mobile.modules.payments.main.view.history.HistoryFilterItemAct Act) {
        this.mAct = Act;
        synchronized(this) {
            // executeBindings only tests the masks 0x6 and 0x4, so a new act rewrites no views. It
            // takes effect on the next click, when mAct is read.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setObj(@Nullable kz.garroro.mobile.modules.payments.main.view.history.HistoryFilterItemObj Obj) {
        this.mObj = Obj;
        synchronized(this) {
            // 0x2 is inside the 0x6 mask, so the next pass rewrites the title visibility, the
            // description text and the description colour.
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
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // act
        kz.garroro.mobile.modules.payments.main.view.history.HistoryFilterItemAct act = mAct;

        boolean actJavaLangObjectNull = false;



        actJavaLangObjectNull = (act) != (null);
        // With no act set, a click on the row does nothing.
        if (actJavaLangObjectNull) {




            act.onFilterClick();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under one lock means a setter that runs during this pass raises
            // a fresh bit for the next pass instead of having it wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // act
        kz.garroro.mobile.modules.payments.main.view.history.HistoryFilterItemAct act = mAct;
        // obj
        kz.garroro.mobile.modules.payments.main.view.history.HistoryFilterItemObj obj = mObj;
        // obj.description
        java.lang.String objDescription = null;
        // obj != null
        boolean objJavaLangObjectNull = false;
        // obj.titleVisibility
        int objTitleVisibility = 0;
        // obj.descriptionColor
        int objDescriptionColor = 0;



        objJavaLangObjectNull = (obj) != (null);
        // When obj is null the locals keep their defaults. For example, right after invalidateAll
        // with no obj, the title gets visibility 0 (View.VISIBLE), the description gets null text
        // and colour 0 (fully transparent).
        if ((dirtyFlags & 0x6L) != 0 && objJavaLangObjectNull) {


            objDescription = obj.getDescription();
            objDescriptionColor = obj.getDescriptionColor();
            objTitleVisibility = obj.getTitleVisibility();
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Only the 0x4 bit attaches the listener. The wrapper object never changes, so it does
            // not need reattaching when act changes.
            this.rootLayout.setOnClickListener(clickCallback);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.titleView.setVisibility(objTitleVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionView, objDescription);
            this.descriptionView.setTextColor(objDescriptionColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): act
        flag 1 (0x2L): obj
        flag 2 (0x4L): null
    flag mapping end*/
}
