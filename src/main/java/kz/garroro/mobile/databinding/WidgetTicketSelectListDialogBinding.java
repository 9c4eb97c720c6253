/*
 * Holds the views of the widget_ticket_select_list_dialog layout: title, close button, divider,
 * list and next button. No variables are bound, so the caller sets the title, fills the
 * RecyclerView and attaches button listeners directly. The inflate and bind overloads all resolve
 * to the same layout resource, with DataBindingUtil's default component when none is given.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import kz.garroro.mobile.R;

/**
 * Databinding
 */
@SuppressWarnings("unused")
public abstract class WidgetTicketSelectListDialogBinding extends ViewDataBinding {
    /**
     * An image used as the close control; the binding installs no click listener, so the caller
     * must add one.
     */
    @NonNull
    public final ImageView closeButton;
    @NonNull
    public final View divider;
    @NonNull
    public final Button nextButton;
    /**
     * The binding sets no adapter or layout manager here; the caller must provide both before the
     * list can show rows.
     */
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView titleLabel;

    /**
     * All five views are marked NonNull, so the subclass must find each of them by id.
     */
    protected WidgetTicketSelectListDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView closeButton, View divider, Button nextButton, RecyclerView recyclerView, TextView titleLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeButton;
        this.divider = divider;
        this.nextButton = nextButton;
        this.recyclerView = recyclerView;
        this.titleLabel = titleLabel;
    }

    @NonNull
    public static WidgetTicketSelectListDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, so callers need not pass their own.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static WidgetTicketSelectListDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static WidgetTicketSelectListDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout parameters and the caller attaches
        // getRoot() later.
        return ViewDataBinding.inflateInternal(inflater, R.layout.widget_ticket_select_list_dialog, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static WidgetTicketSelectListDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, as is usual when the root view is handed to a dialog.
        return ViewDataBinding.inflateInternal(inflater, R.layout.widget_ticket_select_list_dialog, null, false, component);
    }

    @NonNull
    public static WidgetTicketSelectListDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static WidgetTicketSelectListDialogBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an already inflated dialog view; the layout id decides which binding type the cast
        // receives.
        return (WidgetTicketSelectListDialogBinding) bind(component, view, R.layout.widget_ticket_select_list_dialog);
    }
}
