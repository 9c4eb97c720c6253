/*
 * Supplies the inflate and bind entry points for the change-email layout, each ending in the
 * library call with R.layout.common_change_email_fragment. Overloads without a component pass
 * DataBindingUtil's default component.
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

/**
 * Binding for common_change_email_fragment; nothing in the app reads its views, so it holds the root only.
 */
public abstract class CommonChangeEmailFragmentBinding extends ViewDataBinding {
  /**
   * Only forwards to ViewDataBinding; with no view fields, callers reach the views through
   * getRoot().
   */
  protected CommonChangeEmailFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static CommonChangeEmailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the new layout to root; false uses root only for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CommonChangeEmailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CommonChangeEmailFragmentBinding>inflateInternal(inflater, R.layout.common_change_email_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static CommonChangeEmailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CommonChangeEmailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false give a root view that is not attached.
    return ViewDataBinding.<CommonChangeEmailFragmentBinding>inflateInternal(inflater, R.layout.common_change_email_fragment, null, false, component);
  }

  public static CommonChangeEmailFragmentBinding bind(@NonNull View view) {
    // For an already inflated view of this layout; the default component is filled in.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CommonChangeEmailFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (CommonChangeEmailFragmentBinding)bind(component, view, R.layout.common_change_email_fragment);
  }
}
