/*
 * Gives typed access to the eight views of anonym_payments_main_fragment. The eight view fields
 * are set once by the constructor, which a subclass calls with the views found in the layout, in
 * the declared order. The inflate overloads without a component supply the default binding
 * component and delegate to the deprecated overloads, which inflate the layout resource through
 * ViewDataBinding.inflateInternal. The overload without a root inflates the view unattached. bind
 * wraps a view already inflated from this layout and casts the result to this type.
 */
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
 * Payments tab for a user who is not signed in: search, sign-in and the category list.
 */
public abstract class AnonymPaymentsMainFragmentBinding extends ViewDataBinding {
    /**
     * Each field is final and assigned only in the constructor, so it keeps pointing at one view
     * of the inflated layout.
     */
    @NonNull
    public final android.widget.Button authButton;
    @NonNull
    public final android.widget.Button buttonRetry;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView categoryList;
    @NonNull
    public final android.widget.LinearLayout layoutError;
    @NonNull
    public final android.widget.LinearLayout layoutLoading;
    @NonNull
    public final kz.garroro.mobile.view.widgets.SearchButton searchButton;
    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeLayout;
    @NonNull
    public final android.widget.TextView textTitle;

    /**
     * _localFieldCount goes straight to ViewDataBinding. The views follow in a fixed order that
     * subclasses must match when they call this constructor.
     */
    protected AnonymPaymentsMainFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button authButton
        , android.widget.Button buttonRetry
        , androidx.recyclerview.widget.RecyclerView categoryList
        , android.widget.LinearLayout layoutError
        , android.widget.LinearLayout layoutLoading
        , kz.garroro.mobile.view.widgets.SearchButton searchButton
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeLayout
        , android.widget.TextView textTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.authButton = authButton;
        this.buttonRetry = buttonRetry;
        this.categoryList = categoryList;
        this.layoutError = layoutError;
        this.layoutLoading = layoutLoading;
        this.searchButton = searchButton;
        this.swipeLayout = swipeLayout;
        this.textTitle = textTitle;
    }

    @NonNull
    public static AnonymPaymentsMainFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot decides whether the inflated view is added to root; root may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AnonymPaymentsMainFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<AnonymPaymentsMainFragmentBinding>inflateInternal(inflater, R.layout.anonym_payments_main_fragment, root, attachToRoot, component);
    }
    @NonNull
    public static AnonymPaymentsMainFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // With no root given, the view is inflated with no parent and left unattached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AnonymPaymentsMainFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes null and false, so the layout is inflated with no parent.
        return ViewDataBinding.<AnonymPaymentsMainFragmentBinding>inflateInternal(inflater, R.layout.anonym_payments_main_fragment, null, false, component);
    }
    public static AnonymPaymentsMainFragmentBinding bind(@NonNull View view) {
        // Uses the default component, like the inflate overloads without one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static AnonymPaymentsMainFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // The result is cast, so the view must have been inflated from
        // anonym_payments_main_fragment.
        return (AnonymPaymentsMainFragmentBinding)bind(component, view, R.layout.anonym_payments_main_fragment);
    }
}
