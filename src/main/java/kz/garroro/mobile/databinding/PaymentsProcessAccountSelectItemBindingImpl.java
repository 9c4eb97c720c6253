/*
 * Binds one selectable bank-account row: the BankAccountObj variable supplies the icon, emitent
 * and account names, amount text, several visibilities and the blocked and enough-fund flags,
 * while the AccountSelectDialog variable receives the row click. setAct and setObj store a
 * variable, set its bit in mDirtyFlags and request a rebind. executeBindings later snapshots and
 * clears those bits, recomputes texts, colors and visibilities from obj, and pushes them to the
 * icon, the four text views and the root. The click listener is attached on passes triggered by
 * invalidateAll, and it reads both variables only when a click happens.
 */
package kz.garroro.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import kz.garroro.mobile.R;
import kz.garroro.mobile.generated.callback.OnClickListener;
import kz.garroro.mobile.modules.payments.common.bankaccount.BankAccount;
import kz.garroro.mobile.modules.payments.process.view.AccountSelectDialog;
import kz.garroro.mobile.modules.payments.process.view.BankAccountObj;
import kz.garroro.mobile.view.widgets.IconView;
import kz.garroro.mobile.view.widgets.IconViewKt;

public class PaymentsProcessAccountSelectItemBindingImpl extends PaymentsProcessAccountSelectItemBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Both are null, so no layouts are included and no view is looked up by id alone;
        // mapBindings finds all six views through their tags.
        sIncludes = null;
        sViewsWithIds = null;
    }

    private final LinearLayout rootLayout;
    @NonNull
    private final TextView nameView;
    @NonNull
    private final TextView emitentView;
    @NonNull
    private final TextView descView;
    @NonNull
    private final TextView amountView;
    @Nullable
    private final android.view.View.OnClickListener clickCallback;
    /**
     * Bit 0x1 marks act changed, 0x2 obj changed and 0x4 a full invalidation; starting at -1 sets
     * every bit until the constructor's invalidateAll narrows it to 0x4.
     */
    private long mDirtyFlags = -1;

    public PaymentsProcessAccountSelectItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: index 0 is the root LinearLayout, 1 the IconView handed to the superclass as
        // accountImage, and 2 to 5 the emitent, name, description and amount text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private PaymentsProcessAccountSelectItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (IconView) bindings[1]);
        // The tags were only needed by mapBindings to find the views, so each one is reset to null
        // once the view is captured.
        this.accountImage.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.emitentView = (TextView) bindings[2];
        this.emitentView.setTag(null);
        this.nameView = (TextView) bindings[3];
        this.nameView.setTag(null);
        this.descView = (TextView) bindings[4];
        this.descView.setTag(null);
        this.amountView = (TextView) bindings[5];
        this.amountView.setTag(null);
        // Stores this binding as the root's tag, so a later lookup on the root view returns this
        // same binding.
        setRootTag(root);
        // listeners
        this.clickCallback = new OnClickListener(this, 1);
        // Sets bit 0x4 so the first executeBindings pass fills every view and attaches the click
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x4 instead of OR-ing it is enough, because every branch in
            // executeBindings that tests 0x6 or 0x4 fires on this bit alone.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from any setter or invalidateAll call until the next executeBindings clears the
            // flags.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            // Variable id 1 is act and 2 is obj; a value of the wrong type fails the cast with
            // ClassCastException, and any other id returns false so the caller knows nothing was
            // stored.
            if (1 == variableId) {
                setAct((AccountSelectDialog) variable);
            }
            else if (2 == variableId) {
                setObj((BankAccountObj) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setAct(@Nullable AccountSelectDialog Act) {
        this.mAct = Act;
        synchronized(this) {
            // No branch in executeBindings fires on 0x1 alone, so a new act redraws nothing; it
            // takes effect at the next click, because the callback reads mAct at that time.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setObj(@Nullable BankAccountObj Obj) {
        this.mObj = Obj;
        synchronized(this) {
            // Bit 0x2 falls inside the 0x6 mask, so the next pass rereads every obj field and
            // resets all texts, colors and visibilities.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The binding observes no fields, since the local field count passed to the superclass is
        // 0, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        int obj0Visible = 0;
        BankAccountObj obj = null;
        java.lang.String obj0Cardemitentname = null;
        java.lang.String obj0Totalamount = null;
        java.lang.Integer obj0Placeholder = null;
        int placeholder = 0;
        java.lang.Integer obj0Balancevisibility = null;
        java.lang.Integer obj0Cardemitentvisibility = null;
        int emitentVisibility = 0;
        java.lang.Integer obj0Descvisibility = null;
        int descVisibility = 0;
        AccountSelectDialog act = mAct;
        boolean obj0Enoughfund = false;
        boolean obj0Blocked = false;
        int nameColor = 0;
        java.lang.String obj0Iconurl = null;
        java.lang.String obj0Bankaccountname = null;
        int amountColor = 0;
        BankAccount obj0Bankaccount = null;
        int obj0Bgcolor = 0;

        synchronized (this) {
            // Snapshot and clear happen together under the lock, so a setter that runs after this
            // point sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        obj = mObj;

        if ((dirtyFlags & 0x6L) != 0) {



                // When obj is null, texts stay null and visibilities unbox to 0 (VISIBLE). blocked
                // stays false and enoughFund stays false, so the amount still turns garroro_red.
                if (obj != null) {
                    // read obj.totalAmount
                    obj0Totalamount = obj.getTotalAmount();
                    // read obj.isEnoughFund()
                    obj0Enoughfund = obj.isEnoughFund();
                    // read obj.balanceVisibility
                    obj0Balancevisibility = obj.getBalanceVisibility();
                    // read obj.isBlocked()
                    obj0Blocked = obj.isBlocked();
                    // read obj.bankAccount
                    obj0Bankaccount = obj.getBankAccount();
                    // read obj.placeholder
                    obj0Placeholder = obj.getPlaceholder();
                    // read obj.descVisibility
                    obj0Descvisibility = obj.getDescVisibility();
                    // read obj.iconUrl
                    obj0Iconurl = obj.getIconUrl();
                    // read obj.cardEmitentVisibility
                    obj0Cardemitentvisibility = obj.getCardEmitentVisibility();
                }
            // The enough-fund result is recorded only in the local copy of the flags, as 0x400 or
            // 0x200; 0x400 later decides whether the amount gets the primary or the secondary text
            // color.
            if((dirtyFlags & 0x6L) != 0) {
                if(obj0Enoughfund) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }


                // read ViewDataBinding.safeUnbox(obj.balanceVisibility)
                obj0Visible = androidx.databinding.ViewDataBinding.safeUnbox(obj0Balancevisibility);
            if((dirtyFlags & 0x6L) != 0) {
                if(obj0Blocked) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x400L) != 0) {
                if(obj0Blocked) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }

        }

        if ((dirtyFlags & 0x6L) != 0) {

            if (obj0Bankaccount != null) {
                // read obj.bankAccount.emitentName
                obj0Cardemitentname = obj0Bankaccount.getEmitentName();
                // read obj.bankAccount.name
                obj0Bankaccountname = obj0Bankaccount.getName();
            }
            // read ViewDataBinding.safeUnbox(obj.cardEmitentVisibility)
            emitentVisibility = androidx.databinding.ViewDataBinding.safeUnbox(obj0Cardemitentvisibility);
            // read ViewDataBinding.safeUnbox(obj.descVisibility)
            descVisibility = androidx.databinding.ViewDataBinding.safeUnbox(obj0Descvisibility);
            // read ViewDataBinding.safeUnbox(obj.placeholder)
            placeholder = androidx.databinding.ViewDataBinding.safeUnbox(obj0Placeholder);

            // A blocked row gets the disabled background and the secondary name color; otherwise
            // it gets the foreground background and the primary name color.
            if (obj0Blocked) {
                obj0Bgcolor= getColorFromResource(rootLayout, R.color.colorBackgroundDisabled);
            } else {
                obj0Bgcolor= getColorFromResource(rootLayout, R.color.colorForeground);
            }

            if (obj0Blocked) {
                nameColor = getColorFromResource(nameView, R.color.textColorSecondary);
            } else {
                nameColor = getColorFromResource(nameView, R.color.textColorPrimary);
            }
        }
        // Worked cases: enoughFund true with blocked true gives textColorSecondary, and enoughFund
        // true with blocked false gives textColorPrimary; when enoughFund is false this block is
        // skipped.
        if((dirtyFlags & 0x400L) != 0) {

                if (obj0Blocked) {
                    amountColor = getColorFromResource(amountView, R.color.textColorSecondary);
                } else {
                    amountColor = getColorFromResource(amountView, R.color.textColorPrimary);
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Insufficient funds outrank the blocked state: a blocked row without enough funds
            // still shows its amount in red, not in the secondary color.
            if (!obj0Enoughfund) {
                amountColor = getColorFromResource(amountView, R.color.garroro_red);
            }
        }

        if ((dirtyFlags & 0x6L) != 0) {

            // The icon URL and the unboxed placeholder go to IconViewKt.bindIconUrl; with a null
            // obj these are a null URL and placeholder 0.
            IconViewKt.bindIconUrl(this.accountImage, obj0Iconurl, placeholder);
            // The color int is wrapped in a ColorDrawable, which becomes the row background.
            ViewBindingAdapter.setBackground(this.rootLayout, Converters.convertColorToDrawable(obj0Bgcolor));
            TextViewBindingAdapter.setText(this.emitentView, obj0Cardemitentname);
            this.emitentView.setVisibility(emitentVisibility);
            TextViewBindingAdapter.setText(this.nameView, obj0Bankaccountname);
            this.nameView.setTextColor(nameColor);
            // Only the description's visibility is bound here; its text is never set by this
            // binding.
            this.descView.setVisibility(descVisibility);
            TextViewBindingAdapter.setText(this.amountView, obj0Totalamount);
            this.amountView.setTextColor(amountColor);
            this.amountView.setVisibility(obj0Visible);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Only bit 0x4 attaches the listener, so it is set on the first pass and after any
            // later invalidateAll, never on plain variable changes.
            this.rootLayout.setOnClickListener(clickCallback);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        AccountSelectDialog act = mAct;
        // Both variables are read at click time, so the dialog receives whatever obj is bound
        // then, possibly null; with no act bound the click is ignored.
        BankAccountObj obj = mObj;
        // act != null
        boolean actJavaLangObjectNull = false;



        actJavaLangObjectNull = (act) != (null);
        if (actJavaLangObjectNull) {




            act.onAccSelected(obj);
        }
    }

}
