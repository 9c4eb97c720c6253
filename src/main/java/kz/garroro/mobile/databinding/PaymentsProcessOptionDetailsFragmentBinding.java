/*
 * Gives typed access to the option-details layout: a scroll view, a linear container inside it,
 * and a back button. The protected constructor stores the three views. The static inflate and bind
 * overloads all resolve to R.layout.payments_process_option_details_fragment. Overloads without a
 * component fall back to DataBindingUtil.getDefaultComponent().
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

public abstract class PaymentsProcessOptionDetailsFragmentBinding extends ViewDataBinding {
    /**
     * Button found at R.id.back_button; this class sets no listener on it.
     */
    @NonNull
    public final android.widget.Button backButton;
    /**
     * Linear container found at R.id.details_container, which content can be added into.
     */
    @NonNull
    public final android.widget.LinearLayout detailsContainer;
    /**
     * The scroll view is also the layout's root, so getRoot and this field refer to the same view.
     */
    @NonNull
    public final android.widget.ScrollView scrollView;

    /**
     * Parameters follow alphabetical field order; subclasses must keep that position for each
     * view.
     */
    protected PaymentsProcessOptionDetailsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button backButton
        , android.widget.LinearLayout detailsContainer
        , android.widget.ScrollView scrollView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.detailsContainer = detailsContainer;
        this.scrollView = scrollView;
    }


    public static PaymentsProcessOptionDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Adds the default component and forwards to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PaymentsProcessOptionDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PaymentsProcessOptionDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Casts the inflateInternal result, which holds only for this layout id.
        return (PaymentsProcessOptionDetailsFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.payments_process_option_details_fragment, root, attachToRoot, bindingComponent);
    }
    @NonNull
    @Deprecated
    public static PaymentsProcessOptionDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates without a parent, so attaching the root is left to the caller.
        return (PaymentsProcessOptionDetailsFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.payments_process_option_details_fragment, null, false, bindingComponent);
    }
    public static PaymentsProcessOptionDetailsFragmentBinding bind(@NonNull View view) {
        // Binds an existing view, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PaymentsProcessOptionDetailsFragmentBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast assumes the view came from the option-details layout.
        return (PaymentsProcessOptionDetailsFragmentBinding)bind(bindingComponent, view, R.layout.payments_process_option_details_fragment);
    }

}
