/*
 * Typed access to the face_check_border_white_view layout, exposing two ImageViews and a plain
 * View as public final fields. Each bind or inflate overload without a component forwards to the
 * variant that takes one. That variant calls ViewDataBinding.bind or inflateInternal with this
 * layout's id and casts the result to this class.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;

public abstract class FaceCheckBorderWhiteViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView anim;

  @NonNull
  public final ImageView borderFace;

  @NonNull
  public final View transparentAnim;

  /**
   * Stores the views the subclass resolved from its bindings array. The fields are final, so they
   * refer to the same views for the binding's whole lifetime.
   */
  protected FaceCheckBorderWhiteViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView anim, ImageView borderFace, View transparentAnim) {
    super(_bindingComponent, _root, _localFieldCount);
    this.anim = anim;
    this.borderFace = borderFace;
    this.transparentAnim = transparentAnim;
  }

  @NonNull
  public static FaceCheckBorderWhiteViewBinding bind(@NonNull View view) {
    // Attaches a binding to views already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FaceCheckBorderWhiteViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (FaceCheckBorderWhiteViewBinding)bind(component, view, R.layout.face_check_border_white_view);
  }

  @NonNull
  public static FaceCheckBorderWhiteViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates new views with no parent. Use the three-argument overload when layout parameters
    // from the XML root must be applied against a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FaceCheckBorderWhiteViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters, and the caller adds the
    // returned view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FaceCheckBorderWhiteViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FaceCheckBorderWhiteViewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.face_check_border_white_view, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FaceCheckBorderWhiteViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to the four-argument overload with a null parent and no attachment.
    return (FaceCheckBorderWhiteViewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.face_check_border_white_view, null, false, component);
  }
}
