/*
 * Declares the view handles for the subscription rename screen: a name field, a save button and
 * the scroll view at the layout's root. It also provides the static factories that inflate or
 * attach that layout. Every factory ends in ViewDataBinding.inflateInternal or bind with this
 * layout's id, filling in the default binding component when none is given, while the concrete
 * subclass does the view lookup.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.view.fields.TextField;

public abstract class TransfersSubscriptionRenameFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextField name;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final ScrollView subscriptionScrollView;

  /**
   * Views are assigned once here and are final, so the same handles stay valid for the life of the
   * binding.
   */
  protected TransfersSubscriptionRenameFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextField name, Button saveButton, ScrollView subscriptionScrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.name = name;
    this.saveButton = saveButton;
    this.subscriptionScrollView = subscriptionScrollView;
  }

  @NonNull
  public static TransfersSubscriptionRenameFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TransfersSubscriptionRenameFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root. With false, root only supplies
    // layout parameters, and a null root means none are applied.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TransfersSubscriptionRenameFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<TransfersSubscriptionRenameFragmentBinding>inflateInternal(inflater, R.layout.transfers_subscription_rename_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static TransfersSubscriptionRenameFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<TransfersSubscriptionRenameFragmentBinding>inflateInternal(inflater, R.layout.transfers_subscription_rename_fragment, null, false, component);
  }

  /**
   * Attaches to a view already inflated from this layout rather than inflating a new one.
   */
  public static TransfersSubscriptionRenameFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TransfersSubscriptionRenameFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (TransfersSubscriptionRenameFragmentBinding)bind(component, view, R.layout.transfers_subscription_rename_fragment);
  }
}
