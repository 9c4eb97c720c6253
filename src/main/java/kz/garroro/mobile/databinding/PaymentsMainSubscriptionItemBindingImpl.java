/*
 * Binds one subscription row: fields of a SubscriptionObj fill an icon, name, description, badge
 * and amount text, and set the row's background color and alpha, while clicks on the row and its
 * menu button go to a SubscriptionListAct. setAct and setObj store the variable, set a bit in
 * mDirtyFlags under the object's lock and request a rebind. executeBindings later takes and clears
 * those bits. When obj or the initial-bind bit is set, it recomputes every obj-derived value and
 * rewrites the views. The two click listeners are attached only on the initial bind and read mAct
 * and mObj at click time, so later setter calls take effect without reattaching anything.
 */
package kz.garroro.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import kz.garroro.mobile.R;
import kz.garroro.mobile.modules.payments.main.model.SubscriptionItem;
import kz.garroro.mobile.modules.payments.main.view.SubscriptionListAct;
import kz.garroro.mobile.modules.payments.main.view.SubscriptionObj;
import kz.garroro.mobile.view.widgets.IconViewKt;

public class PaymentsMainSubscriptionItemBindingImpl extends PaymentsMainSubscriptionItemBinding implements kz.garroro.mobile.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // name_layout is found by id and stored at index 7 of the bindings array, which the super
        // constructor receives as the frame layout; indices 0 to 6 are the views whose tags the
        // constructor resets.
        sViewsWithIds.put(R.id.name_layout, 7);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final kz.garroro.mobile.view.widgets.ForcedTextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView6;
    // listeners
    @NonNull
    private final android.view.View.OnClickListener mCallbackSelect;
    @NonNull
    private final android.view.View.OnClickListener mCallbackActions;

    public PaymentsMainSubscriptionItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and returns an array of 8 views, indexed the way the private
        // constructor casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private PaymentsMainSubscriptionItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked, which is why onFieldChange returns false.
        super(bindingComponent, root, 0
            , (kz.garroro.mobile.view.widgets.IconView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.FrameLayout) bindings[7]
            );
        // Tags were only needed to locate the views; they are reset to null once each view is held
        // in a field, and setRootTag then associates root with this binding.
        this.icon.setTag(null);
        this.info.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (kz.garroro.mobile.view.widgets.ForcedTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.menu.setTag(null);
        setRootTag(root);
        // listeners
        mCallbackSelect = new kz.garroro.mobile.generated.callback.OnClickListener(this, 1);
        mCallbackActions = new kz.garroro.mobile.generated.callback.OnClickListener(this, 2);
        // Marks the binding dirty so the first executeBindings pass fills all views and installs
        // both click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs the value 0x4, the initial-bind bit. executeBindings
                // treats it as covering both the obj-driven views (mask 0x6) and listener setup
                // (mask 0x4), so the act bit is not needed here.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the all-ones value mDirtyFlags starts
            // with.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 1 and 2 stand for act and obj. Any other id returns false, so the caller knows this
        // layout has no such variable. A known id with an object of the wrong type throws
        // ClassCastException at the cast.
        if (1 == variableId) {
            setAct((kz.garroro.mobile.modules.payments.main.view.SubscriptionListAct) variable);
        }
        else if (2 == variableId) {
            setObj((kz.garroro.mobile.modules.payments.main.view.SubscriptionObj) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAct(@Nullable kz.garroro.mobile.modules.payments.main.view.SubscriptionListAct Act) {
        // Bit 0x1 alone makes executeBindings skip every view update, because no view reads act;
        // the listeners pick up the new mAct only when clicked.
        this.mAct = Act;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Uses id 1, the same id setVariable accepts for act.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setObj(@Nullable kz.garroro.mobile.modules.payments.main.view.SubscriptionObj Obj) {
        // Bit 0x2 lies inside the 0x6 mask, so the next pass recomputes every obj-derived value
        // and rewrites all bound views.
        this.mObj = Obj;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, so there is no change to report.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshots and clears the flags under the lock. A setter running during this pass then
        // sets fresh bits for a later pass instead of having them wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These are the defaults when obj is null. showAmount false hides the amount, a null
        // description hides info, and isDisabled false gives alpha 1.0 on colorForeground. The
        // badge visibility stays 0, which is View.VISIBLE, with null text.
        java.lang.String objBadgeTitle = null;
        java.lang.String objGetAmountText = null;
        boolean objGetShowAmount = false;
        int objIsDisabledColor = 0;
        boolean objIsDisabled = false;
        java.lang.String objSubscriptionDescription = null;
        int objBadgeVisibility = 0;
        java.lang.String objSubscriptionIconUrl = null;
        int objShowAmountVisibility = 0;
        java.lang.String objSubscriptionName = null;
        SubscriptionItem objSubscription = null;
        float objIsDisabledAlpha = 0;
        int objSubscriptionDescriptionVisibility = 0;
        // Local copies keep this pass working on one pair of values even if the fields are
        // reassigned meanwhile.
        kz.garroro.mobile.modules.payments.main.view.SubscriptionListAct act = mAct;
        kz.garroro.mobile.modules.payments.main.view.SubscriptionObj obj = mObj;

        // Mask 0x6 covers an obj change (0x2) and the initial bind (0x4); a change to act alone
        // (0x1) skips this block.
        if ((dirtyFlags & 0x6L) != 0) {



                // With obj null, none of these getters run and the defaults above stand.
                if (obj != null) {
                    // read obj.badgeTitle
                    objBadgeTitle = obj.getBadgeTitle();
                    // read obj.amountText
                    objGetAmountText = obj.getAmountText();
                    // read obj.showAmount
                    objGetShowAmount = obj.getShowAmount();
                    // read obj.isDisabled()
                    objIsDisabled = obj.isDisabled();
                    // read obj.subscription
                    objSubscription = obj.getSubscription();
                    // read obj.badgeVisibility
                    objBadgeVisibility = obj.getBadgeVisibility();
                }
                // showAmount only switches the amount text between VISIBLE and GONE; amountText is
                // still written even when hidden.
                if((dirtyFlags & 0x6L) != 0) {
                    if(objGetShowAmount) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
                // A disabled item is drawn at alpha 0.5 on the windowBackground color, and an
                // enabled one at alpha 1.0 on colorForeground; both values are computed after the
                // subscription reads below.
                if((dirtyFlags & 0x6L) != 0) {
                    if(objIsDisabled) {
                            dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                    }
                }


                // read obj.showAmount ? View.VISIBLE : View.GONE
                objShowAmountVisibility = ((objGetShowAmount) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // subscription can be null even when obj is not; then name, description and icon
                // URL stay null, info is hidden and bindIconUrl receives null.
                if (objSubscription != null) {
                    // read obj.subscription.description
                    objSubscriptionDescription = objSubscription.getDescription();
                    // read obj.subscription.iconUrl
                    objSubscriptionIconUrl = objSubscription.getIconUrl();
                    // read obj.subscription.name
                    objSubscriptionName = objSubscription.getName();
                }
                // read (obj.isDisabled()) ? (0.5f) : (1.0f)
                objIsDisabledAlpha = ((objIsDisabled) ? (0.5f) : (1.0f));
                // read (obj.isDisabled()) ? (windowBackground color) : (colorForeground color)
                objIsDisabledColor = ((objIsDisabled) ? (getColorFromResource(mboundView0, R.color.windowBackground)) : (getColorFromResource(mboundView0, R.color.colorForeground)));
                // Visibility depends on null, not emptiness: an empty description keeps info
                // VISIBLE, while null makes it GONE.
                if((dirtyFlags & 0x6L) != 0) {
                    if(objSubscriptionDescription==null) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                // read (obj.subscription.description==null) ? (View.GONE) : (View.VISIBLE)
                objSubscriptionDescriptionVisibility = ((objSubscriptionDescription==null) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {

            // Views are written only under this mask. On the initial bind with obj null, they
            // receive the null texts and default visibilities computed above.
            IconViewKt.bindIconUrl(this.icon, objSubscriptionIconUrl);
            TextViewBindingAdapter.setText(this.info, objSubscriptionDescription);
            this.info.setVisibility(objSubscriptionDescriptionVisibility);
            // The color int is wrapped in a ColorDrawable so it can be applied as the row
            // background.
            ViewBindingAdapter.setBackground(this.mboundView0, Converters.convertColorToDrawable(objIsDisabledColor));
            TextViewBindingAdapter.setText(this.mboundView3, objSubscriptionName);
            TextViewBindingAdapter.setText(this.mboundView4, objBadgeTitle);
            this.mboundView4.setVisibility(objBadgeVisibility);
            TextViewBindingAdapter.setText(this.mboundView6, objGetAmountText);
            this.mboundView6.setVisibility(objShowAmountVisibility);
            // View.setAlpha exists only from API level 11, so below that disabled rows are not
            // dimmed.
            if(getBuildSdkInt() >= 11) {

                this.mboundView0.setAlpha(objIsDisabledAlpha);
            }
        }
        // Listeners are installed only on the initial bind. They call back into this binding and
        // read the current variables, so a change to act or obj needs no new listener.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView0.setOnClickListener(mCallbackSelect);
            this.menu.setOnClickListener(mCallbackActions);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // sourceId is the id given when the listener was created: 1 for the row and 2 for the menu
        // button. Any other id does nothing.
        switch(sourceId) {
            case 1: {
                SubscriptionListAct act = mAct;
                SubscriptionObj obj = mObj;
                // A click is ignored unless both act and obj are set; for example, tapping a row
                // before setAct is called produces no callback. getSubscription may still hand
                // null to the handler.
                boolean actAndObjNotNull = (act != null) ? (obj != null) : false;
                if (actAndObjNotNull) {
                    act.onItemSelected(obj.getSubscription());
                }
                break;
            }
            // Same null guard as the row click, but routes to the actions-menu handler.
            case 2: {
                SubscriptionListAct act = mAct;
                SubscriptionObj obj = mObj;
                boolean actAndObjNotNull = (act != null) ? (obj != null) : false;
                if (actAndObjNotNull) {
                    act.onItemActionsMenu(obj.getSubscription());
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): act
        flag 1 (0x2L): obj
        flag 2 (0x4L): null
        flag 3 (0x8L): obj.showAmount == false
        flag 4 (0x10L): obj.showAmount == true
        flag 5 (0x20L): obj.subscription.description != null
        flag 6 (0x40L): obj.subscription.description == null
        flags 7, 9 (0x80L, 0x200L): obj.isDisabled() == false
        flags 8, 10 (0x100L, 0x400L): obj.isDisabled() == true
    flag mapping end*/
}
