/*
 * Holds references to the two views of messenger_group_list_fragment, a SwipeRecycler and a
 * PopupView, and provides static factories that inflate that layout or bind an existing view. No
 * bindable variables are declared. A caller only creates the binding and then works with the two
 * view fields directly.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.modules.messenger.views.widgets.PopupView;
import kz.garroro.mobile.view.layouts.SwipeRecycler;

public abstract class MessengerGroupListFragmentBinding extends ViewDataBinding {
  /**
   * Assigned once by the constructor from the subclass's view lookup; final and non-null.
   */
  @NonNull
  public final PopupView popupView;

  @NonNull
  public final SwipeRecycler swipeRecycler;

  /**
   * _localFieldCount is forwarded to the base class; the concrete subclass passes 0, so the base
   * class tracks no observable fields.
   */
  protected MessengerGroupListFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, PopupView popupView, SwipeRecycler swipeRecycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.popupView = popupView;
    this.swipeRecycler = swipeRecycler;
  }

  /**
   * Uses the default binding component and delegates to the four-argument overload; with
   * attachToRoot true, the inflated layout is added to root.
   */
  public static MessengerGroupListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and no attachment.
   */
  public static MessengerGroupListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Performs the inflation of messenger_group_list_fragment through inflateInternal, which returns
   * the new binding.
   */
  @Deprecated
  public static MessengerGroupListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MessengerGroupListFragmentBinding>inflateInternal(inflater, R.layout.messenger_group_list_fragment, root, attachToRoot, component);
  }

  @Deprecated
  public static MessengerGroupListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MessengerGroupListFragmentBinding>inflateInternal(inflater, R.layout.messenger_group_list_fragment, null, false, component);
  }

  /**
   * Binds a view already inflated from this layout, using the default component.
   */
  public static MessengerGroupListFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds only for a view inflated from messenger_group_list_fragment.
   */
  @Deprecated
  public static MessengerGroupListFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (MessengerGroupListFragmentBinding)bind(component, view, R.layout.messenger_group_list_fragment);
  }
}
