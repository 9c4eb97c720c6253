/*
 * Typed handle for the configuration_extra_urls_fragment layout, with no child view fields and no
 * variables. It only offers static inflate and bind entry points, each of which resolves through
 * the data binding library with this layout id. Callers reach the views through the root that
 * getRoot returns.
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
 * Binding for configuration_extra_urls_fragment; nothing in the app reads its views, so it holds the root only.
 */
public abstract class ConfigurationExtraUrlsFragmentBinding extends ViewDataBinding {
  /**
   * The base class receives the local field count. There are no view fields to fill.
   */
  protected ConfigurationExtraUrlsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ConfigurationExtraUrlsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component. Root and attachToRoot reach the inflater unchanged, so
    // the tree joins root only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ConfigurationExtraUrlsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ConfigurationExtraUrlsFragmentBinding>inflateInternal(inflater, R.layout.configuration_extra_urls_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ConfigurationExtraUrlsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the tree comes back detached and without parent layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ConfigurationExtraUrlsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root and false attach leave adding the tree to a parent up to the caller.
    return ViewDataBinding.<ConfigurationExtraUrlsFragmentBinding>inflateInternal(inflater, R.layout.configuration_extra_urls_fragment, null, false, component);
  }

  public static ConfigurationExtraUrlsFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ConfigurationExtraUrlsFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The lookup result is cast to this type, so view is expected to be the root of this layout's
    // tree.
    return (ConfigurationExtraUrlsFragmentBinding)bind(component, view, R.layout.configuration_extra_urls_fragment);
  }
}
