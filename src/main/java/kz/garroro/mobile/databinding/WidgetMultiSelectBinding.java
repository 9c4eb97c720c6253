/*
 * Exposes the container and label of widget_multi_select as final fields and provides factories
 * for that layout. A subclass finds both views by id and passes them to the protected constructor.
 * The inflate overloads without a component fill in the library default component and delegate to
 * the deprecated overloads, which call inflateInternal. bind returns the binding recovered from an
 * existing root view.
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
 * Label and the container that the multi-select options are added to.
 */
public abstract class WidgetMultiSelectBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout itemContainer;
    @NonNull
    public final android.widget.TextView multiSelectLabel;

    /**
     * Container comes before label, in alphabetical order of the field names, and subclasses must
     * pass the views in that order.
     */
    protected WidgetMultiSelectBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout itemContainer
        , android.widget.TextView multiSelectLabel
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemContainer = itemContainer;
        this.multiSelectLabel = multiSelectLabel;
    }

    @NonNull
    public static WidgetMultiSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static WidgetMultiSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Uses R.layout.widget_multi_select as the layout to inflate.
        return ViewDataBinding.<WidgetMultiSelectBinding>inflateInternal(inflater, R.layout.widget_multi_select, root, attachToRoot, component);
    }
    @NonNull
    public static WidgetMultiSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static WidgetMultiSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and leaves the view detached.
        return ViewDataBinding.<WidgetMultiSelectBinding>inflateInternal(inflater, R.layout.widget_multi_select, null, false, component);
    }
    public static WidgetMultiSelectBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static WidgetMultiSelectBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of widget_multi_select for the cast to hold.
        return (WidgetMultiSelectBinding)bind(component, view, R.layout.widget_multi_select);
    }
}
