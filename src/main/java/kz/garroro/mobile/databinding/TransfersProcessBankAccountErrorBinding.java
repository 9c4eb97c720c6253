/*
 * Abstract base for the bank account error layout. It holds one bindable action, mAct, which the
 * subclass's setAct stores and its click handler reads. getAct returns whatever was last set, or
 * null before any call. The static inflate and bind methods load
 * transfers_process_bank_account_error, and the shorter overloads pass DataBindingUtil's default
 * component.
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
import kz.garroro.mobile.modules.transfers.process.views.bindings.BankAccountErrorAct;

/**
 * Base type for the row shown when the bank accounts could not be loaded; act reloads them.
 */
public abstract class TransfersProcessBankAccountErrorBinding extends ViewDataBinding {
    @Bindable
    protected BankAccountErrorAct mAct;

    protected TransfersProcessBankAccountErrorBinding(Object _bindingComponent, View _root,
            int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * Abstract, so the subclass can mark its dirty flag and request a rebind as well as store the
     * value.
     */
    public abstract void setAct(@Nullable BankAccountErrorAct act);

    public BankAccountErrorAct getAct() {
        return mAct;
    }

    @NonNull
    public static TransfersProcessBankAccountErrorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TransfersProcessBankAccountErrorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout params for the inflated view.
        return ViewDataBinding.<TransfersProcessBankAccountErrorBinding>inflateInternal(inflater, R.layout.transfers_process_bank_account_error, root, attachToRoot, component);
    }

    public static TransfersProcessBankAccountErrorBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TransfersProcessBankAccountErrorBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast holds only for the root view of transfers_process_bank_account_error.
        return (TransfersProcessBankAccountErrorBinding)bind(component, view, R.layout.transfers_process_bank_account_error);
    }
}
