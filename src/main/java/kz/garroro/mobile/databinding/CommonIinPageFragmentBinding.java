/*
 * Abstract binding for the common_iin_page_fragment layout that gives callers its button and
 * masked text field as public final views. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with this layout id, and every bind overload wraps a view that
 * is already inflated. In both cases the data binding runtime picks the concrete subclass, which
 * fills the fields through the protected constructor. The overloads without a component pass
 * DataBindingUtil's default component.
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
 * Page asking for the IIN, typed or scanned from an ID card.
 */
public abstract class CommonIinPageFragmentBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button buttonIin;
    @NonNull
    public final kz.garroro.mobile.view.fields.MaskedEditTextField iinTextField;

    /**
     * Only the generated subclass calls this, after locating both views; the fields never change
     * afterwards.
     */
    protected CommonIinPageFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button buttonIin
        , kz.garroro.mobile.view.fields.MaskedEditTextField iinTextField
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonIin = buttonIin;
        this.iinTextField = iinTextField;
    }

    @NonNull
    public static CommonIinPageFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout params for the new root view; with
        // true, the view is also added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CommonIinPageFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<CommonIinPageFragmentBinding>inflateInternal(inflater, R.layout.common_iin_page_fragment, root, attachToRoot, component);
    }
    @NonNull
    public static CommonIinPageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CommonIinPageFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent the inflater has nothing to build layout params from, so the caller
        // must supply them when adding the view.
        return ViewDataBinding.<CommonIinPageFragmentBinding>inflateInternal(inflater, R.layout.common_iin_page_fragment, null, false, component);
    }
    public static CommonIinPageFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CommonIinPageFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        return (CommonIinPageFragmentBinding)bind(component, view, R.layout.common_iin_page_fragment);
    }
}
