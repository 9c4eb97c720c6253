/*
 * Binding for the search item layout, which holds a SearchItemAct and exposes the layout's root
 * SearchButton as searchButton. Every bind and inflate overload calls the base ViewDataBinding
 * helpers with the payments_main_services_search_item id and casts the result to this type. The
 * subclass implements setAct, storing the handler in mAct so the button's callback can reach it.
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
import kz.garroro.mobile.modules.payments.main.view.services.SearchItemAct;
import kz.garroro.mobile.view.widgets.SearchButton;

/**
 * The root view of this layout is the SearchButton itself, so the button is the only view exposed.
 */
public abstract class PaymentsMainServicesSearchItemBinding extends ViewDataBinding {

    /**
     * Handler called when the button fires its search callback; it may be null, and the callback
     * then does nothing.
     */
    @Bindable
    protected SearchItemAct mAct;

    /**
     * The SearchButton argument is the root view that the subclass takes from the mapped bindings.
     */
    protected PaymentsMainServicesSearchItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , @NonNull SearchButton searchButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.searchButton = searchButton;
    }
    /**
     * Never null after construction; it is the same object as the layout's root view.
     */
    @NonNull
    public final SearchButton searchButton;

    /**
     * Resolves with the component registered in DataBindingUtil, which may be null.
     */
    public static PaymentsMainServicesSearchItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PaymentsMainServicesSearchItemBinding bind(View view, Object bindingComponent) {
        return (PaymentsMainServicesSearchItemBinding)bind(bindingComponent, view, R.layout.payments_main_services_search_item);
    }

    public static PaymentsMainServicesSearchItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static PaymentsMainServicesSearchItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PaymentsMainServicesSearchItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (PaymentsMainServicesSearchItemBinding)inflateInternal(inflater, R.layout.payments_main_services_search_item, root, attachToRoot, bindingComponent);
    }
    @Deprecated
    public static PaymentsMainServicesSearchItemBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        return (PaymentsMainServicesSearchItemBinding)inflateInternal(inflater, R.layout.payments_main_services_search_item, null, false, bindingComponent);
    }

    /**
     * Implementations record the handler; the button's listener reads it at click time rather than
     * copying it.
     */
    public abstract void setAct(@Nullable SearchItemAct act);
    @Nullable
    public SearchItemAct getAct() {
        return mAct;
    }
}
