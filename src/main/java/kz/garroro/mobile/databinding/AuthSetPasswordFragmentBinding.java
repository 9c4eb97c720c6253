/*
 * Holds typed references to the views of the set-password layout: two TextField inputs, a
 * ScrollView container and a submit Button. A concrete subclass fills the final fields through the
 * protected constructor, so callers never look views up by id. The inflate overloads all end in
 * inflateInternal with R.layout.auth_set_password_fragment, and the bind overloads wrap a view
 * that was already inflated from that layout. Any overload called without a component passes
 * DataBindingUtil's default component.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.view.fields.TextField;

public abstract class AuthSetPasswordFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextField passwordConfirm;

  @NonNull
  public final TextField passwordSet;

  @NonNull
  public final ScrollView setPasswordScroll;

  @NonNull
  public final Button submit;

  /**
   * Only stores the views it is given; the subclass picks which mapped view goes into which
   * parameter, so its super call must follow this parameter order.
   */
  protected AuthSetPasswordFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextField passwordConfirm, TextField passwordSet,
      ScrollView setPasswordScroll, Button submit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.passwordConfirm = passwordConfirm;
    this.passwordSet = passwordSet;
    this.setPasswordScroll = setPasswordScroll;
    this.submit = submit;
  }

  @NonNull
  public static AuthSetPasswordFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the component overload, which inflates without a parent and does not attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AuthSetPasswordFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AuthSetPasswordFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding; with attachToRoot true the new
    // tree is added to root, otherwise root only supplies layout params.
    return ViewDataBinding.<AuthSetPasswordFragmentBinding>inflateInternal(inflater, R.layout.auth_set_password_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static AuthSetPasswordFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AuthSetPasswordFragmentBinding>inflateInternal(inflater, R.layout.auth_set_password_fragment, null, false, component);
  }

  public static AuthSetPasswordFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AuthSetPasswordFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from auth_set_password_fragment, since bind looks the
    // binding up against that layout id.
    return (AuthSetPasswordFragmentBinding)bind(component, view, R.layout.auth_set_password_fragment);
  }
}
