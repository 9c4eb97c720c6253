/*
 * Ties one ticket row of the widget_ticket_select_item layout to a TicketObj, which supplies its
 * texts, and to a TicketAct, which handles the plus and minus buttons. The abstract setters are
 * implemented by the subclass: each stores its value, marks it dirty and schedules a rebind, while
 * the getters return the stored fields. Clicks do nothing while either value is null, so both
 * should be set before the row is shown. The inflate and bind overloads all use the
 * widget_ticket_select_item resource.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.modules.payments.process.view.TicketAct;
import kz.garroro.mobile.modules.payments.process.view.TicketObj;

/**
 * Databinding
 */
@SuppressWarnings("unused")
public abstract class WidgetTicketSelectItemBinding extends ViewDataBinding {
    /**
     * Filled from the bound TicketObj when the row rebinds; text set here directly is overwritten
     * on the next pass caused by a new obj or a full invalidation.
     */
    @NonNull
    public final TextView amount;
    @NonNull
    public final TextView countTicket;
    @NonNull
    public final TextView description;
    /**
     * Receives the ticket's label, read through the obj's ticket, or null when either is null.
     */
    @NonNull
    public final TextView label;
    /**
     * The subclass installs click listeners on minus and plus that forward to the bound TicketAct.
     */
    @NonNull
    public final ImageView minus;
    @NonNull
    public final ImageView plus;
    /**
     * Read at click time, not at bind time, so replacing the act affects the next click without
     * any view update.
     */
    @Bindable
    protected TicketAct mAct;
    /**
     * Supplies the four texts, and its ticket is passed to the act on each click.
     */
    @Bindable
    protected TicketObj mObj;

    /**
     * _localFieldCount is the number of observable fields tracked; the subclass passes 0.
     */
    protected WidgetTicketSelectItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView amount, TextView countTicket, TextView description, TextView label, ImageView minus, ImageView plus) {
        super(_bindingComponent, _root, _localFieldCount);
        this.amount = amount;
        this.countTicket = countTicket;
        this.description = description;
        this.label = label;
        this.minus = minus;
        this.plus = plus;
    }

    /**
     * Set the act before the user can tap plus or minus, or those taps are ignored.
     */
    public abstract void setAct(@Nullable TicketAct act);

    public TicketAct getAct() {
        return mAct;
    }

    /**
     * A new obj refreshes the text views on the next rebind, and later clicks send its ticket.
     */
    public abstract void setObj(@Nullable TicketObj obj);

    public TicketObj getObj() {
        return mObj;
    }

    @NonNull
    public static WidgetTicketSelectItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, so callers need not pass one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static WidgetTicketSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static WidgetTicketSelectItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true, the row is added to root immediately; in a list adapter, pass
        // false and let the list attach it.
        return ViewDataBinding.inflateInternal(inflater, R.layout.widget_ticket_select_item, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static WidgetTicketSelectItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so layout parameters from a container are not applied until the
        // caller attaches getRoot().
        return ViewDataBinding.inflateInternal(inflater, R.layout.widget_ticket_select_item, null, false, component);
    }

    @NonNull
    public static WidgetTicketSelectItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static WidgetTicketSelectItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an already inflated row view; the layout id decides the binding type the cast
        // receives.
        return (WidgetTicketSelectItemBinding) bind(component, view, R.layout.widget_ticket_select_item);
    }
}
