/*
 * Declares the typed holder for the scan-card options dialog layout, with three text views (a
 * camera choice, an NFC choice and cancel) and no bindable variables. Callers get an instance from
 * inflate, which creates the layout, or from bind, which attaches to a view already inflated from
 * it. Both paths return the library's concrete binding cast to this type.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ScanCardOptionsDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView scanCardCamera;

  @NonNull
  public final TextView scanCardNfc;

  protected ScanCardOptionsDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cancel, TextView scanCardCamera, TextView scanCardNfc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.scanCardCamera = scanCardCamera;
    this.scanCardNfc = scanCardNfc;
  }

  /**
   * attachToRoot decides whether the new tree is added to root at once or only takes layout
   * parameters from it.
   */
  @NonNull
  public static ScanCardOptionsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The overloads without a component use DataBindingUtil's default component.
   */
  @NonNull
  public static ScanCardOptionsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScanCardOptionsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ScanCardOptionsDialogBinding>inflateInternal(inflater, kz.garroro.mobile.R.layout.scan_card_options_dialog, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ScanCardOptionsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ScanCardOptionsDialogBinding>inflateInternal(inflater, kz.garroro.mobile.R.layout.scan_card_options_dialog, null, false, component);
  }

  /**
   * Wraps an existing view of this layout without inflating a new one.
   */
  public static ScanCardOptionsDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ScanCardOptionsDialogBinding bind(@NonNull View view, @Nullable Object component) {
    return (ScanCardOptionsDialogBinding)bind(component, view, kz.garroro.mobile.R.layout.scan_card_options_dialog);
  }
}
