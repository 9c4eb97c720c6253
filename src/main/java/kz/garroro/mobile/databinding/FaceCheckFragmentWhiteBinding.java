/*
 * Typed view holder for the face_check_fragment_white layout. It exposes a CameraView, a
 * FaceCheckBorderWhiteWidget, a LabelWidget, a Guideline, a root ConstraintLayout and four plain
 * View fields. Instances come only from the static bind and inflate overloads. Each of these ends
 * in ViewDataBinding.bind or inflateInternal with this layout's id, and the result is cast to this
 * class. Overloads without a component argument pass DataBindingUtil.getDefaultComponent() to the
 * variant that takes one.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.otaliastudios.cameraview.CameraView;

import kz.garroro.mobile.R;
import kz.garroro.mobile.modules.common.facecheck.views.widgets.LabelWidget;
import kz.garroro.mobile.modules.common.facecheck.views.widgets.faceCheckBorderWidget.FaceCheckBorderWhiteWidget;

public abstract class FaceCheckFragmentWhiteBinding extends ViewDataBinding {
  @NonNull
  public final CameraView cameraView;

  @NonNull
  public final FaceCheckBorderWhiteWidget faceCheckBorder;

  @NonNull
  public final Guideline guidelineForCameraview;

  @NonNull
  public final LabelWidget resultWidget;

  @NonNull
  public final ConstraintLayout scanLayout;

  @NonNull
  public final View transparentBottom;

  @NonNull
  public final View transparentLeft;

  @NonNull
  public final View transparentRight;

  @NonNull
  public final View transparentTop;

  /**
   * Receives every view already resolved by the subclass. The concrete class passes 0 for
   * _localFieldCount because it tracks no observable fields.
   */
  protected FaceCheckFragmentWhiteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CameraView cameraView, FaceCheckBorderWhiteWidget faceCheckBorder,
      Guideline guidelineForCameraview, LabelWidget resultWidget, ConstraintLayout scanLayout,
      View transparentBottom, View transparentLeft, View transparentRight, View transparentTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cameraView = cameraView;
    this.faceCheckBorder = faceCheckBorder;
    this.guidelineForCameraview = guidelineForCameraview;
    this.resultWidget = resultWidget;
    this.scanLayout = scanLayout;
    this.transparentBottom = transparentBottom;
    this.transparentLeft = transparentLeft;
    this.transparentRight = transparentRight;
    this.transparentTop = transparentTop;
  }

  @NonNull
  public static FaceCheckFragmentWhiteBinding bind(@NonNull View view) {
    // Wraps views already inflated from this layout instead of inflating new ones.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FaceCheckFragmentWhiteBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the library builds the binding class registered for
    // face_check_fragment_white.
    return (FaceCheckFragmentWhiteBinding)bind(component, view, R.layout.face_check_fragment_white);
  }

  @NonNull
  public static FaceCheckFragmentWhiteBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the caller adds the returned root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FaceCheckFragmentWhiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component. With attachToRoot true, the inflated ConstraintLayout
    // is added to root straight away.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FaceCheckFragmentWhiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FaceCheckFragmentWhiteBinding)ViewDataBinding.inflateInternal(inflater, R.layout.face_check_fragment_white, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FaceCheckFragmentWhiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same inflation as the four-argument overload with a null parent and attachToRoot false.
    return (FaceCheckFragmentWhiteBinding)ViewDataBinding.inflateInternal(inflater, R.layout.face_check_fragment_white, null, false, component);
  }
}
