/*
 * Declares the view references and the bindable act for the history filter screen. Its layout
 * holds five period check boxes (week, month, quarter, half year, year) and a custom-period check
 * box with its label, text and arrow image. Every static inflate and bind method resolves to the
 * transfers_main_history_filter_fragment layout, and the overloads without a component pass
 * DataBindingUtil's default component. A subclass supplies setAct.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.modules.transfers.main.steps.calendar.bindings.HistoryFilterFragmentAct;

public abstract class TransfersMainHistoryFilterFragmentBinding extends ViewDataBinding {
    @NonNull
    public final CheckBox halfYearCheck;
    @NonNull
    public final CheckBox monthCheck;
    @NonNull
    public final ImageView periodArrowImage;
    @NonNull
    public final CheckBox periodCheck;
    @NonNull
    public final TextView periodLabel;
    @NonNull
    public final TextView periodText;
    @NonNull
    public final CheckBox quarterCheck;
    @NonNull
    public final CheckBox weekCheck;
    @NonNull
    public final CheckBox yearCheck;
    /**
     * Holds the current act. Only a subclass setAct assigns it, and getAct returns it unchanged,
     * which is null when none has been set.
     */
    @Bindable
    protected HistoryFilterFragmentAct mAct;

    protected TransfersMainHistoryFilterFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CheckBox halfYearCheck, CheckBox monthCheck, ImageView periodArrowImage, CheckBox periodCheck
        , TextView periodLabel, TextView periodText, CheckBox quarterCheck, CheckBox weekCheck
        , CheckBox yearCheck) {
        // _localFieldCount tells the base class how many observable fields the subclass watches.
        super(_bindingComponent, _root, _localFieldCount);
        this.halfYearCheck = halfYearCheck;
        this.monthCheck = monthCheck;
        this.periodArrowImage = periodArrowImage;
        this.periodCheck = periodCheck;
        this.periodLabel = periodLabel;
        this.periodText = periodText;
        this.quarterCheck = quarterCheck;
        this.weekCheck = weekCheck;
        this.yearCheck = yearCheck;
    }
    /**
     * In TransfersMainHistoryFilterFragmentBindingImpl this method stores the act, marks it dirty,
     * notifies property id 1 and requests a rebind.
     */
    public abstract void setAct(@Nullable HistoryFilterFragmentAct act);
    @Nullable
    public HistoryFilterFragmentAct getAct() {
        return mAct;
    }

    @NonNull
    public static TransfersMainHistoryFilterFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TransfersMainHistoryFilterFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TransfersMainHistoryFilterFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // view itself.
        return (TransfersMainHistoryFilterFragmentBinding)ViewDataBinding.inflateInternal(inflater, kz.garroro.mobile.R.layout.transfers_main_history_filter_fragment, null, false, bindingComponent);
    }
    @NonNull
    @Deprecated
    public static TransfersMainHistoryFilterFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // With attachToRoot true, the inflated views are added to root; with false, root only
        // supplies layout parameters.
        return (TransfersMainHistoryFilterFragmentBinding)ViewDataBinding.inflateInternal(inflater, kz.garroro.mobile.R.layout.transfers_main_history_filter_fragment, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static TransfersMainHistoryFilterFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    // bindingComponent is a DataBindingComponent or null
    @NonNull
    @Deprecated
    public static TransfersMainHistoryFilterFragmentBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Binds a view that was already inflated from this layout instead of inflating a new one,
        // and the cast assumes the view came from this layout.
        return (TransfersMainHistoryFilterFragmentBinding)bind(bindingComponent, view, kz.garroro.mobile.R.layout.transfers_main_history_filter_fragment);
    }
}
