/*
 * Gives typed access to the payment page layout through ten public view fields and static
 * factories. The views include a root scroll view, several linear containers, two dividers, a fee
 * text and a submit button. Each inflate overload reaches ViewDataBinding.inflateInternal with
 * R.layout.payments_process_page_fragment. Each bind overload reaches the three-argument bind with
 * the same id. Overloads without a component use DataBindingUtil.getDefaultComponent().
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

public abstract class PaymentsProcessPageFragmentBinding extends ViewDataBinding {
    /**
     * Linear container found at R.id.bonus_landing_layout.
     */
    @NonNull
    public final android.widget.LinearLayout bonusLandingLayout;
    /**
     * Plain view found at R.id.divider, typed only as View.
     */
    @NonNull
    public final android.view.View divider;
    /**
     * Text view found at R.id.fee; its text is set outside this class.
     */
    @NonNull
    public final android.widget.TextView fee;
    /**
     * Linear container found at R.id.payment_bonus_layout.
     */
    @NonNull
    public final android.widget.LinearLayout paymentBonusLayout;
    /**
     * Linear container found at R.id.payment_description, despite its name holding no text itself.
     */
    @NonNull
    public final android.widget.LinearLayout paymentDescription;
    /**
     * Plain view found at R.id.payment_description_divider.
     */
    @NonNull
    public final android.view.View paymentDescriptionDivider;
    /**
     * Root of the layout, so the same view as getRoot.
     */
    @NonNull
    public final android.widget.ScrollView scrollView;
    /**
     * Button found at R.id.submit_button; no listener is set here.
     */
    @NonNull
    public final android.widget.Button submitButton;
    /**
     * Linear container found at R.id.template_elements.
     */
    @NonNull
    public final android.widget.LinearLayout templateElements;
    /**
     * Linear container found at R.id.viewholder.
     */
    @NonNull
    public final android.widget.LinearLayout viewholder;

    /**
     * Parameters come in alphabetical field order, which a subclass must match when passing views.
     */
    protected PaymentsProcessPageFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout bonusLandingLayout
        , android.view.View divider
        , android.widget.TextView fee
        , android.widget.LinearLayout paymentBonusLayout
        , android.widget.LinearLayout paymentDescription
        , android.view.View paymentDescriptionDivider
        , android.widget.ScrollView scrollView
        , android.widget.Button submitButton
        , android.widget.LinearLayout templateElements
        , android.widget.LinearLayout viewholder
    ) {
        // Each field is final and assigned once below.
        super(_bindingComponent, _root, _localFieldCount);
        this.bonusLandingLayout = bonusLandingLayout;
        this.divider = divider;
        this.fee = fee;
        this.paymentBonusLayout = paymentBonusLayout;
        this.paymentDescription = paymentDescription;
        this.paymentDescriptionDivider = paymentDescriptionDivider;
        this.scrollView = scrollView;
        this.submitButton = submitButton;
        this.templateElements = templateElements;
        this.viewholder = viewholder;
    }


    public static PaymentsProcessPageFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Adds the default component, then forwards to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PaymentsProcessPageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PaymentsProcessPageFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast holds only when inflateInternal builds this page's binding.
        return (PaymentsProcessPageFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.payments_process_page_fragment, root, attachToRoot, bindingComponent);
    }
    @NonNull
    @Deprecated
    public static PaymentsProcessPageFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates detached from any parent; the caller places the root.
        return (PaymentsProcessPageFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.payments_process_page_fragment, null, false, bindingComponent);
    }
    public static PaymentsProcessPageFragmentBinding bind(@NonNull View view) {
        // Binds an already inflated view with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PaymentsProcessPageFragmentBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Valid only for a view inflated from the page layout.
        return (PaymentsProcessPageFragmentBinding)bind(bindingComponent, view, R.layout.payments_process_page_fragment);
    }

}
