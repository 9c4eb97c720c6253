/*
 * Exposes authButton from the messenger_groups_error_authorize layout and one bindable action
 * variable of type GroupsErrorItemAct. Callers obtain an instance with inflate or bind and pass
 * the action to setAct, which a concrete subclass implements. getAct returns the value stored
 * there, or null before any call. The inflate overloads end in inflateInternal with this layout's
 * id, and the bind overloads end in ViewDataBinding.bind.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.modules.messenger.views.bindings.GroupsErrorItemAct;

public abstract class MessengerGroupsErrorAuthorizeBinding extends ViewDataBinding {
  /**
   * Final reference assigned once in the constructor.
   */
  @NonNull
  public final Button authButton;

  /**
   * The subclass's setAct writes this field and getAct returns it unchanged.
   */
  @Bindable
  protected GroupsErrorItemAct mAct;

  /**
   * Forwards the root and the observable field count to the base class and keeps the located
   * button.
   */
  protected MessengerGroupsErrorAuthorizeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button authButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.authButton = authButton;
  }

  /**
   * Null is accepted; the concrete class decides how the stored action is used.
   */
  public abstract void setAct(@Nullable GroupsErrorItemAct act);

  @Nullable
  public GroupsErrorItemAct getAct() {
    return mAct;
  }

  /**
   * Uses the default binding component and delegates to the four-argument overload; with
   * attachToRoot true, the inflated layout is added to root.
   */
  public static MessengerGroupsErrorAuthorizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and no attachment.
   */
  public static MessengerGroupsErrorAuthorizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Performs the inflation of messenger_groups_error_authorize through inflateInternal, which
   * returns the new binding.
   */
  @Deprecated
  public static MessengerGroupsErrorAuthorizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MessengerGroupsErrorAuthorizeBinding>inflateInternal(inflater, R.layout.messenger_groups_error_authorize, root, attachToRoot, component);
  }

  @Deprecated
  public static MessengerGroupsErrorAuthorizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MessengerGroupsErrorAuthorizeBinding>inflateInternal(inflater, R.layout.messenger_groups_error_authorize, null, false, component);
  }

  /**
   * Binds a view already inflated from this layout, using the default component.
   */
  public static MessengerGroupsErrorAuthorizeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds only for a view inflated from messenger_groups_error_authorize.
   */
  @Deprecated
  public static MessengerGroupsErrorAuthorizeBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (MessengerGroupsErrorAuthorizeBinding)bind(component, view, R.layout.messenger_groups_error_authorize);
  }
}
