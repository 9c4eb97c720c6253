/*
 * Typed handle for the common_textinputlayout_widget layout. It exposes the form container, start
 * image, hint text and RichEditText as final fields, and offers static inflate and bind entry
 * points. Every inflate overload ends in ViewDataBinding.inflateInternal with this layout id, and
 * both bind overloads end in the library's bind lookup for the same id. The layout declares no
 * variables, so there are no setters or getters beyond the view fields.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import kz.garroro.mobile.view.widgets.RichEditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;

/**
 * Binding for common_textinputlayout_widget: a form with a start image, a hint that moves up, and the text field; no variables.
 */
public abstract class CommonTextinputlayoutWidgetBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout mesageTextinputlayoutForm;

  @NonNull
  public final ImageView messageStartImage;

  @NonNull
  public final RichEditText messageTextField;

  @NonNull
  public final TextView messageTextHint;

  /**
   * Only subclasses call this. They pass the views already found in the inflated tree in this
   * parameter order, which decides which view each public field names, and the local field count
   * goes to the base class unchanged.
   */
  protected CommonTextinputlayoutWidgetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout mesageTextinputlayoutForm, ImageView messageStartImage, RichEditText messageTextField, TextView messageTextHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mesageTextinputlayoutForm = mesageTextinputlayoutForm;
    this.messageStartImage = messageStartImage;
    this.messageTextField = messageTextField;
    this.messageTextHint = messageTextHint;
  }

  @NonNull
  public static CommonTextinputlayoutWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, and root and attachToRoot reach the inflater unchanged, so a
    // non-null root supplies layout params and is joined only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CommonTextinputlayoutWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CommonTextinputlayoutWidgetBinding>inflateInternal(inflater, R.layout.common_textinputlayout_widget, root, attachToRoot, component);
  }

  @NonNull
  public static CommonTextinputlayoutWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the tree is inflated detached and without layout params from a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CommonTextinputlayoutWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root and false attach give a standalone tree that the caller must add to a parent.
    return ViewDataBinding.<CommonTextinputlayoutWidgetBinding>inflateInternal(inflater, R.layout.common_textinputlayout_widget, null, false, component);
  }

  public static CommonTextinputlayoutWidgetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CommonTextinputlayoutWidgetBinding bind(@NonNull View view, @Nullable Object component) {
    // The lookup result is cast to this type, so view is expected to be the root of a tree
    // inflated from this layout.
    return (CommonTextinputlayoutWidgetBinding)bind(component, view, R.layout.common_textinputlayout_widget);
  }
}
