/*
 * Declares the binding type for the detailed-info layout, which has no bindable variables. It
 * holds the cancel button, the recycler view and the title as public final fields, set once by the
 * constructor from views that a subclass maps. All inflate and bind overloads resolve to
 * R.layout.payments_detailed_info_layout, and the default binding component is used when none is
 * given.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;

public abstract class PaymentsDetailedInfoLayoutBinding extends ViewDataBinding {
    /**
     * These fields are set once by the constructor, so they point at the views of the inflated
     * layout for the binding's whole life.
     */
    public final ImageView cancelButton;

    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    public final TextView title;

    /**
     * The subclass passes these views in from its mapped bindings array: the button from slot 4,
     * the list from slot 2 and the title from slot 3.
     */
    protected PaymentsDetailedInfoLayoutBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ImageView cancelButton,
            androidx.recyclerview.widget.RecyclerView recyclerView, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelButton = cancelButton;
        this.recyclerView = recyclerView;
        this.title = title;
    }

    @NonNull
    public static PaymentsDetailedInfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates to the overload that takes a component object, passing the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PaymentsDetailedInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PaymentsDetailedInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<PaymentsDetailedInfoLayoutBinding>inflateInternal(inflater, R.layout.payments_detailed_info_layout, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static PaymentsDetailedInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With a null parent and attachToRoot false, the inflated views are returned without being
        // attached to any parent.
        return ViewDataBinding.<PaymentsDetailedInfoLayoutBinding>inflateInternal(inflater, R.layout.payments_detailed_info_layout, null, false, component);
    }

    public static PaymentsDetailedInfoLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PaymentsDetailedInfoLayoutBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast relies on ViewDataBinding.bind producing a binding for this layout id.
        return (PaymentsDetailedInfoLayoutBinding)bind(component, view, R.layout.payments_detailed_info_layout);
    }
}
