/*
 * Holds direct references to the views of the widget_ticket_select layout. No variables are
 * declared, so callers set text, visibility and listeners on these fields themselves. The static
 * inflate and bind overloads all resolve to the widget_ticket_select resource through
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind. When a caller gives no component,
 * DataBindingUtil's default is used.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;

/**
 * Databinding
 */
@SuppressWarnings("unused")
public abstract class WidgetTicketSelectBinding extends ViewDataBinding {
    /**
     * Arrow image; the subclass finds it through its view id rather than a binding tag.
     */
    @NonNull
    public final ImageView arrow;
    @NonNull
    public final TextView labelText;
    /**
     * Typed only as View, so code using it is limited to plain View methods such as visibility and
     * background.
     */
    @NonNull
    public final View lineTicketField;
    /**
     * Receives no data from the binding; callers set its text directly, and no rebind will
     * overwrite it.
     */
    @NonNull
    public final TextView ticketDescription;
    @NonNull
    public final LinearLayout ticketLayout;

    /**
     * Every view is marked NonNull, so the subclass must find all five in the mapped views before
     * calling this.
     */
    protected WidgetTicketSelectBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView arrow, TextView labelText, View lineTicketField, TextView ticketDescription, LinearLayout ticketLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.arrow = arrow;
        this.labelText = labelText;
        this.lineTicketField = lineTicketField;
        this.ticketDescription = ticketDescription;
        this.ticketLayout = ticketLayout;
    }

    @NonNull
    public static WidgetTicketSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, so the caller does not need its own DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static WidgetTicketSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static WidgetTicketSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true, the inflated view is added to root right away; with false, root
        // only supplies the layout parameters.
        return ViewDataBinding.inflateInternal(inflater, R.layout.widget_ticket_select, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static WidgetTicketSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the caller must attach getRoot() itself.
        return ViewDataBinding.inflateInternal(inflater, R.layout.widget_ticket_select, null, false, component);
    }

    @NonNull
    public static WidgetTicketSelectBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static WidgetTicketSelectBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an already inflated view; the layout id decides which binding type the cast
        // receives.
        return (WidgetTicketSelectBinding) bind(component, view, R.layout.widget_ticket_select);
    }
}
