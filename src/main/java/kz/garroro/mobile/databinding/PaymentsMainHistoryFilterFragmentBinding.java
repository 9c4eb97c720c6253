/*
 * Declares the typed access to the history filter fragment layout: six checkboxes, a period label
 * and text, an arrow image, and the bindable HistoryFilterFragmentAct. Subclasses provide setAct
 * and decide how it triggers a rebind. The static inflate and bind methods tie this type to the
 * payments_main_history_filter_fragment layout. The short forms pass DataBindingUtil's default
 * component to the deprecated long forms, which do the actual inflating or binding.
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

import kz.garroro.mobile.modules.payments.main.view.history.HistoryFilterFragmentAct;

/**
 * Abstract, so callers get a concrete binding only through inflate or bind, which build the class
 * registered for this layout.
 */
public abstract class PaymentsMainHistoryFilterFragmentBinding extends ViewDataBinding {

    public final android.widget.CheckBox halfYearCheck;
    public final android.widget.CheckBox monthCheck;
    public final android.widget.ImageView periodArrowImage;
    public final android.widget.CheckBox periodCheck;
    public final android.widget.TextView periodLabel;
    public final android.widget.TextView periodText;
    public final android.widget.CheckBox quarterCheck;
    public final android.widget.CheckBox weekCheck;
    public final android.widget.CheckBox yearCheck;
    @Bindable
    protected HistoryFilterFragmentAct mAct;
    /**
     * The views arrive already found by the subclass, which picks each one out of its bindings
     * array by slot number.
     */
    protected PaymentsMainHistoryFilterFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.CheckBox halfYearCheck
        , android.widget.CheckBox monthCheck
        , android.widget.ImageView periodArrowImage
        , android.widget.CheckBox periodCheck
        , android.widget.TextView periodLabel
        , android.widget.TextView periodText
        , android.widget.CheckBox quarterCheck
        , android.widget.CheckBox weekCheck
        , android.widget.CheckBox yearCheck
    ) {
        // _localFieldCount tells the base class how many observable fields to track for change
        // callbacks.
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
     * Abstract so that the implementation can set its own dirty bit and request a rebind after
     * storing the act.
     */
    public abstract void setAct(@Nullable HistoryFilterFragmentAct Act);
    @Nullable
    public HistoryFilterFragmentAct getAct() {
        return mAct;
    }

    @NonNull
    public static PaymentsMainHistoryFilterFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // root and attachToRoot follow LayoutInflater: the parent supplies layout params, and the
        // view is added to it only when attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PaymentsMainHistoryFilterFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PaymentsMainHistoryFilterFragmentBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PaymentsMainHistoryFilterFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout resource and creates the binding for it; the type
        // argument fixes the returned class.
        return ViewDataBinding.<PaymentsMainHistoryFilterFragmentBinding>inflateInternal(inflater, kz.garroro.mobile.R.layout.payments_main_history_filter_fragment, root, attachToRoot, component);
    }
    @NonNull
    @Deprecated
    public static PaymentsMainHistoryFilterFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must add the root view to a
        // container itself.
        return ViewDataBinding.<PaymentsMainHistoryFilterFragmentBinding>inflateInternal(inflater, kz.garroro.mobile.R.layout.payments_main_history_filter_fragment, null, false, component);
    }
    @NonNull
    @Deprecated
    public static PaymentsMainHistoryFilterFragmentBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // Binds a view that is already inflated instead of inflating a new one. The layout id
        // tells the lookup which binding class to build.
        return (PaymentsMainHistoryFilterFragmentBinding)bind(component, view, kz.garroro.mobile.R.layout.payments_main_history_filter_fragment);
    }
}
