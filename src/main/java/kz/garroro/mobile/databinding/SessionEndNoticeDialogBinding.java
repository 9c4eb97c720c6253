/*
 * Exposes the session_end_notice_dialog layout as a typed binding whose public view fields let
 * callers set the dialog's texts and wire its buttons directly. Static overloads without a
 * component argument fetch DataBindingUtil's default component and delegate to the deprecated
 * ones, which pass the layout id to ViewDataBinding to inflate or bind. The concrete subclass
 * looks the views up once and passes them into the constructor, so callers never search by id.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;

/**
 * Binding for session_end_notice_dialog; the fields are views from that layout, set once and
 * never reassigned.
 */
@SuppressWarnings("unchecked")
public abstract class SessionEndNoticeDialogBinding extends ViewDataBinding {
  @NonNull
  public final Button cancelButton;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView title;

  /**
   * Each view argument comes from the subclass's slot array, and the fields are assigned before
   * the binding is returned to any caller.
   */
  protected SessionEndNoticeDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button cancelButton, ImageView closeButton, Button confirmButton,
      TextView description, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.closeButton = closeButton;
    this.confirmButton = confirmButton;
    this.description = description;
    this.title = title;
  }

  @NonNull
  public static SessionEndNoticeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SessionEndNoticeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of a session_end_notice_dialog layout.
   */
  @NonNull
  public static SessionEndNoticeDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SessionEndNoticeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the dialog root is added to root; with false, root only supplies its
    // layout parameters.
    return ViewDataBinding.<SessionEndNoticeDialogBinding>inflateInternal(inflater, R.layout.session_end_notice_dialog, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static SessionEndNoticeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must place the returned root view itself.
    return ViewDataBinding.<SessionEndNoticeDialogBinding>inflateInternal(inflater, R.layout.session_end_notice_dialog, null, false, component);
  }

  @NonNull
  @Deprecated
  public static SessionEndNoticeDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Returns the binding that the data binding library builds for this layout id, cast to this
    // type.
    return (SessionEndNoticeDialogBinding)bind(component, view, R.layout.session_end_notice_dialog);
  }
}
