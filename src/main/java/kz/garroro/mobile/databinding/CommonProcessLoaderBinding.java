/*
 * Gives typed entry points for the common_process_loader layout. Each overload without a component
 * argument fetches DataBindingUtil's default component and passes it to the deprecated overload
 * that takes one. That overload hands the layout id to ViewDataBinding to inflate or bind, and the
 * concrete binding comes back typed as this abstract class.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;

/**
 * Binding for the progress row layout. It has no variables and no named views, only the inflate and
 * bind entry points.
 */
public abstract class CommonProcessLoaderBinding extends ViewDataBinding {
    @NonNull
    public static CommonProcessLoaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // root and attachToRoot go through unchanged; with attachToRoot false and a non-null root,
        // root only supplies layout parameters.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CommonProcessLoaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<CommonProcessLoaderBinding>inflateInternal(inflater, R.layout.common_process_loader, root, attachToRoot, component);
    }
    @NonNull
    public static CommonProcessLoaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CommonProcessLoaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the returned root view is detached and the caller must add it to
        // a container.
        return ViewDataBinding.<CommonProcessLoaderBinding>inflateInternal(inflater, R.layout.common_process_loader, null, false, component);
    }
    public static CommonProcessLoaderBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CommonProcessLoaderBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of common_process_loader for this cast to
        // hold.
        return (CommonProcessLoaderBinding)bind(component, view, R.layout.common_process_loader);
    }
    protected CommonProcessLoaderBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        // _localFieldCount is how many observable fields the base class tracks; the concrete
        // binding passes 0.
        super(_bindingComponent, _root, _localFieldCount
            );
    }
}
