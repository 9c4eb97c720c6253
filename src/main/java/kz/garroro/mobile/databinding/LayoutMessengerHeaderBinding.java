/*
 * Gives typed access to the layout_messenger_header layout, which holds one text view, headerView,
 * and one bindable variable, a ListItem.HeaderItem. Instances come from inflate or bind. setObj,
 * implemented by the subclass, stores the item and schedules the text update. getObj returns the
 * stored item, or null before one is set.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.modules.messenger.views.model.ListItem;

public abstract class LayoutMessengerHeaderBinding extends ViewDataBinding {
  /**
   * Captured once in the constructor from the inflated tree and never reassigned.
   */
  @NonNull
  public final TextView headerView;

  @Bindable
  protected ListItem.HeaderItem mObj;

  /**
   * headerView must be the text view the subclass found in this layout; _localFieldCount is
   * forwarded to the base class.
   */
  protected LayoutMessengerHeaderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView headerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerView = headerView;
  }

  public abstract void setObj(@Nullable ListItem.HeaderItem obj);

  @Nullable
  public ListItem.HeaderItem getObj() {
    return mObj;
  }

  /**
   * Uses the default binding component and delegates to the four-argument overload; with
   * attachToRoot true, the inflated header is added to root.
   */
  public static LayoutMessengerHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and no attachment.
   */
  public static LayoutMessengerHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Performs the inflation of layout_messenger_header through inflateInternal, which returns the
   * new binding.
   */
  @Deprecated
  public static LayoutMessengerHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutMessengerHeaderBinding>inflateInternal(inflater, R.layout.layout_messenger_header, root, attachToRoot, component);
  }

  @Deprecated
  public static LayoutMessengerHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutMessengerHeaderBinding>inflateInternal(inflater, R.layout.layout_messenger_header, null, false, component);
  }

  /**
   * Binds a view already inflated from this layout, using the default component.
   */
  public static LayoutMessengerHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the base class result, so the view must come from layout_messenger_header.
   */
  @Deprecated
  public static LayoutMessengerHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutMessengerHeaderBinding)bind(component, view, R.layout.layout_messenger_header);
  }
}
