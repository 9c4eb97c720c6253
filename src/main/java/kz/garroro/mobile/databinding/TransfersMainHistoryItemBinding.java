/*
 * Declares the view references and the two bindable variables for one transfer history item: a
 * TransferHistoryItemAct for actions and a HistoryItemObj for the data shown. The views are the
 * amount, converted amount, description, an IconView, the message, source and target
 * FormatTextViews, the transfer status text and three Space views. Callers build the binding with
 * inflate or bind, which all resolve to the transfers_main_history_item layout. A subclass
 * implements setAct and setObj.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.modules.transfers.main.views.bindings.HistoryItemObj;
import kz.garroro.mobile.modules.transfers.main.views.bindings.TransferHistoryItemAct;
import kz.garroro.mobile.view.widgets.FormatTextView;
import kz.garroro.mobile.view.widgets.IconView;

public abstract class TransfersMainHistoryItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView amount;
    @NonNull
    public final TextView amountConverted;
    @NonNull
    public final TextView description;
    @NonNull
    public final IconView icon;
    @NonNull
    public final TextView message;
    @NonNull
    public final FormatTextView source;
    @NonNull
    public final Space space;
    @NonNull
    public final Space space1;
    @NonNull
    public final Space spaceHorizontal;
    @NonNull
    public final FormatTextView target;
    @NonNull
    public final TextView transferStatus;
    /**
     * mAct and mObj are assigned only through the subclass setters, and the getters return them
     * unchanged, null until set.
     */
    @Bindable
    protected TransferHistoryItemAct mAct;
    @Bindable
    protected HistoryItemObj mObj;

    /**
     * Each view reference is final and assigned once here, so a binding stays tied to the views it
     * was built with.
     */
    protected TransfersMainHistoryItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView amount, TextView amountConverted, TextView description, IconView icon
        , TextView message, FormatTextView source, Space space, Space space1
        , Space spaceHorizontal, FormatTextView target, TextView transferStatus) {
        super(_bindingComponent, _root, _localFieldCount);
        this.amount = amount;
        this.amountConverted = amountConverted;
        this.description = description;
        this.icon = icon;
        this.message = message;
        this.source = source;
        this.space = space;
        this.space1 = space1;
        this.spaceHorizontal = spaceHorizontal;
        this.target = target;
        this.transferStatus = transferStatus;
    }
    /**
     * The setters are left to a subclass, while the getters below simply return the stored fields.
     */
    public abstract void setAct(@Nullable TransferHistoryItemAct act);
    @Nullable
    public TransferHistoryItemAct getAct() {
        return mAct;
    }

    public abstract void setObj(@Nullable HistoryItemObj obj);
    @Nullable
    public HistoryItemObj getObj() {
        return mObj;
    }

    @NonNull
    public static TransfersMainHistoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes DataBindingUtil's default component, which is null unless one has been set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TransfersMainHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TransfersMainHistoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // to a view hierarchy.
        return (TransfersMainHistoryItemBinding)ViewDataBinding.inflateInternal(inflater, kz.garroro.mobile.R.layout.transfers_main_history_item, null, false, bindingComponent);
    }
    @NonNull
    @Deprecated
    public static TransfersMainHistoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // With attachToRoot false, root only supplies layout parameters to the inflated view.
        return (TransfersMainHistoryItemBinding)ViewDataBinding.inflateInternal(inflater, kz.garroro.mobile.R.layout.transfers_main_history_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static TransfersMainHistoryItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    // bindingComponent is a DataBindingComponent or null
    @NonNull
    @Deprecated
    public static TransfersMainHistoryItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Binds a view that was already inflated from the history item layout, and the cast
        // assumes the view came from that layout.
        return (TransfersMainHistoryItemBinding)bind(bindingComponent, view, kz.garroro.mobile.R.layout.transfers_main_history_item);
    }
}
