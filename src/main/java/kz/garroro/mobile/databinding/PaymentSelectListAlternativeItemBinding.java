/*
 * Declares the binding for one alternative-option row of the payment_select_list_alternative_item
 * layout. It holds two text views, a ConstraintLayout and a separator, and takes two variables: a
 * SelectListAct handler and an AlternativeOptionObj with the row data. The static inflate and bind
 * methods create or attach the binding through ViewDataBinding.
 * PaymentSelectListAlternativeItemBindingImpl implements the abstract setters and fills the texts
 * from the option. On a click callback it passes the option's action URL to the handler.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.modules.payments.process.view.AlternativeOptionObj;
import kz.garroro.mobile.modules.payments.process.view.SelectListAct;

public abstract class PaymentSelectListAlternativeItemBinding extends ViewDataBinding {

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final ConstraintLayout layout;

    @Nullable
    public final View separator;

    /**
     * Receives obj.getTitle() in the Impl's executeBindings.
     */
    @NonNull
    public final TextView textView2;

    /**
     * Read at click time rather than in executeBindings, so changing it alone updates nothing on
     * screen.
     */
    @Bindable
    protected SelectListAct mAct;

    /**
     * Supplies title, description, description visibility and action URL; when null the Impl binds
     * null texts.
     */
    @Bindable
    protected AlternativeOptionObj mObj;

    protected PaymentSelectListAlternativeItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView descriptionText, ConstraintLayout layout, View separator, TextView textView2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.descriptionText = descriptionText;
        this.layout = layout;
        this.separator = separator;
        this.textView2 = textView2;
    }

    @NonNull
    public static PaymentSelectListAlternativeItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root, boolean attachToRoot) {
        // Uses the default component registered with DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PaymentSelectListAlternativeItemBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and attachToRoot false; the caller attaches the root view.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PaymentSelectListAlternativeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // Every inflate overload ends here with the fixed layout id.
        return ViewDataBinding.<PaymentSelectListAlternativeItemBinding>inflateInternal(inflater, R.layout.payment_select_list_alternative_item, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static PaymentSelectListAlternativeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<PaymentSelectListAlternativeItemBinding>inflateInternal(inflater, R.layout.payment_select_list_alternative_item, null, false, component);
    }

    public static PaymentSelectListAlternativeItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PaymentSelectListAlternativeItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on bind finding a binding for this layout id on the view.
        return (PaymentSelectListAlternativeItemBinding)bind(component, view, R.layout.payment_select_list_alternative_item);
    }

    public abstract void setAct(@Nullable SelectListAct Act);

    public abstract void setObj(@Nullable AlternativeOptionObj Obj);

    @Nullable
    public SelectListAct getAct() {
        return mAct;
    }

    @Nullable
    public AlternativeOptionObj getObj() {
        return mObj;
    }
}
