/*
 * Gives typed access to the two named views of the common_search_list_fragment layout. The inflate
 * overloads build the view tree and its binding in one step. bind wraps a view tree that was
 * inflated earlier. Each overload without a component argument passes DataBindingUtil's default
 * component to a deprecated overload, and that overload does the work through ViewDataBinding. The
 * concrete subclass finds the views and hands them to the protected constructor.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import kz.garroro.mobile.view.layouts.SwipeRecycler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;

/**
 * Binding for common_search_list_fragment: the result list and the text shown when nothing matches; no variables.
 */
public abstract class CommonSearchListFragmentBinding extends ViewDataBinding {
  /**
   * The binding never sets this view's text or visibility, so callers must show or hide it
   * themselves.
   */
  @NonNull
  public final TextView searchEmptyView;

  @NonNull
  public final SwipeRecycler searchRecyclerView;

  /**
   * _localFieldCount is the number of observable fields the base class watches; the subclass
   * passes zero because the layout observes nothing.
   */
  protected CommonSearchListFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView searchEmptyView, SwipeRecycler searchRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.searchEmptyView = searchEmptyView;
    this.searchRecyclerView = searchRecyclerView;
  }

  @NonNull
  public static CommonSearchListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new tree is added to root; otherwise root only supplies layout
    // parameters for the new root view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CommonSearchListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CommonSearchListFragmentBinding>inflateInternal(inflater, R.layout.common_search_list_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static CommonSearchListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CommonSearchListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root view gets no layout parameters until a container adds it.
    return ViewDataBinding.<CommonSearchListFragmentBinding>inflateInternal(inflater, R.layout.common_search_list_fragment, null, false, component);
  }

  public static CommonSearchListFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CommonSearchListFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The library looks up the binding by layout id, and the cast holds because that id maps to
    // this binding type.
    return (CommonSearchListFragmentBinding)bind(component, view, R.layout.common_search_list_fragment);
  }
}
