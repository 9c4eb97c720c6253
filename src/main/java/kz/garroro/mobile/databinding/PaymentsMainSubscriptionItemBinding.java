/*
 * Declares the binding type for the subscription row: an icon, an info text, a menu image and a
 * name frame, along with two bindable variables, a SubscriptionListAct action and a
 * SubscriptionObj, whose setters a subclass supplies. The static inflate and bind entry points all
 * target R.layout.payments_main_subscription_item, and the overloads that take no component fill
 * in DataBindingUtil's default one. The getters return whatever the subclass setters last stored.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.modules.payments.main.view.SubscriptionListAct;
import kz.garroro.mobile.modules.payments.main.view.SubscriptionObj;
import kz.garroro.mobile.view.widgets.IconView;

public abstract class PaymentsMainSubscriptionItemBinding extends ViewDataBinding {
    @NonNull
    public final IconView icon;
    @NonNull
    public final TextView info;
    @NonNull
    public final ImageView menu;
    @NonNull
    public final FrameLayout nameLayout;

    /**
     * Written only by subclass setters, so both fields read as null until set.
     */
    @Bindable
    protected SubscriptionListAct mAct;
    @Bindable
    protected SubscriptionObj mObj;

    /**
     * The four view references are stored exactly as passed and are expected non-null; the local
     * field count goes straight to ViewDataBinding.
     */
    protected PaymentsMainSubscriptionItemBinding(Object _bindingComponent, View _root, int _localFieldCount, IconView icon, TextView info, ImageView menu, FrameLayout nameLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.info = info;
        this.menu = menu;
        this.nameLayout = nameLayout;
    }
    public abstract void setAct(@Nullable SubscriptionListAct act);
    @Nullable
    public SubscriptionListAct getAct() {
        return mAct;
    }

    public abstract void setObj(@Nullable SubscriptionObj obj);
    @Nullable
    public SubscriptionObj getObj() {
        return mObj;
    }

    @NonNull
    public static PaymentsMainSubscriptionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, which may be null, before delegating to the four-argument
        // overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PaymentsMainSubscriptionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and returns its binding; with attachToRoot true the
        // view is also added to root.
        return ViewDataBinding.<PaymentsMainSubscriptionItemBinding>inflateInternal(inflater, R.layout.payments_main_subscription_item, root, attachToRoot, component);
    }
    @NonNull
    public static PaymentsMainSubscriptionItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PaymentsMainSubscriptionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and attachToRoot false: the view stays detached, and parent-based layout
        // params from the XML root are not applied.
        return ViewDataBinding.<PaymentsMainSubscriptionItemBinding>inflateInternal(inflater, R.layout.payments_main_subscription_item, null, false, component);
    }
    public static PaymentsMainSubscriptionItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PaymentsMainSubscriptionItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Resolves the binding for this layout id on an existing view; the cast succeeds only when
        // the view was inflated from this layout.
        return (PaymentsMainSubscriptionItemBinding)bind(component, view, R.layout.payments_main_subscription_item);
    }
}
