/*
 * Declares the binding for the qr_account_dialog_widget layout: seven view references for an
 * account's icon, name, description, amount, amount caption, a right arrow and the accountForm
 * container, plus an AccountSelectDialog.ItemAct handler and an AccountObj value to bind into
 * them. Static inflate and bind methods resolve the layout through ViewDataBinding, the
 * component-free ones passing DataBindingUtil.getDefaultComponent(). setAct and setObj are
 * abstract, so a subclass decides how and when the stored values reach the views.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.modules.qr.view.AccountSelectDialog;
import kz.garroro.mobile.modules.qr.view.model.AccountObj;
import kz.garroro.mobile.view.widgets.IconView;

public abstract class QrAccountDialogWidgetBinding extends ViewDataBinding {

    /**
     * Each view reference is final and set once by the constructor from the arguments a subclass
     * passes in.
     */
    @NonNull
    public final TextView accountDescription;

    @NonNull
    public final ConstraintLayout accountForm;

    @NonNull
    public final IconView accountImage;

    @NonNull
    public final TextView accountName;

    @NonNull
    public final TextView amount;

    @NonNull
    public final TextView amountDescription;

    @NonNull
    public final ImageView arrowRight;

    /**
     * mAct and mObj are protected so subclass setters write them directly; the getters return the
     * last stored value, which is null until a setter runs.
     */
    @Bindable
    protected AccountSelectDialog.ItemAct mAct;

    @Bindable
    protected AccountObj mObj;

    /**
     * Views are assigned in parameter order; swapping two TextView arguments, such as amount and
     * amountDescription, would compile but bind values to the wrong view.
     */
    protected QrAccountDialogWidgetBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView accountDescription, ConstraintLayout accountForm, IconView accountImage,
        TextView accountName, TextView amount, TextView amountDescription, ImageView arrowRight) {
        super(_bindingComponent, _root, _localFieldCount);
        this.accountDescription = accountDescription;
        this.accountForm = accountForm;
        this.accountImage = accountImage;
        this.accountName = accountName;
        this.amount = amount;
        this.amountDescription = amountDescription;
        this.arrowRight = arrowRight;
    }

    public abstract void setAct(@Nullable AccountSelectDialog.ItemAct Act);

    @Nullable
    public AccountSelectDialog.ItemAct getAct() {
        return mAct;
    }

    public abstract void setObj(@Nullable AccountObj Obj);

    @Nullable
    public AccountObj getObj() {
        return mObj;
    }

    @NonNull
    public static QrAccountDialogWidgetBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component, so every inflation ends in inflateInternal with
        // this layout id.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static QrAccountDialogWidgetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static QrAccountDialogWidgetBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static QrAccountDialogWidgetBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot decides whether the inflated view is added to root; the two-argument
        // overload passes a null root and false.
        return ViewDataBinding.<QrAccountDialogWidgetBinding>inflateInternal(inflater, R.layout.qr_account_dialog_widget, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static QrAccountDialogWidgetBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<QrAccountDialogWidgetBinding>inflateInternal(inflater, R.layout.qr_account_dialog_widget, null, false, component);
    }

    @NonNull
    @Deprecated
    public static QrAccountDialogWidgetBinding bind(@NonNull View view, @Nullable Object component) {
        // The result is cast to this type, so the view must come from qr_account_dialog_widget.
        return (QrAccountDialogWidgetBinding)bind(component, view, R.layout.qr_account_dialog_widget);
    }
}
