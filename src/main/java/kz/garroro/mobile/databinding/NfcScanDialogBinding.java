/*
 * Binds the nfc_scan_dialog layout and exposes its cancel button, title and message labels, NFC
 * icon and progress bar as final fields. It declares no bindable variables, so callers set text,
 * visibility and click handling on these views directly. The static inflate and bind overloads
 * route to ViewDataBinding with this layout id, using the default component when none is given.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;

public abstract class NfcScanDialogBinding extends ViewDataBinding {
  @NonNull
  public final Button cancel;

  @NonNull
  public final TextView messageLabel;

  @NonNull
  public final ImageView nfcIcon;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView titleLabel;

  /**
   * The subclass passes the views in this order: cancel, messageLabel, nfcIcon, progress,
   * titleLabel. Two TextViews given in swapped order would still compile.
   */
  protected NfcScanDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button cancel, TextView messageLabel, ImageView nfcIcon, ProgressBar progress,
      TextView titleLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.messageLabel = messageLabel;
    this.nfcIcon = nfcIcon;
    this.progress = progress;
    this.titleLabel = titleLabel;
  }

  @NonNull
  public static NfcScanDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component, so both paths share one
    // inflateInternal call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NfcScanDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout id, optionally attaches it to root, and returns the
    // binding that belongs to it.
    return ViewDataBinding.<NfcScanDialogBinding>inflateInternal(inflater, R.layout.nfc_scan_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static NfcScanDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NfcScanDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the caller must add the returned root to a
    // container.
    return ViewDataBinding.<NfcScanDialogBinding>inflateInternal(inflater, R.layout.nfc_scan_dialog, null, false, component);
  }

  public static NfcScanDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NfcScanDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from nfc_scan_dialog.
    return (NfcScanDialogBinding)bind(component, view, R.layout.nfc_scan_dialog);
  }
}
