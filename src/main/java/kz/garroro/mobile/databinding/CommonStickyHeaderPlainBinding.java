/*
 * Gives typed access to the common_sticky_header_plain layout, which has a single named TextView.
 * Inflate creates the layout and its binding, and bind attaches a binding to a view tree that
 * already exists. Overloads without a component use DataBindingUtil's default component and
 * forward to the deprecated ones, which call ViewDataBinding.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;

/**
 * Binding for common_sticky_header_plain: one header text; no variables.
 */
public abstract class CommonStickyHeaderPlainBinding extends ViewDataBinding {
  /**
   * The binding never writes to this text view, so callers set the header text directly on it.
   */
  @NonNull
  public final TextView headerView;

  /**
   * The subclass passes zero for _localFieldCount because the layout observes no fields.
   */
  protected CommonStickyHeaderPlainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView headerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerView = headerView;
  }

  @NonNull
  public static CommonStickyHeaderPlainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the header is added to root; otherwise root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CommonStickyHeaderPlainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CommonStickyHeaderPlainBinding>inflateInternal(inflater, R.layout.common_sticky_header_plain, root, attachToRoot, component);
  }

  @NonNull
  public static CommonStickyHeaderPlainBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent. This suits creating a header view that a list or decoration places itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CommonStickyHeaderPlainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CommonStickyHeaderPlainBinding>inflateInternal(inflater, R.layout.common_sticky_header_plain, null, false, component);
  }

  public static CommonStickyHeaderPlainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CommonStickyHeaderPlainBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding class, which is what makes the cast valid.
    return (CommonStickyHeaderPlainBinding)bind(component, view, R.layout.common_sticky_header_plain);
  }
}
