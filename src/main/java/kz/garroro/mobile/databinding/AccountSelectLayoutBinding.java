/*
 * Gives typed access to the views of account_select_layout and offers ways to get a binding for
 * it. The inflate overloads without a component fill in the default binding component and call the
 * deprecated overloads, which inflate the layout resource through ViewDataBinding.inflateInternal.
 * bind attaches to a view already inflated from this layout. The constructor only stores the two
 * view references that a subclass passes in.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;

/**
 * Binding for account_select_layout: the account list and the cancel row under it; no variables.
 */
public abstract class AccountSelectLayoutBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor and final, so it points at the same view for the binding's
   * lifetime.
   */
  @NonNull
  public final TextView cancelTextView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * _localFieldCount goes straight to ViewDataBinding; the views must be passed in this order.
   */
  protected AccountSelectLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cancelTextView, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelTextView = cancelTextView;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static AccountSelectLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // e.g. inflate(inflater, parent, false) uses the default component and leaves the view
    // unattached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AccountSelectLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AccountSelectLayoutBinding>inflateInternal(inflater, R.layout.account_select_layout, root, attachToRoot, component);
  }

  @NonNull
  public static AccountSelectLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AccountSelectLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent here, so the view is inflated unattached.
    return ViewDataBinding.<AccountSelectLayoutBinding>inflateInternal(inflater, R.layout.account_select_layout, null, false, component);
  }

  public static AccountSelectLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AccountSelectLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast, so the view must come from account_select_layout.
    return (AccountSelectLayoutBinding)bind(component, view, R.layout.account_select_layout);
  }
}
