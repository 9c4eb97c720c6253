/*
 * Holds six views of the widget_select layout as final fields. It builds the field by inflating
 * the layout or by attaching to a view that already holds it. Each overload without a component
 * argument passes DataBindingUtil.getDefaultComponent() to its deprecated counterpart, which calls
 * ViewDataBinding with this layout's id.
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
 * Select field: the chosen value or the label, the option description, an arrow, and the field description under a line.
 */
public abstract class WidgetSelectBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView arrow;
    @NonNull
    public final android.widget.TextView description;
    @NonNull
    public final android.widget.TextView labelText;
    @NonNull
    public final android.view.View lineSelectField;
    @NonNull
    public final android.widget.TextView selectDescription;
    @NonNull
    public final android.widget.LinearLayout selectLayout;

    /**
     * Parameters come in alphabetical order of field name; three are TextView, so passing two of
     * them swapped would compile and bind the wrong text.
     */
    protected WidgetSelectBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView arrow
        , android.widget.TextView description
        , android.widget.TextView labelText
        , android.view.View lineSelectField
        , android.widget.TextView selectDescription
        , android.widget.LinearLayout selectLayout
    ) {
        // Each view field is final and is assigned only here.
        super(_bindingComponent, _root, _localFieldCount);
        this.arrow = arrow;
        this.description = description;
        this.labelText = labelText;
        this.lineSelectField = lineSelectField;
        this.selectDescription = selectDescription;
        this.selectLayout = selectLayout;
    }

    @NonNull
    public static WidgetSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static WidgetSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the field is added to root; with false, root only lends its
        // layout parameters.
        return ViewDataBinding.<WidgetSelectBinding>inflateInternal(inflater, R.layout.widget_select, root, attachToRoot, component);
    }
    @NonNull
    public static WidgetSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static WidgetSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null root and false leave the field detached, without a parent's layout parameters.
        return ViewDataBinding.<WidgetSelectBinding>inflateInternal(inflater, R.layout.widget_select, null, false, component);
    }
    public static WidgetSelectBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static WidgetSelectBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the view having been inflated from widget_select.
        return (WidgetSelectBinding)bind(component, view, R.layout.widget_select);
    }
}
