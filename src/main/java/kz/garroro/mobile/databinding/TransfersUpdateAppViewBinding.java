/*
 * Declares the views and the two bindable variables, act and obj, for the update-app layout, plus
 * the static entry points that create a binding for it. The inflate overloads that take no
 * component pass the default data binding component to the deprecated overloads, which inflate
 * transfers_update_app_view through ViewDataBinding.inflateInternal. bind attaches a binding to an
 * already inflated view of that layout. setAct and setObj are left to subclasses, and the getters
 * just return the stored fields.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.modules.transfers.model.TransfersErrorAct;
import kz.garroro.mobile.modules.transfers.model.TransfersErrorObj;

public abstract class TransfersUpdateAppViewBinding extends ViewDataBinding {
    @NonNull
    public final Button bumpStopErrorButton;
    @NonNull
    public final TextView updateDescription;
    @NonNull
    public final TextView updateTitle;

    @Bindable
    protected TransfersErrorAct mAct;
    @Bindable
    protected TransfersErrorObj mObj;

    /**
     * The subclass passes in the views already located and cast, and _localFieldCount goes
     * straight to ViewDataBinding.
     */
    protected TransfersUpdateAppViewBinding(Object _bindingComponent, View _root, int _localFieldCount, Button bumpStopErrorButton,
                                TextView updateDescription, TextView updateTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bumpStopErrorButton = bumpStopErrorButton;
        this.updateDescription = updateDescription;
        this.updateTitle = updateTitle;
    }

    public abstract void setAct(@Nullable TransfersErrorAct act);

    public abstract void setObj(@Nullable TransfersErrorObj obj);

    public TransfersErrorAct getAct() {
        return mAct;
    }

    public TransfersErrorObj getObj() {
        return mObj;
    }

    @NonNull
    public static TransfersUpdateAppViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for the component-taking overload below, which inflates with no parent and
        // with attachToRoot set to false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TransfersUpdateAppViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument overload, with the default component filled in.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TransfersUpdateAppViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Casts the result of inflateInternal, which inflates R.layout.transfers_update_app_view
        // and returns its binding.
        return (TransfersUpdateAppViewBinding)ViewDataBinding.<TransfersUpdateAppViewBinding>inflateInternal(inflater, R.layout.transfers_update_app_view, root, attachToRoot, component);
    }
    @NonNull
    @Deprecated
    public static TransfersUpdateAppViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (TransfersUpdateAppViewBinding)ViewDataBinding.<TransfersUpdateAppViewBinding>inflateInternal(inflater, R.layout.transfers_update_app_view, null, false, component);
    }
    public static TransfersUpdateAppViewBinding bind(@NonNull View view) {
        // Uses the default component and otherwise behaves like the overload below.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static TransfersUpdateAppViewBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id is passed so that the binding is created for this layout's view.
        return (TransfersUpdateAppViewBinding)bind(component, view, R.layout.transfers_update_app_view);
    }
}
