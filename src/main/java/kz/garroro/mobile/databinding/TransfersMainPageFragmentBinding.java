/*
 * Exposes typed handles to the views of the transfers main page layout, along with static
 * factories that inflate that layout or bind an existing view of it. A subclass passes seven views
 * into the constructor, and they are kept in public final fields. Callers can then reach the swipe
 * layout, the scroll view, the category and subscription widgets, the error and loading lists and
 * the retry button directly. Every factory path ends in inflateInternal or bind with the
 * transfers_main_page_fragment layout. The overloads without a component supply
 * DataBindingUtil.getDefaultComponent().
 */
package kz.garroro.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class TransfersMainPageFragmentBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final kz.garroro.mobile.modules.transfers.main.views.TransfersWidget categories;
    @NonNull
    public final android.widget.LinearLayout mainErrorList;
    @NonNull
    public final android.widget.LinearLayout mainLoadingList;
    @NonNull
    public final android.widget.Button retryLoadMainTransfers;
    @NonNull
    public final androidx.core.widget.NestedScrollView scrollView;
    @NonNull
    public final kz.garroro.mobile.modules.transfers.main.views.SubscriptionListWidget subscription;
    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeLayout;


    /**
     * _localFieldCount goes to ViewDataBinding unchanged. The views are stored exactly as passed,
     * so a subclass must supply them in this parameter order.
     */
    protected TransfersMainPageFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , kz.garroro.mobile.modules.transfers.main.views.TransfersWidget categories, android.widget.LinearLayout mainErrorList, android.widget.LinearLayout mainLoadingList, android.widget.Button retryLoadMainTransfers, androidx.core.widget.NestedScrollView scrollView, kz.garroro.mobile.modules.transfers.main.views.SubscriptionListWidget subscription, androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.categories = categories;
        this.mainErrorList = mainErrorList;
        this.mainLoadingList = mainLoadingList;
        this.retryLoadMainTransfers = retryLoadMainTransfers;
        this.scrollView = scrollView;
        this.subscription = subscription;
        this.swipeLayout = swipeLayout;
    }



    /**
     * Inflates with no parent. Through the overloads below this means a null root and attachToRoot
     * set to false.
     */
    @NonNull
    public static TransfersMainPageFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * root and attachToRoot are passed through unchanged to the four-argument overload, with the
     * default component added.
     */
    @NonNull
    public static TransfersMainPageFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TransfersMainPageFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // All inflation ends here, with the layout id fixed to the main page layout.
        return androidx.databinding.ViewDataBinding.<TransfersMainPageFragmentBinding>inflateInternal(inflater, kz.garroro.mobile.R.layout.transfers_main_page_fragment, root, attachToRoot, component);
    }
    @NonNull
    @Deprecated
    public static TransfersMainPageFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<TransfersMainPageFragmentBinding>inflateInternal(inflater, kz.garroro.mobile.R.layout.transfers_main_page_fragment, null, false, component);
    }
    /**
     * Binds a view that has already been inflated, using the default component.
     */
    public static TransfersMainPageFragmentBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static TransfersMainPageFragmentBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The cast to this type assumes the view was inflated from transfers_main_page_fragment.
        return (TransfersMainPageFragmentBinding)bind(component, view, kz.garroro.mobile.R.layout.transfers_main_page_fragment);
    }

}
