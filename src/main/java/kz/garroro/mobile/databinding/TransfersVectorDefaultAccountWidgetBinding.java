/*
 * Holds the four views of the vector default account widget and its one bindable variable, act,
 * along with static entry points that create the binding. Calls without a component pass the
 * default data binding component on. The deprecated component overloads inflate
 * transfers_vector_default_account_widget through ViewDataBinding.inflateInternal, while bind
 * wraps an already inflated view of that layout. setAct is left to subclasses, and getAct returns
 * the stored mAct.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.modules.transfers.process.views.bindings.VectorAccountAct;

public abstract class TransfersVectorDefaultAccountWidgetBinding extends ViewDataBinding {
    @NonNull
    public final TextView error;
    @NonNull
    public final ImageView menuIcon;
    @NonNull
    public final TextView sourceTarget;
    @NonNull
    public final ConstraintLayout sourceTargetForm;

    @Bindable
    protected VectorAccountAct mAct;

    /**
     * Subclasses pass in the views already found and cast; the fields are final and are set only
     * here.
     */
    protected TransfersVectorDefaultAccountWidgetBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView error,
                                ImageView menuIcon, TextView sourceTarget, ConstraintLayout sourceTargetForm) {
        super(_bindingComponent, _root, _localFieldCount);
        this.error = error;
        this.menuIcon = menuIcon;
        this.sourceTarget = sourceTarget;
        this.sourceTargetForm = sourceTargetForm;
    }

    public abstract void setAct(@Nullable VectorAccountAct act);

    public VectorAccountAct getAct() {
        return mAct;
    }

    @NonNull
    public static TransfersVectorDefaultAccountWidgetBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and with attachToRoot set to false, through the component
        // overload below.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TransfersVectorDefaultAccountWidgetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument overload, with the default component filled in.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TransfersVectorDefaultAccountWidgetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (TransfersVectorDefaultAccountWidgetBinding)ViewDataBinding.<TransfersVectorDefaultAccountWidgetBinding>inflateInternal(inflater, R.layout.transfers_vector_default_account_widget, root, attachToRoot, component);
    }
    @NonNull
    @Deprecated
    public static TransfersVectorDefaultAccountWidgetBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (TransfersVectorDefaultAccountWidgetBinding)ViewDataBinding.<TransfersVectorDefaultAccountWidgetBinding>inflateInternal(inflater, R.layout.transfers_vector_default_account_widget, null, false, component);
    }
    public static TransfersVectorDefaultAccountWidgetBinding bind(@NonNull View view) {
        // Uses the default component and otherwise behaves like the overload below.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static TransfersVectorDefaultAccountWidgetBinding bind(@NonNull View view, @Nullable Object component) {
        // Hands the layout id to ViewDataBinding.bind so that the binding matches this layout's
        // view.
        return (TransfersVectorDefaultAccountWidgetBinding)bind(component, view, R.layout.transfers_vector_default_account_widget);
    }
}
