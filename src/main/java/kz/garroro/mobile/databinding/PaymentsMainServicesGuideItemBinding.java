/*
 * Binding for the payments guide list item, which holds one ServiceItem and links it to the views
 * of the payments_main_services_guide_item layout. The static bind and inflate methods all resolve
 * to the base ViewDataBinding helpers with that fixed layout id, and the cast to this type relies
 * on that layout being mapped to a subclass of this class. The subclass implements setObj, which
 * stores the item in mObj and schedules a rebind, and getObj reads it back.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.modules.payments.main.model.ServiceItem;

public abstract class PaymentsMainServicesGuideItemBinding extends ViewDataBinding {

    /**
     * Current item shown by the layout; it stays null until setObj is called, and subclasses read
     * it when they rebind.
     */
    @Bindable
    protected ServiceItem mObj;

    protected PaymentsMainServicesGuideItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * Uses the default component registered with DataBindingUtil; that component may be null if
     * none was ever set.
     */
    public static PaymentsMainServicesGuideItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PaymentsMainServicesGuideItemBinding bind(View view, Object bindingComponent) {
        // Throws a ClassCastException if the view's layout maps to a binding of another type.
        return (PaymentsMainServicesGuideItemBinding)bind(bindingComponent, view, R.layout.payments_main_services_guide_item);
    }

    public static PaymentsMainServicesGuideItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With attachToRoot false, root only supplies layout params and the returned root view is not
     * added to it.
     */
    public static PaymentsMainServicesGuideItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PaymentsMainServicesGuideItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (PaymentsMainServicesGuideItemBinding)inflateInternal(inflater, R.layout.payments_main_services_guide_item, root, attachToRoot, bindingComponent);
    }
    @Deprecated
    public static PaymentsMainServicesGuideItemBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // Passes a null parent, so the inflated root gets no layout params from a container.
        return (PaymentsMainServicesGuideItemBinding)inflateInternal(inflater, R.layout.payments_main_services_guide_item, null, false, bindingComponent);
    }

    /**
     * Subclasses must store the item and mark it dirty, so the views pick it up on the next
     * binding pass.
     */
    public abstract void setObj(@Nullable ServiceItem Obj);
    @Nullable
    public ServiceItem getObj() {
        return mObj;
    }
}
