/*
 * Holds typed references to the views of the qr_scan_fragment layout, including a CameraView, an
 * offers widget, a progress bar, error text with a button, and several plain views and a
 * guideline. It also offers static factories that inflate or bind that layout. It declares no
 * bindable variables, so it only gives typed access to views. The overloads without a component
 * pass DataBindingUtil's default component to the overloads that take one. Those overloads call
 * ViewDataBinding's inflateInternal or bind with R.layout.qr_scan_fragment.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.otaliastudios.cameraview.CameraView;

import kz.garroro.mobile.R;
import kz.garroro.mobile.modules.qr.view.widget.QrScanOffersWidget;

/**
 * Abstract because rebinding logic lives in a subclass; callers reach views only through the
 * public final fields.
 */
public abstract class QrScanFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout cameraLayout;

  @NonNull
  public final CameraView cameraSource;

  @NonNull
  public final ImageView checkMark;

  @NonNull
  public final Button errorButton;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final View greenRectangle;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView howItWorksLink;

  @NonNull
  public final QrScanOffersWidget offersWidget;

  @NonNull
  public final ProgressBar progressBarItem;

  @NonNull
  public final AppCompatImageView qrBackground;

  @NonNull
  public final FrameLayout qrBackgroundContainer;

  @NonNull
  public final TextView textInstruction;

  @NonNull
  public final View transparentBottom;

  @NonNull
  public final View transparentLeft;

  @NonNull
  public final View transparentMiddleBottom;

  @NonNull
  public final View transparentMiddleTop;

  @NonNull
  public final View transparentRight;

  @NonNull
  public final View transparentTop;

  /**
   * Stores each argument in the field of the same name; a subclass must pass the views in exactly
   * this parameter order, since several share the View type and a swap would still compile.
   */
  protected QrScanFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout cameraLayout, CameraView cameraSource, ImageView checkMark,
      Button errorButton, LinearLayout errorLayout, TextView errorText, View greenRectangle,
      Guideline guideline, TextView howItWorksLink, QrScanOffersWidget offersWidget,
      ProgressBar progressBarItem, AppCompatImageView qrBackground,
      FrameLayout qrBackgroundContainer, TextView textInstruction, View transparentBottom,
      View transparentLeft, View transparentMiddleBottom, View transparentMiddleTop,
      View transparentRight, View transparentTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cameraLayout = cameraLayout;
    this.cameraSource = cameraSource;
    this.checkMark = checkMark;
    this.errorButton = errorButton;
    this.errorLayout = errorLayout;
    this.errorText = errorText;
    this.greenRectangle = greenRectangle;
    this.guideline = guideline;
    this.howItWorksLink = howItWorksLink;
    this.offersWidget = offersWidget;
    this.progressBarItem = progressBarItem;
    this.qrBackground = qrBackground;
    this.qrBackgroundContainer = qrBackgroundContainer;
    this.textInstruction = textInstruction;
    this.transparentBottom = transparentBottom;
    this.transparentLeft = transparentLeft;
    this.transparentMiddleBottom = transparentMiddleBottom;
    this.transparentMiddleTop = transparentMiddleTop;
    this.transparentRight = transparentRight;
    this.transparentTop = transparentTop;
  }

  /**
   * Chain: this overload goes to inflate(inflater, component), which calls inflateInternal with no
   * parent and attachToRoot false.
   */
  @NonNull
  public static QrScanFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A parent supplies layout params for the root; attachToRoot decides whether the root is also
   * added to it.
   */
  @NonNull
  public static QrScanFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The overload the three-argument call reaches; the component goes straight to inflateInternal
   * with the layout id.
   */
  @NonNull
  @Deprecated
  public static QrScanFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<QrScanFragmentBinding>inflateInternal(inflater, R.layout.qr_scan_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, for callers that add the root themselves.
   */
  @NonNull
  @Deprecated
  public static QrScanFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<QrScanFragmentBinding>inflateInternal(inflater, R.layout.qr_scan_fragment, null, false, component);
  }

  /**
   * Binds a view already inflated from qr_scan_fragment, using the default component.
   */
  public static QrScanFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The result of ViewDataBinding.bind is cast to this type, so the view must come from the
   * qr_scan_fragment layout.
   */
  @Deprecated
  public static QrScanFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (QrScanFragmentBinding)bind(component, view, R.layout.qr_scan_fragment);
  }
}
