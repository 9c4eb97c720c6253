/*
 * Typed handle to the views of the barcode-scan layout: a CameraView preview, a frame with four
 * corner images and a flash view, an info text, a QR header with title and cancel icon, four
 * transparent margin views, an instruction text, a background image, a green rectangle, an error
 * panel with text and button, and a cancel text. It holds no variables and no logic of its own. A
 * fragment obtains it through inflate or bind, all aimed at R.layout.barcode_scan_fragment, and a
 * concrete subclass supplies the views in the order the protected constructor lists them.
 * Overloads called without a component pass DataBindingUtil's default component.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.otaliastudios.cameraview.CameraView;

import kz.garroro.mobile.R;

public abstract class BarcodeScanFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView barcodeCornerBotLeft;

  @NonNull
  public final ImageView barcodeCornerBotRight;

  @NonNull
  public final ImageView barcodeCornerTopLeft;

  @NonNull
  public final ImageView barcodeCornerTopRight;

  @NonNull
  public final View barcodeFlash;

  @NonNull
  public final FrameLayout barcodeFrame;

  @NonNull
  public final ConstraintLayout barcodePreview;

  @NonNull
  public final TextView barcodeScanInfoText;

  /**
   * This binding only holds the CameraView; nothing here opens, starts or closes the camera.
   */
  @NonNull
  public final CameraView cameraSource;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final Button errorButton;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final TextView errorText;

  /**
   * The concrete subclass passes slot 0 here, the root of the layout, so this field and the
   * binding's root are one view.
   */
  @NonNull
  public final ConstraintLayout fireTopLayout;

  @NonNull
  public final View greenRectangle;

  @NonNull
  public final ImageView icCancel;

  @NonNull
  public final AppCompatImageView qrBackground;

  @NonNull
  public final ConstraintLayout qrHeader;

  @NonNull
  public final ConstraintLayout qrPreview;

  @NonNull
  public final TextView qrScanTitle;

  @NonNull
  public final TextView textInstruction;

  /**
   * The four transparent views are typed only as View, so nothing beyond View methods is available
   * on them without a cast.
   */
  @NonNull
  public final View transparentBottom;

  @NonNull
  public final View transparentLeft;

  @NonNull
  public final View transparentRight;

  @NonNull
  public final View transparentTop;

  /**
   * Parameters follow alphabetical order of field name, not layout order; the subclass maps slot
   * numbers to them, so for example barcodeCornerBotLeft receives slot 5 while
   * barcodeCornerBotRight receives slot 4.
   */
  protected BarcodeScanFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView barcodeCornerBotLeft, ImageView barcodeCornerBotRight,
      ImageView barcodeCornerTopLeft, ImageView barcodeCornerTopRight, View barcodeFlash,
      FrameLayout barcodeFrame, ConstraintLayout barcodePreview, TextView barcodeScanInfoText,
      CameraView cameraSource, TextView cancel, Button errorButton, LinearLayout errorLayout,
      TextView errorText, ConstraintLayout fireTopLayout, View greenRectangle, ImageView icCancel,
      AppCompatImageView qrBackground, ConstraintLayout qrHeader, ConstraintLayout qrPreview,
      TextView qrScanTitle, TextView textInstruction, View transparentBottom, View transparentLeft,
      View transparentRight, View transparentTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barcodeCornerBotLeft = barcodeCornerBotLeft;
    this.barcodeCornerBotRight = barcodeCornerBotRight;
    this.barcodeCornerTopLeft = barcodeCornerTopLeft;
    this.barcodeCornerTopRight = barcodeCornerTopRight;
    this.barcodeFlash = barcodeFlash;
    this.barcodeFrame = barcodeFrame;
    this.barcodePreview = barcodePreview;
    this.barcodeScanInfoText = barcodeScanInfoText;
    this.cameraSource = cameraSource;
    this.cancel = cancel;
    this.errorButton = errorButton;
    this.errorLayout = errorLayout;
    this.errorText = errorText;
    this.fireTopLayout = fireTopLayout;
    this.greenRectangle = greenRectangle;
    this.icCancel = icCancel;
    this.qrBackground = qrBackground;
    this.qrHeader = qrHeader;
    this.qrPreview = qrPreview;
    this.qrScanTitle = qrScanTitle;
    this.textInstruction = textInstruction;
    this.transparentBottom = transparentBottom;
    this.transparentLeft = transparentLeft;
    this.transparentRight = transparentRight;
    this.transparentTop = transparentTop;
  }

  @NonNull
  public static BarcodeScanFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component, inflating without a parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BarcodeScanFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload but with the default component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BarcodeScanFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and builds its binding; attachToRoot true adds the tree
    // to root, false uses root only for layout params.
    return ViewDataBinding.<BarcodeScanFragmentBinding>inflateInternal(inflater, R.layout.barcode_scan_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static BarcodeScanFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root is not attached to any view group.
    return ViewDataBinding.<BarcodeScanFragmentBinding>inflateInternal(inflater, R.layout.barcode_scan_fragment, null, false, component);
  }

  public static BarcodeScanFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BarcodeScanFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view coming from barcode_scan_fragment, since the lookup is made
    // against that layout id.
    return (BarcodeScanFragmentBinding)bind(component, view, R.layout.barcode_scan_fragment);
  }
}
