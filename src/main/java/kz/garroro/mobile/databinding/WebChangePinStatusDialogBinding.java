/*
 * Gives typed factory methods for web_change_pin_status_dialog. The inflate overloads without a
 * component pass the library default component on to the deprecated overloads, which call
 * inflateInternal with this layout id. bind recovers the binding from an already inflated root
 * view. No view fields are declared, so a subclass passes only the root and the local field count
 * to the base constructor.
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
 * Binding for web_change_pin_status_dialog; nothing in the app reads its views, so it holds the root only.
 */
public abstract class WebChangePinStatusDialogBinding extends ViewDataBinding {
  /**
   * The base class has no views to receive, so the constructor forwards its arguments unchanged.
   */
  protected WebChangePinStatusDialogBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * With attachToRoot true the new view is added to root. With false, root only supplies layout
   * parameters.
   */
  @NonNull
  public static WebChangePinStatusDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WebChangePinStatusDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WebChangePinStatusDialogBinding>inflateInternal(inflater, R.layout.web_change_pin_status_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static WebChangePinStatusDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, the same as passing a null root and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WebChangePinStatusDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<WebChangePinStatusDialogBinding>inflateInternal(inflater, R.layout.web_change_pin_status_dialog, null, false, component);
  }

  public static WebChangePinStatusDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WebChangePinStatusDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of this layout for the result to be a binding of this type.
    return (WebChangePinStatusDialogBinding)bind(component, view, R.layout.web_change_pin_status_dialog);
  }
}
