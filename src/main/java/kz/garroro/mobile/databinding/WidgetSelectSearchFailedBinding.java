/*
 * Ties the widget_select_search_failed layout to a SelectOptionFailedObj, exposing the message
 * text view and the bound object. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with the same layout resource. When no
 * component is given, DataBindingUtil's default component is used. The concrete subclass supplies
 * setObj and the view updates, so callers inflate or bind first and then call setObj to fill the
 * views.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.modules.payments.process.view.SelectOptionFailedObj;

/**
 * Databinding
 */
@SuppressWarnings("unused")
public abstract class WidgetSelectSearchFailedBinding extends ViewDataBinding {
    /**
     * Shows the empty-search message; the subclass sets both its text and its visibility from the
     * bound object.
     */
    @NonNull
    public final TextView searchEmptyView;
    /**
     * Holds the object last passed to setObj, possibly null, so that getObj can return it and the
     * subclass can read it on each rebind.
     */
    @Bindable
    protected SelectOptionFailedObj mObj;

    /**
     * _localFieldCount is the number of observable fields the base class tracks; the subclass
     * passes 0.
     */
    protected WidgetSelectSearchFailedBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView searchEmptyView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.searchEmptyView = searchEmptyView;
    }

    public abstract void setObj(@Nullable SelectOptionFailedObj obj);

    public SelectOptionFailedObj getObj() {
        return mObj;
    }

    @NonNull
    public static WidgetSelectSearchFailedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default component, so callers that do not use a custom
        // DataBindingComponent need not pass one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static WidgetSelectSearchFailedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static WidgetSelectSearchFailedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.widget_select_search_failed, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static WidgetSelectSearchFailedBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The parent is null and attachToRoot is false, so the view is inflated unattached and the
        // caller must add getRoot() to a container itself.
        return ViewDataBinding.inflateInternal(inflater, R.layout.widget_select_search_failed, null, false, component);
    }

    @NonNull
    public static WidgetSelectSearchFailedBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static WidgetSelectSearchFailedBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view that is already inflated; the layout id tells the base class which binding
        // type to build, which is why the cast holds.
        return (WidgetSelectSearchFailedBinding) bind(component, view, R.layout.widget_select_search_failed);
    }
}
