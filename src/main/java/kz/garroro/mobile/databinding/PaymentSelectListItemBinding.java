/*
 * Declares the binding for one selectable option row of the payment_select_list_item layout. It
 * holds a check-box ImageView, label and description texts and a separator, and takes a
 * SelectListAct handler and a SelectOptionObj row model. The static inflate and bind methods
 * create or attach the binding through ViewDataBinding for that layout id. A concrete subclass
 * supplies setAct and setObj, which store the variables that getAct and getObj read back.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.modules.payments.process.view.SelectListAct;
import kz.garroro.mobile.modules.payments.process.view.SelectOptionObj;

public abstract class PaymentSelectListItemBinding extends ViewDataBinding {

    @NonNull
    public final ImageView checkBox;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final TextView labelText;

    @Nullable
    public final View separator;

    /**
     * Both variables are set through the abstract setters; the getters return them as stored
     * without causing a rebind.
     */
    @Bindable
    protected SelectListAct mAct;

    @Bindable
    protected SelectOptionObj mObj;

    /**
     * Receives views already resolved from the inflated layout and only stores them.
     */
    protected PaymentSelectListItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView checkBox, TextView descriptionText, TextView labelText, View separator) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkBox = checkBox;
        this.descriptionText = descriptionText;
        this.labelText = labelText;
        this.separator = separator;
    }

    @NonNull
    public static PaymentSelectListItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root, boolean attachToRoot) {
        // Uses the default component registered with DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PaymentSelectListItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and attachToRoot false; the caller attaches the root.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PaymentSelectListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // Every inflate overload ends here with R.layout.payment_select_list_item.
        return ViewDataBinding.<PaymentSelectListItemBinding>inflateInternal(inflater, R.layout.payment_select_list_item, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static PaymentSelectListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<PaymentSelectListItemBinding>inflateInternal(inflater, R.layout.payment_select_list_item, null, false, component);
    }

    public static PaymentSelectListItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PaymentSelectListItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on bind finding a binding for this layout id on the view.
        return (PaymentSelectListItemBinding)bind(component, view, R.layout.payment_select_list_item);
    }

    public abstract void setAct(@Nullable SelectListAct Act);

    public abstract void setObj(@Nullable SelectOptionObj Obj);

    @Nullable
    public SelectListAct getAct() {
        return mAct;
    }

    @Nullable
    public SelectOptionObj getObj() {
        return mObj;
    }
}
