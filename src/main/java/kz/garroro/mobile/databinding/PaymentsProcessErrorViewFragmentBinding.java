/*
 * Gives typed access to the error-view layout through one public TextView and static factories.
 * Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.payments_process_error_view_fragment. Every bind overload ends in the three-argument
 * bind with the same layout id. The overloads without a component fill in
 * DataBindingUtil.getDefaultComponent().
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;

public abstract class PaymentsProcessErrorViewFragmentBinding extends ViewDataBinding {
    /**
     * Text view for the error message, fixed by the constructor and never reassigned.
     */
    @NonNull
    public final android.widget.TextView errorView;

    /**
     * Subclasses pass the view they found for the error id; the local field count goes straight to
     * ViewDataBinding.
     */
    protected PaymentsProcessErrorViewFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView errorView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.errorView = errorView;
    }


    public static PaymentsProcessErrorViewFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default binding component and defers to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PaymentsProcessErrorViewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PaymentsProcessErrorViewFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast assumes inflateInternal returns a binding for this layout id.
        return (PaymentsProcessErrorViewFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.payments_process_error_view_fragment, root, attachToRoot, bindingComponent);
    }
    @NonNull
    @Deprecated
    public static PaymentsProcessErrorViewFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Same as the overload above, but with no parent and no attachment, so the caller must add
        // the returned root to a view tree.
        return (PaymentsProcessErrorViewFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.payments_process_error_view_fragment, null, false, bindingComponent);
    }
    public static PaymentsProcessErrorViewFragmentBinding bind(@NonNull View view) {
        // Wraps an already inflated view, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PaymentsProcessErrorViewFragmentBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast holds only when the view was inflated from this layout.
        return (PaymentsProcessErrorViewFragmentBinding)bind(bindingComponent, view, R.layout.payments_process_error_view_fragment);
    }

}
