/*
 * Exposes the five views of widget_common_debt as final fields and provides the inflate and bind
 * factories for that layout. A subclass finds the views by id and passes them to the protected
 * constructor, which stores each one in the field of the same name. The two-argument and
 * three-argument inflate overloads fill in DataBindingUtil's default component and delegate to the
 * deprecated overloads. Those overloads call inflateInternal with this layout id. bind goes
 * through the library lookup and casts the result.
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
 * Bill row of a payment page: the switch that includes the bill, its amount, its information messages and the link to its details.
 */
public abstract class WidgetCommonDebtBinding extends ViewDataBinding {
    @NonNull
    public final kz.garroro.mobile.modules.payments.process.view.fields.AmountDetailField amountField;
    @NonNull
    public final android.widget.LinearLayout billDetails;
    @NonNull
    public final kz.garroro.mobile.modules.payments.process.view.fields.SwitchField commonDebtSwitch;
    @NonNull
    public final kz.garroro.mobile.modules.payments.process.view.DetailedInfoTextView detailedInfo;
    @NonNull
    public final kz.garroro.mobile.modules.payments.process.view.fields.DescriptionButton repayView;

    /**
     * Parameters come in alphabetical order of the field names. Subclasses must keep that order,
     * since two views of the same type could otherwise be swapped silently.
     */
    protected WidgetCommonDebtBinding(Object _bindingComponent, View _root, int _localFieldCount
        , kz.garroro.mobile.modules.payments.process.view.fields.AmountDetailField amountField
        , android.widget.LinearLayout billDetails
        , kz.garroro.mobile.modules.payments.process.view.fields.SwitchField commonDebtSwitch
        , kz.garroro.mobile.modules.payments.process.view.DetailedInfoTextView detailedInfo
        , kz.garroro.mobile.modules.payments.process.view.fields.DescriptionButton repayView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.amountField = amountField;
        this.billDetails = billDetails;
        this.commonDebtSwitch = commonDebtSwitch;
        this.detailedInfo = detailedInfo;
        this.repayView = repayView;
    }

    @NonNull
    public static WidgetCommonDebtBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated layout is added to root. Otherwise root only
        // supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static WidgetCommonDebtBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<WidgetCommonDebtBinding>inflateInternal(inflater, R.layout.widget_common_debt, root, attachToRoot, component);
    }
    @NonNull
    public static WidgetCommonDebtBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as passing a null root and attachToRoot false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static WidgetCommonDebtBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent. The caller must add the returned root itself.
        return ViewDataBinding.<WidgetCommonDebtBinding>inflateInternal(inflater, R.layout.widget_common_debt, null, false, component);
    }
    public static WidgetCommonDebtBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static WidgetCommonDebtBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of widget_common_debt for the cast to succeed.
        return (WidgetCommonDebtBinding)bind(component, view, R.layout.widget_common_debt);
    }
}
