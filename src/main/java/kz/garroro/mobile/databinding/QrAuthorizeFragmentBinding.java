/*
 * Gives typed access to the button and text view of the qr_authorize_fragment layout, and creates
 * the binding either by inflating that layout or by attaching to a view already inflated from it.
 * The overloads without a component pass DataBindingUtil's default component. Every path ends in
 * inflateInternal or bind with the same layout id, and those return the concrete binding for that
 * layout.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;

public abstract class QrAuthorizeFragmentBinding extends ViewDataBinding {
  public final Button authButton;

  public final TextView textView;

  /**
   * Both view fields are final and set once here from views the subclass has already located, so
   * callers can read them as soon as inflate or bind returns.
   */
  protected QrAuthorizeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button authButton, TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.authButton = authButton;
    this.textView = textView;
  }

  @NonNull
  public static QrAuthorizeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static QrAuthorizeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false the parent only supplies layout parameters, and the caller must add
    // the returned root view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static QrAuthorizeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<QrAuthorizeFragmentBinding>inflateInternal(inflater, R.layout.qr_authorize_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static QrAuthorizeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<QrAuthorizeFragmentBinding>inflateInternal(inflater, R.layout.qr_authorize_fragment, null, false, component);
  }

  public static QrAuthorizeFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static QrAuthorizeFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of a qr_authorize_fragment inflation.
    return (QrAuthorizeFragmentBinding)bind(component, view, R.layout.qr_authorize_fragment);
  }
}
