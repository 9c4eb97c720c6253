package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;

/**
 * Base binding for the subscription menu dialog layout. It holds the views that have ids and the
 * menu item variable, and the Impl subclass does the actual binding.
 */
public abstract class PaymentsMainSubscriptionMenuDialogBinding extends ViewDataBinding {

    /**
     * The index argument is the count of observable fields and is passed straight on to
     * ViewDataBinding. The Impl subclass passes 0.
     */
    protected PaymentsMainSubscriptionMenuDialogBinding(Object _bindingComponent, View _root, int index
        , android.widget.LinearLayout delete
        , android.widget.TextView deleteDescription
        , android.widget.TextView deleteInvoice
        , android.widget.TextView deleteLabel
        , android.widget.TextView pay
        , android.widget.LinearLayout paymentInfo
        , android.widget.TextView pushNotification
        , android.widget.TextView rename
        , android.widget.TextView rowDescription
        , kz.garroro.mobile.view.widgets.IconView rowImage
        , android.widget.TextView rowLabel
    ) {
        super(_bindingComponent, _root, index);
        this.delete = delete;
        this.deleteDescription = deleteDescription;
        this.deleteInvoice = deleteInvoice;
        this.deleteLabel = deleteLabel;
        this.pay = pay;
        this.paymentInfo = paymentInfo;
        this.pushNotification = pushNotification;
        this.rename = rename;
        this.rowDescription = rowDescription;
        this.rowImage = rowImage;
        this.rowLabel = rowLabel;
    }

    // variables
    @Bindable
    protected kz.garroro.mobile.modules.payments.main.view.subscriptions.SubscriptionMenuDialog.MenuItemObj mObj;

    // views
    @NonNull
    public final android.widget.LinearLayout delete;
    @NonNull
    public final android.widget.TextView deleteDescription;
    @NonNull
    public final android.widget.TextView deleteInvoice;
    @NonNull
    public final android.widget.TextView deleteLabel;
    @NonNull
    public final android.widget.TextView pay;
    @NonNull
    public final android.widget.LinearLayout paymentInfo;
    @NonNull
    public final android.widget.TextView pushNotification;
    @NonNull
    public final android.widget.TextView rename;
    @NonNull
    public final android.widget.TextView rowDescription;
    @NonNull
    public final kz.garroro.mobile.view.widgets.IconView rowImage;
    @NonNull
    public final android.widget.TextView rowLabel;

    /**
     * Inflates the view hierarchy rooted at root, using defaults from the root's LayoutParams.
     *
     * @param inflater The LayoutInflater used to inflate the binding layout
     * @param root The root element into which the binding layout is inflated
     * @param attachToRoot If true, the inflated binding layout will be attached to root
     * @return The new binding instance
     */
    @NonNull
    public static PaymentsMainSubscriptionMenuDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent. Passing null as root means no
        // LayoutParams are taken from a parent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the view hierarchy rooted at root, using defaults from the root's LayoutParams.
     *
     * @param inflater The LayoutInflater used to inflate the binding layout
     * @param root The root element into which the binding layout is inflated
     * @param attachToRoot If true, the inflated binding layout will be attached to root
     * @param bindingComponent The DataBindingComponent used to inflate the binding layout
     * @return The new binding instance
     */
    @NonNull
    @Deprecated
    public static PaymentsMainSubscriptionMenuDialogBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object bindingComponent) {
        // The cast holds only if the layout resource produces this binding class. Renaming the
        // layout or the class breaks it at run time.
        return ((PaymentsMainSubscriptionMenuDialogBinding)inflateInternal(inflater, R.layout.payments_main_subscription_menu_dialog, root, attachToRoot, bindingComponent));
    }

    /**
     * Inflates the view hierarchy rooted at root, using defaults from the root's LayoutParams.
     *
     * @param inflater The LayoutInflater used to inflate the binding layout
     * @return The new binding instance
     */
    @NonNull
    public static PaymentsMainSubscriptionMenuDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the view hierarchy rooted at root, using defaults from the root's LayoutParams.
     *
     * @param inflater The LayoutInflater used to inflate the binding layout
     * @param bindingComponent The DataBindingComponent used to inflate the binding layout
     * @return The new binding instance
     */
    @NonNull
    @Deprecated
    public static PaymentsMainSubscriptionMenuDialogBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates without a parent and never attaches the result, so the caller must add the root
        // view itself.
        return ((PaymentsMainSubscriptionMenuDialogBinding)inflateInternal(inflater, R.layout.payments_main_subscription_menu_dialog, null, false, bindingComponent));
    }

    /**
     * Bind an already-inflated view to a new DataBindingComponent
     * @param view an already-inflated view
     * @param bindingComponent The DataBindingComponent to use
     * @return a new binding instance
     */
    @NonNull
    @Deprecated
    public static PaymentsMainSubscriptionMenuDialogBinding bind(@NonNull View view,
        @Nullable Object bindingComponent) {
        // The view must be the root of the payments_main_subscription_menu_dialog layout, or the
        // lookup fails.
        return (PaymentsMainSubscriptionMenuDialogBinding)bind(bindingComponent, view, R.layout.payments_main_subscription_menu_dialog);
    }

    /**
     * Bind an already-inflated view to a new DataBindingComponent
     * using the default one
     * @param contentView an already-inflated view
     */
    @NonNull
    public static PaymentsMainSubscriptionMenuDialogBinding bind(@NonNull View contentView) {
        // Delegates to the deprecated overload with the default component so that both overloads
        // behave the same way.
        return bind(contentView, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Sets the menu item shown by this layout.
     * @param obj the new menu item
     */
    public abstract void setObj(@Nullable kz.garroro.mobile.modules.payments.main.view.subscriptions.SubscriptionMenuDialog.MenuItemObj obj);

    /**
     * Returns the menu item shown by this layout.
     * @return the current menu item
     */
    @Nullable
    public kz.garroro.mobile.modules.payments.main.view.subscriptions.SubscriptionMenuDialog.MenuItemObj getObj() {
        // Returns whatever was last set, which may be null before setObj is called.
        return mObj;
    }

}
