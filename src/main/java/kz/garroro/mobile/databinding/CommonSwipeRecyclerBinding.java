/*
 * Gives typed access to the common_swipe_recycler layout's three named views: a
 * SwipeRefreshLayout, a RecyclerView and a FrameLayout. The inflate and bind overloads either
 * build the layout with its binding or attach a binding to an existing tree. Overloads without a
 * component use DataBindingUtil's default component and forward to the deprecated ones, which call
 * ViewDataBinding. The binding sets no adapter, refresh listener or visibility, so callers
 * configure all three views.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;

/**
 * Binding for common_swipe_recycler: a list inside a pull-to-refresh layout, with a progress overlay; no variables.
 */
public abstract class CommonSwipeRecyclerBinding extends ViewDataBinding {
  /**
   * Found by id progress_bar_layout. Callers control its visibility because the binding never sets
   * it.
   */
  @NonNull
  public final FrameLayout progressBarLayout;

  /**
   * No adapter or layout manager is attached here; callers must set both before the list shows
   * items.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * No refresh listener is registered here, so pulling the list does nothing until a caller adds
   * one.
   */
  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  /**
   * Arguments follow the alphabetical order of the field names. The subclass passes its slots 3, 2
   * and 1 in that order.
   */
  protected CommonSwipeRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout progressBarLayout, RecyclerView recyclerView, SwipeRefreshLayout swipeLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBarLayout = progressBarLayout;
    this.recyclerView = recyclerView;
    this.swipeLayout = swipeLayout;
  }

  @NonNull
  public static CommonSwipeRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the caller adds the
    // returned root itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CommonSwipeRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CommonSwipeRecyclerBinding>inflateInternal(inflater, R.layout.common_swipe_recycler, root, attachToRoot, component);
  }

  @NonNull
  public static CommonSwipeRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root without layout parameters until a container adds
    // it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CommonSwipeRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CommonSwipeRecyclerBinding>inflateInternal(inflater, R.layout.common_swipe_recycler, null, false, component);
  }

  public static CommonSwipeRecyclerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CommonSwipeRecyclerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the library maps this layout id to this binding type.
    return (CommonSwipeRecyclerBinding)bind(component, view, R.layout.common_swipe_recycler);
  }
}
