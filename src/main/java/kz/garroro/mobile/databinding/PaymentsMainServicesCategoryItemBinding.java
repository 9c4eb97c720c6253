/*
 * Typed handle for the payments_main_services_category_item layout: description and title
 * TextViews, an IconView, and two bindable variables, a ServiceItemAct for taps and a ServiceItem
 * for content. The subclass implements both setters, fills the views from the item, and on a tap
 * passes the current item to the act. Static inflate and bind overloads resolve through the
 * library with this layout id.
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
 * Category row of the payments catalogue; a tap opens the category.
 */
public abstract class PaymentsMainServicesCategoryItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView categoryItemDescription;
    @NonNull
    public final kz.garroro.mobile.view.widgets.IconView categoryItemIcon;
    @NonNull
    public final android.widget.TextView categoryItemTitle;

    /**
     * Receives onBindingItemSelected when the row is tapped. While it is null, taps do nothing.
     */
    @Bindable
    protected kz.garroro.mobile.modules.payments.main.view.services.ServiceItemAct mAct;

    /**
     * Source of the title, icon URL and description. Null leaves them null and hides the
     * description.
     */
    @Bindable
    protected kz.garroro.mobile.modules.payments.main.model.ServiceItem mObj;

    /**
     * Subclasses pass the views in description, icon, title order, matching slots 1 to 3.
     */
    protected PaymentsMainServicesCategoryItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView categoryItemDescription
        , kz.garroro.mobile.view.widgets.IconView categoryItemIcon
        , android.widget.TextView categoryItemTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.categoryItemDescription = categoryItemDescription;
        this.categoryItemIcon = categoryItemIcon;
        this.categoryItemTitle = categoryItemTitle;
    }

    /**
     * Changing the act rewrites no view, because the tap handler reads it when fired.
     */
    public abstract void setAct(@Nullable kz.garroro.mobile.modules.payments.main.view.services.ServiceItemAct act);

    @Nullable
    public kz.garroro.mobile.modules.payments.main.view.services.ServiceItemAct getAct() {
        return mAct;
    }

    /**
     * Setting the item triggers a pass that rewrites the title, icon and description.
     */
    public abstract void setObj(@Nullable kz.garroro.mobile.modules.payments.main.model.ServiceItem obj);

    @Nullable
    public kz.garroro.mobile.modules.payments.main.model.ServiceItem getObj() {
        // Returns the stored item without reading any view.
        return mObj;
    }

    @NonNull
    public static PaymentsMainServicesCategoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, and root and attachToRoot reach the inflater unchanged.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PaymentsMainServicesCategoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<PaymentsMainServicesCategoryItemBinding>inflateInternal(inflater, R.layout.payments_main_services_category_item, root, attachToRoot, component);
    }
    @NonNull
    public static PaymentsMainServicesCategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, giving a detached tree.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PaymentsMainServicesCategoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<PaymentsMainServicesCategoryItemBinding>inflateInternal(inflater, R.layout.payments_main_services_category_item, null, false, component);
    }
    public static PaymentsMainServicesCategoryItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PaymentsMainServicesCategoryItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The lookup result is cast to this type, so view should be the root of this layout.
        return (PaymentsMainServicesCategoryItemBinding)bind(component, view, R.layout.payments_main_services_category_item);
    }
}
