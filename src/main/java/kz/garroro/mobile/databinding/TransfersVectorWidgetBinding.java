/*
 * Declares the binding type for the transfers_vector_widget layout, exposing seven final view
 * references. These are two FrameLayouts named source and target, an error TextView for each, an
 * arrow, a space and the form container. It declares no bindable variables, and the static inflate
 * and bind factories all forward to ViewDataBinding with this layout's id.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;

/**
 * Abstract with a protected constructor, so instances come from the factories, which return a
 * concrete subclass.
 */
public abstract class TransfersVectorWidgetBinding extends ViewDataBinding {
  @NonNull
  public final ImageView arrow;

  @NonNull
  public final FrameLayout source;

  @NonNull
  public final TextView sourceErrorText;

  @NonNull
  public final Space space;

  @NonNull
  public final FrameLayout target;

  @NonNull
  public final TextView targetErrorText;

  @NonNull
  public final ConstraintLayout transferVectorForm;

  /**
   * The views arrive already located. source and target are both FrameLayouts and the two error
   * fields are both TextViews, so argument order matters.
   */
  protected TransfersVectorWidgetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView arrow, FrameLayout source, TextView sourceErrorText,
      Space space, FrameLayout target, TextView targetErrorText,
      ConstraintLayout transferVectorForm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrow = arrow;
    this.source = source;
    this.sourceErrorText = sourceErrorText;
    this.space = space;
    this.target = target;
    this.targetErrorText = targetErrorText;
    this.transferVectorForm = transferVectorForm;
  }

  @NonNull
  public static TransfersVectorWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component from DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TransfersVectorWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TransfersVectorWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates into root, attaching only if attachToRoot is true, and casts the result to this
    // type.
    return (TransfersVectorWidgetBinding)ViewDataBinding.<TransfersVectorWidgetBinding>inflateInternal(inflater, R.layout.transfers_vector_widget, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static TransfersVectorWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and false for attaching, so the returned root view is detached.
    return (TransfersVectorWidgetBinding)ViewDataBinding.<TransfersVectorWidgetBinding>inflateInternal(inflater, R.layout.transfers_vector_widget, null, false, component);
  }

  public static TransfersVectorWidgetBinding bind(@NonNull View view) {
    // Binds an existing view tree that was inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TransfersVectorWidgetBinding bind(@NonNull View view, @Nullable Object component) {
    return (TransfersVectorWidgetBinding)bind(component, view, R.layout.transfers_vector_widget);
  }
}
