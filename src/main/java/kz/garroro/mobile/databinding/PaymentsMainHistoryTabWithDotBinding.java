/*
 * Base type for a tab view with a dot indicator. It exposes the indicator ImageView as a public
 * final field and provides static inflate and bind factories for the
 * payments_main_history_tab_with_dot layout. It declares no binding variables, so callers work
 * with the indicator view directly.
 */
package kz.garroro.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class PaymentsMainHistoryTabWithDotBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final android.widget.ImageView indicator;

    protected PaymentsMainHistoryTabWithDotBinding(Object _bindingComponent, View _root, int _localFieldCount
        ,@NonNull android.widget.ImageView indicator) {
        super(_bindingComponent, _root, _localFieldCount);
        this.indicator = indicator;
    }

    @NonNull
    public static PaymentsMainHistoryTabWithDotBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PaymentsMainHistoryTabWithDotBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // The parent is null and attachToRoot is false, so the caller must add the returned root
        // to a container itself.
        return (PaymentsMainHistoryTabWithDotBinding) ViewDataBinding.inflateInternal(inflater, kz.garroro.mobile.R.layout.payments_main_history_tab_with_dot, null, false, bindingComponent);
    }
    @NonNull
    public static PaymentsMainHistoryTabWithDotBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PaymentsMainHistoryTabWithDotBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (PaymentsMainHistoryTabWithDotBinding) ViewDataBinding.inflateInternal(inflater, kz.garroro.mobile.R.layout.payments_main_history_tab_with_dot, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static PaymentsMainHistoryTabWithDotBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PaymentsMainHistoryTabWithDotBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        // Wraps an existing view inflated from this layout and casts the result to this base type.
        return (PaymentsMainHistoryTabWithDotBinding)bind(bindingComponent, view, kz.garroro.mobile.R.layout.payments_main_history_tab_with_dot);
    }
}
