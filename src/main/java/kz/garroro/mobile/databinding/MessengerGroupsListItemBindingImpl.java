/*
 * Binds a list row, a ConstraintLayout, to a GroupObj for display and to a GroupsItemAct for tap
 * and long-press handling. The setters raise dirty bits (0x1 for act, 0x2 for obj) and request a
 * rebind, and invalidateAll sets the full bit 0x4. executeBindings copies and clears the bits
 * under the lock. When 0x2 or 0x4 is set, it reads six values from obj and writes them to the six
 * child views. It attaches the two fixed listener objects only on 0x4. Both handlers read mAct and
 * mObj at event time and pass obj to the act, so a later act change needs no view update.
 */
package kz.garroro.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MessengerGroupsListItemBindingImpl extends MessengerGroupsListItemBinding implements kz.garroro.mobile.generated.callback.OnLongClickListener.Listener, kz.garroro.mobile.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback64;
    private final android.view.View.OnLongClickListener mCallback65;

    public MessengerGroupsListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven tagged views are mapped: root 0, icon 1, title 2, iconMuted 3, description 4, date
        // 5 and badge 6. The superclass arguments below follow that order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private MessengerGroupsListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (kz.garroro.mobile.view.widgets.IconView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.badge.setTag(null);
        this.date.setTag(null);
        this.description.setTag(null);
        this.icon.setTag(null);
        this.iconMuted.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        mCallback65 = new kz.garroro.mobile.generated.callback.OnLongClickListener(this, 2);
        mCallback64 = new kz.garroro.mobile.generated.callback.OnClickListener(this, 1);
        // Sets the full bit so that the first executeBindings fills the views and attaches both
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The full bit 0x4 covers both the data views and the listener wiring. The
                // assignment drops any pending act or obj bits, which 0x4 already includes in its
                // work.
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
        // Id 1 is the act and id 2 is the obj. Any other id returns false.
        if (1 == variableId) {
            setAct((kz.garroro.mobile.modules.messenger.views.bindings.GroupsItemAct) variable);
        }
        else if (2 == variableId) {
            setObj((kz.garroro.mobile.modules.messenger.views.bindings.GroupObj) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAct(@Nullable kz.garroro.mobile.modules.messenger.views.bindings.GroupsItemAct Act) {
        this.mAct = Act;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setObj(@Nullable kz.garroro.mobile.modules.messenger.views.bindings.GroupObj Obj) {
        this.mObj = Obj;
        synchronized(this) {
            // Bit 0x2 matches the 0x6 mask in executeBindings, so a new obj, even null, refreshes
            // all six views.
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
            mDirtyFlags = 0;
        }
        int iconMutedVfalseVgone1vgone = 0;
        java.lang.String dateGetDategetRoot_getContext = null;
        java.lang.String objIconUrl = null;
        java.lang.String badgeAndroidStringIntegerToStringObjGetUnreadMessages = null;
        boolean objMuted = false;
        kz.garroro.mobile.modules.messenger.views.bindings.GroupObj obj = mObj;
        int objUnreadMessages = 0;
        java.lang.CharSequence objMessageText = null;
        java.lang.String objName = null;
        kz.garroro.mobile.modules.messenger.views.bindings.GroupsItemAct act = mAct;
        boolean booleanBadgeGetVisibility0VISIBLEGetVisibility = false;
        int badgeVisibility = 0;

        // The mask 0x6 is the obj bit 0x2 or the full bit 0x4. A change to the act alone (0x1)
        // skips the view updates.
        if ((dirtyFlags & 0x6L) != 0) {



                // When obj is null, every local keeps its default: texts null, muted false, unread
                // count 0. The views are then cleared, the badge gets "0" but is hidden, and the
                // muted icon is hidden.
                if (obj != null) {
                    // read obj.messageText
                    objMessageText = obj.getMessageText();
                    // read obj.getDate(context)
                    dateGetDategetRoot_getContext = obj.getDate(getRoot().getContext());
                    // read obj.muted
                    objMuted = obj.getMuted();
                    // read obj.unreadMessages
                    objUnreadMessages = obj.getUnreadMessages();
                    // read obj.iconUrl
                    objIconUrl = obj.getIconUrl();
                    // read obj.name
                    objName = obj.getName();
                }
            if((dirtyFlags & 0x6L) != 0) {
                if(objMuted) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read obj.muted ? View.VISIBLE : View.GONE
                iconMutedVfalseVgone1vgone = ((objMuted) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read obj.unreadMessages > 0
                booleanBadgeGetVisibility0VISIBLEGetVisibility = (objUnreadMessages) > (0);
                // read obj.unreadMessages
                badgeAndroidStringIntegerToStringObjGetUnreadMessages = java.lang.Integer.toString(objUnreadMessages);
            if((dirtyFlags & 0x6L) != 0) {
                if(booleanBadgeGetVisibility0VISIBLEGetVisibility) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read obj.unreadMessages > 0 ? View.VISIBLE : View.GONE
                badgeVisibility = ((booleanBadgeGetVisibility0VISIBLEGetVisibility) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Writes the values computed above, using the same 0x6 condition that guarded the reads.
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.badge, badgeAndroidStringIntegerToStringObjGetUnreadMessages);
            this.badge.setVisibility(badgeVisibility);
            // The date string comes from obj.getDate with the root's context, read during this
            // rebind.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.date, dateGetDategetRoot_getContext);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.description, objMessageText);
            kz.garroro.mobile.view.widgets.IconViewKt.bindIconUrl(this.icon, objIconUrl);
            this.iconMuted.setVisibility(iconMutedVfalseVgone1vgone);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, objName);
        }
        // The listener objects never change, so they are attached only on a full rebind.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView0.setOnClickListener(mCallback64);
            this.mboundView0.setOnLongClickListener(mCallback65);
        }
    }
    // callback impls
    @Override
    public final boolean _internalCallbackOnLongClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // act != null
        boolean actJavaLangObjectNull = false;
        // obj
        kz.garroro.mobile.modules.messenger.views.bindings.GroupObj obj = mObj;
        // act
        kz.garroro.mobile.modules.messenger.views.bindings.GroupsItemAct act = mAct;



        // With no act the method returns false, so the long press is reported as not handled.
        // Otherwise the act's result decides.
        actJavaLangObjectNull = (act) != (null);
        if (actJavaLangObjectNull) {


            // obj is passed as read at event time and may be null if it was never set.
            return act.onBindingLongClick(obj);
        }
        return false;
    }


    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // act
        kz.garroro.mobile.modules.messenger.views.bindings.GroupsItemAct act = mAct;
        // act != null
        boolean actJavaLangObjectNull = false;
        // obj
        kz.garroro.mobile.modules.messenger.views.bindings.GroupObj obj = mObj;



        // A tap with no act does nothing. Otherwise the act receives the current obj, which may be
        // null.
        actJavaLangObjectNull = (act) != (null);
        if (actJavaLangObjectNull) {


            act.onBindingClick(obj);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): act
        flag 1 (0x2L): obj
        flag 2 (0x4L): null
        flag 3 (0x8L): obj.unreadMessages > 0 ? View.VISIBLE : View.GONE
        flag 4 (0x10L): obj.unreadMessages > 0 ? View.VISIBLE : View.GONE
        flag 5 (0x20L): obj.muted ? View.VISIBLE : View.GONE
        flag 6 (0x40L): obj.muted ? View.VISIBLE : View.GONE
    flag mapping end*/
}
