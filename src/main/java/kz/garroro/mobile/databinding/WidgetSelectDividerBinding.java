/*
 * Binding for the widget_select_divider layout, which exposes no views of its own; it only creates
 * the layout by inflating it or attaches to a view that already holds it. Each overload without a
 * component argument passes DataBindingUtil.getDefaultComponent() to its deprecated counterpart,
 * which calls ViewDataBinding with this layout's id.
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
 * Divider between the options and the alternatives of a select list.
 */
public abstract class WidgetSelectDividerBinding extends ViewDataBinding {

    /**
     * Only forwards to ViewDataBinding; there are no view fields to set.
     */
    protected WidgetSelectDividerBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static WidgetSelectDividerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static WidgetSelectDividerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the divider is added to root; with false, root only lends its
        // layout parameters.
        return ViewDataBinding.<WidgetSelectDividerBinding>inflateInternal(inflater, R.layout.widget_select_divider, root, attachToRoot, component);
    }
    @NonNull
    public static WidgetSelectDividerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static WidgetSelectDividerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null root and false leave the divider detached.
        return ViewDataBinding.<WidgetSelectDividerBinding>inflateInternal(inflater, R.layout.widget_select_divider, null, false, component);
    }
    public static WidgetSelectDividerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static WidgetSelectDividerBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the view having been inflated from widget_select_divider.
        return (WidgetSelectDividerBinding)bind(component, view, R.layout.widget_select_divider);
    }
}
