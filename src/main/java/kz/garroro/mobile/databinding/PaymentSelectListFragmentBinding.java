/*
 * Declares the binding for the payment_select_list_fragment layout, which has no data variables.
 * It exposes the option RecyclerView, a FrameLayout named loadMoreProgress and a ProgressBar. The
 * static inflate and bind methods create or attach the binding through ViewDataBinding for that
 * layout. PaymentSelectListFragmentBindingImpl fills the three fields from the inflated view tree.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import kz.garroro.mobile.R;

public abstract class PaymentSelectListFragmentBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout loadMoreProgress;

    @NonNull
    public final RecyclerView optionRecycler;

    @NonNull
    public final ProgressBar progressBarItem;

    /**
     * _localFieldCount goes to ViewDataBinding; the Impl passes 0 because nothing is observed.
     */
    protected PaymentSelectListFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout loadMoreProgress, RecyclerView optionRecycler, ProgressBar progressBarItem) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loadMoreProgress = loadMoreProgress;
        this.optionRecycler = optionRecycler;
        this.progressBarItem = progressBarItem;
    }

    @NonNull
    public static PaymentSelectListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Unlike the row bindings, root is @Nullable here, so inflation can run without a
        // container; the default DataBindingUtil component is used.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PaymentSelectListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and leaves the root unattached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PaymentSelectListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // Every inflate overload ends here with the fixed layout id.
        return ViewDataBinding.<PaymentSelectListFragmentBinding>inflateInternal(inflater, R.layout.payment_select_list_fragment, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static PaymentSelectListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<PaymentSelectListFragmentBinding>inflateInternal(inflater, R.layout.payment_select_list_fragment, null, false, component);
    }

    public static PaymentSelectListFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PaymentSelectListFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the binding that bind finds for this layout id on the view.
        return (PaymentSelectListFragmentBinding)bind(component, view, R.layout.payment_select_list_fragment);
    }
}
