/*
 * Declares the binding for the app-update view: a retry button, a title and a description, plus
 * the act and obj values that a subclass binds into them. The inflate and bind factories resolve
 * R.layout.publicservices_update_app_view through ViewDataBinding, and the overloads without a
 * component delegate to those taking DataBindingUtil.getDefaultComponent(). The setters are
 * abstract, so the concrete subclass decides how a new value reaches the views.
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
import kz.garroro.mobile.modules.publicservices.model.PublicServicesErrorAct;
import kz.garroro.mobile.modules.publicservices.model.PublicServicesErrorObj;

public abstract class PublicservicesUpdateAppViewBinding extends ViewDataBinding {

    @NonNull
    public final Button bumpStopErrorButton;

    @NonNull
    public final TextView updateDescription;

    @NonNull
    public final TextView updateTitle;

    @Bindable
    protected PublicServicesErrorAct mAct;

    @Bindable
    protected PublicServicesErrorObj mObj;

    /**
     * _localFieldCount is the number of observable fields the subclass tracks; the view references
     * are stored in final fields and cannot change afterwards.
     */
    protected PublicservicesUpdateAppViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button bumpStopErrorButton, TextView updateDescription, TextView updateTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bumpStopErrorButton = bumpStopErrorButton;
        this.updateDescription = updateDescription;
        this.updateTitle = updateTitle;
    }

    public abstract void setAct(@Nullable PublicServicesErrorAct Act);

    @Nullable
    public PublicServicesErrorAct getAct() {
        return mAct;
    }

    public abstract void setObj(@Nullable PublicServicesErrorObj Obj);

    @Nullable
    public PublicServicesErrorObj getObj() {
        return mObj;
    }

    @NonNull
    public static PublicservicesUpdateAppViewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // The component-free overloads only add the default component, so all inflation goes
        // through the deprecated overloads below.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PublicservicesUpdateAppViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PublicservicesUpdateAppViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PublicservicesUpdateAppViewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and returns its binding; with a null root and
        // attachToRoot false, as in the two-argument overload, the view is left unattached.
        return ViewDataBinding.<PublicservicesUpdateAppViewBinding>inflateInternal(inflater, R.layout.publicservices_update_app_view, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static PublicservicesUpdateAppViewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<PublicservicesUpdateAppViewBinding>inflateInternal(inflater, R.layout.publicservices_update_app_view, null, false, component);
    }

    @NonNull
    @Deprecated
    public static PublicservicesUpdateAppViewBinding bind(@NonNull View view, @Nullable Object component) {
        // The result is cast to this type, so the view must come from this layout.
        return (PublicservicesUpdateAppViewBinding)bind(component, view, R.layout.publicservices_update_app_view);
    }
}
