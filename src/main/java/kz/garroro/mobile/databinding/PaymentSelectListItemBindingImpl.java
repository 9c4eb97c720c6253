/*
 * Binds one option row of a payment selection list: the option object supplies the label and
 * description texts, the check mark's visibility and the description's visibility, and a tap on
 * the row's root layout sends the option, its parameter id and its page index to the action
 * handler. Each setter sets a bit in mDirtyFlags and requests a rebind. executeBindings takes and
 * clears that mask under the object lock and updates only the views that the set bits call for.
 * The click listener reads mAct and mObj when the tap happens, so replacing either variable needs
 * no new listener.
 */
package kz.garroro.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;

public class PaymentSelectListItemBindingImpl extends PaymentSelectListItemBinding implements kz.garroro.mobile.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The separator has an id but no binding expression, so this table puts it in slot 4 of
        // the bindings array, where the constructor hands it to the superclass.
        sViewsWithIds.put(R.id.separator, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback109;

    public PaymentSelectListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree into an array of 5 slots: slots 0 to 3 come from tagged
        // views and slot 4 from the id table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PaymentSelectListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[4]
            );
        // The views are now held in fields, so their tags are cleared.
        this.checkBox.setTag(null);
        this.descriptionText.setTag(null);
        this.labelText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback109 = new kz.garroro.mobile.generated.callback.OnClickListener(this, 1);
        // This replaces the all-ones initial mask with 0x4, so the first pass attaches the click
        // listener and also fills the texts, because 0x4 & 0x6 is nonzero.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is a plain assignment rather than an OR, so any bits already pending are
                // replaced by 0x4 alone. That is enough, because 0x4 passes both the 0x6 test and
                // the 0x4 test in executeBindings.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The mask is read under the same lock that the setters and executeBindings use to
            // change it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is the action and id 2 is the option object. A value of the wrong type
        // throws ClassCastException at the cast, and any other id returns false.
        if (1 == variableId) {
            setAct((kz.garroro.mobile.modules.payments.process.view.SelectListAct) variable);
        }
        else if (2 == variableId) {
            setObj((kz.garroro.mobile.modules.payments.process.view.SelectOptionObj) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAct(@Nullable kz.garroro.mobile.modules.payments.process.view.SelectListAct Act) {
        this.mAct = Act;
        synchronized(this) {
            // Bit 0x1 marks the action. No view reads it, so a change to the action alone updates
            // nothing: 0x1 & 0x6 and 0x1 & 0x4 are both zero.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setObj(@Nullable kz.garroro.mobile.modules.payments.process.view.SelectOptionObj Obj) {
        this.mObj = Obj;
        synchronized(this) {
            // Bit 0x2 marks the option object. Because 0x2 & 0x6 is nonzero, all four view updates
            // run on the next pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // This layout observes no fields, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is copied and cleared as one step under the lock. A setter call that
            // arrives during the pass therefore sets fresh bits for another pass instead of being
            // erased afterwards.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        kz.garroro.mobile.modules.payments.process.view.SelectListAct act = mAct;
        kz.garroro.mobile.modules.payments.process.view.SelectOptionObj obj = mObj;
        kz.garroro.mobile.modules.payments.common.model.Option optionObjOption = null;
        java.lang.String labelStringGetLabelLocal = null;
        java.lang.String labelStringGetDescriptionLocal = null;
        int objIsSelectedView8Int0View0Int1View4 = 0;
        boolean descriptionIsNull = false;
        kz.garroro.mobile.common.LocalizedString optionObjDescription = null;
        kz.garroro.mobile.common.LocalizedString labelString = null;
        int objGetDescriptionVisibility = 0;
        boolean labelIsNull = false;

        // 0x6 covers the option-object bit and the invalidate-all bit; these are the only bits
        // that affect the texts and visibilities.
        if ((dirtyFlags & 0x6L) != 0) {



                // When obj is null, both visibilities stay 0 (View.VISIBLE) and both texts end up
                // null.
                if (obj != null) {
                    // read obj.option
                    optionObjOption = obj.getOption();
                    // read obj.isSelected
                    objIsSelectedView8Int0View0Int1View4 = obj.isSelected();
                    // read obj.descriptionVisibility
                    objGetDescriptionVisibility = obj.getDescriptionVisibility();
                }


                if (optionObjOption != null) {
                    // read obj.option.description
                    optionObjDescription = optionObjOption.getDescription();
                    // read obj.option.label
                    labelString = optionObjOption.getLabel();
                }


                // read obj.option.description != null
                descriptionIsNull = (optionObjDescription) != (null);
                // read obj.option.label != null
                labelIsNull = (labelString) != (null);
            // The presence checks are recorded only in the local mask: 0x10 means description
            // present and 0x8 absent, 0x40 means label present and 0x20 absent. For example, a
            // label with no description adds 0x40 | 0x8.
            if((dirtyFlags & 0x6L) != 0) {
                if(descriptionIsNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(labelIsNull) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
        }

        // The localized label text is read only when the label exists. Otherwise
        // labelStringGetLabelLocal stays null and the label view is cleared.
        if ((dirtyFlags & 0x40L) != 0) {

                if (labelString != null) {
                    // read obj.option.label.local
                    labelStringGetLabelLocal = labelString.getLocal();
                }
        }
        if ((dirtyFlags & 0x10L) != 0) {

                if (optionObjDescription != null) {
                    // read obj.option.description.local
                    labelStringGetDescriptionLocal = optionObjDescription.getLocal();
                }
        }

        if ((dirtyFlags & 0x6L) != 0) {

            // All four updates run together whenever the object changes, even if only one of its
            // values differs.
            this.checkBox.setVisibility(objIsSelectedView8Int0View0Int1View4);
            this.descriptionText.setVisibility(objGetDescriptionVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, (descriptionIsNull) ? (labelStringGetDescriptionLocal) : (null));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelText, (labelIsNull) ? (labelStringGetLabelLocal) : (null));
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The listener is attached only on passes that carry the invalidate-all bit, such as
            // the first pass after construction.
            this.mboundView0.setOnClickListener(mCallback109);
        }
    }
    // callback impl
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // obj
        kz.garroro.mobile.modules.payments.process.view.SelectOptionObj obj = mObj;
        // act
        kz.garroro.mobile.modules.payments.process.view.SelectListAct act = mAct;
        // act != null
        boolean actJavaLangObjectNull = false;



        actJavaLangObjectNull = (act) != (null);
        // If the action is missing, the tap is dropped silently.
        if (actJavaLangObjectNull) {
            // obj != null
            boolean objJavaLangObjectNull = false;



            objJavaLangObjectNull = (obj) != (null);
            // If the option object is missing, the tap is dropped as well, so a tap reaches the
            // handler only when both variables are set.
            if (objJavaLangObjectNull) {

                // The option, parameter id and page index are read from obj at tap time, not from
                // the last bound state.
                act.onBindingOptionSelected(obj.getOption(), obj.getParamId(), obj.getPageIndex());
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
