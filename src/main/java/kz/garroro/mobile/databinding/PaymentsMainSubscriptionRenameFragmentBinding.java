package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;

/**
 * Base binding for the rename screen. It exposes the two text fields and the save button, and has
 * no data variables.
 */
public abstract class PaymentsMainSubscriptionRenameFragmentBinding extends ViewDataBinding {

    /**
     * The view order is newName, oldName, saveButton, and the Impl passes array slots 2, 1, 3 in
     * that order.
     */
    protected PaymentsMainSubscriptionRenameFragmentBinding(Object _bindingComponent, View _root, int index
        , kz.garroro.mobile.view.fields.TextField newName
        , kz.garroro.mobile.view.fields.TextField oldName
        , android.widget.Button saveButton
    ) {
        super(_bindingComponent, _root, index);
        this.newName = newName;
        this.oldName = oldName;
        this.saveButton = saveButton;
    }

    // views
    @NonNull
    public final kz.garroro.mobile.view.fields.TextField newName;
    @NonNull
    public final kz.garroro.mobile.view.fields.TextField oldName;
    @NonNull
    public final android.widget.Button saveButton;

    /**
     * Inflates the view hierarchy rooted at root, using defaults from the root's LayoutParams.
     *
     * @param inflater The LayoutInflater used to inflate the binding layout
     * @param root The root element into which the binding layout is inflated
     * @param attachToRoot If true, the inflated binding layout will be attached to root
     * @return The new binding instance
     */
    @NonNull
    public static PaymentsMainSubscriptionRenameFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component. The root is used only for LayoutParams unless attachToRoot
        // is true.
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
    public static PaymentsMainSubscriptionRenameFragmentBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object bindingComponent) {
        // The cast relies on payments_main_subscription_rename_fragment being generated as this
        // class.
        return ((PaymentsMainSubscriptionRenameFragmentBinding)inflateInternal(inflater, R.layout.payments_main_subscription_rename_fragment, root, attachToRoot, bindingComponent));
    }

    /**
     * Inflates the view hierarchy rooted at root, using defaults from the root's LayoutParams.
     *
     * @param inflater The LayoutInflater used to inflate the binding layout
     * @return The new binding instance
     */
    @NonNull
    public static PaymentsMainSubscriptionRenameFragmentBinding inflate(@NonNull LayoutInflater inflater) {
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
    public static PaymentsMainSubscriptionRenameFragmentBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates detached, so the caller must attach the returned root.
        return ((PaymentsMainSubscriptionRenameFragmentBinding)inflateInternal(inflater, R.layout.payments_main_subscription_rename_fragment, null, false, bindingComponent));
    }

    /**
     * Bind an already-inflated view to a new DataBindingComponent
     * @param view an already-inflated view
     * @param bindingComponent The DataBindingComponent to use
     * @return a new binding instance
     */
    @NonNull
    @Deprecated
    public static PaymentsMainSubscriptionRenameFragmentBinding bind(@NonNull View view,
        @Nullable Object bindingComponent) {
        // The view must already be inflated from the rename layout.
        return (PaymentsMainSubscriptionRenameFragmentBinding)bind(bindingComponent, view, R.layout.payments_main_subscription_rename_fragment);
    }

    /**
     * Bind an already-inflated view to a new DataBindingComponent
     * using the default one
     * @param contentView an already-inflated view
     */
    @NonNull
    public static PaymentsMainSubscriptionRenameFragmentBinding bind(@NonNull View contentView) {
        // Goes through the deprecated overload with the default component.
        return bind(contentView, DataBindingUtil.getDefaultComponent());
    }

}
