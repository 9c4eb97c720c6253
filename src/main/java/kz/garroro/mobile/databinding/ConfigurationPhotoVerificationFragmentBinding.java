/*
 * Declares the typed view holder for the configuration_photo_verification_fragment layout,
 * exposing two LinearLayouts, two TextViews and a Button as public final fields. Instances come
 * only from the static bind and inflate overloads. Every overload ends in ViewDataBinding.bind or
 * ViewDataBinding.inflateInternal with this layout's resource id, and the returned object is cast
 * to this class. Overloads that take no component argument supply
 * DataBindingUtil.getDefaultComponent() and delegate to the variant that does.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;

public abstract class ConfigurationPhotoVerificationFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout scenarioLayout;

  @NonNull
  public final TextView scenarioUrl;

  @NonNull
  public final Button submit;

  @NonNull
  public final LinearLayout verifyLayout;

  @NonNull
  public final TextView verifyUrl;

  /**
   * Receives views that the subclass has already located in its bindings array. _localFieldCount
   * is the number of observable fields the binding tracks, and it is passed straight to
   * ViewDataBinding.
   */
  protected ConfigurationPhotoVerificationFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout scenarioLayout, TextView scenarioUrl, Button submit,
      LinearLayout verifyLayout, TextView verifyUrl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.scenarioLayout = scenarioLayout;
    this.scenarioUrl = scenarioUrl;
    this.submit = submit;
    this.verifyLayout = verifyLayout;
    this.verifyUrl = verifyUrl;
  }

  @NonNull
  public static ConfigurationPhotoVerificationFragmentBinding bind(@NonNull View view) {
    // Wraps views that were already inflated from this layout instead of creating new ones, using
    // the process-wide default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ConfigurationPhotoVerificationFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ConfigurationPhotoVerificationFragmentBinding)bind(component, view, R.layout.configuration_photo_verification_fragment);
  }

  @NonNull
  public static ConfigurationPhotoVerificationFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ConfigurationPhotoVerificationFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the inflated views are added to root straight away; when it is
    // false, root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ConfigurationPhotoVerificationFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return (ConfigurationPhotoVerificationFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.configuration_photo_verification_fragment, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ConfigurationPhotoVerificationFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Same as the four-argument overload with root set to null and attachToRoot set to false.
    return (ConfigurationPhotoVerificationFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.configuration_photo_verification_fragment, null, false, component);
  }
}
