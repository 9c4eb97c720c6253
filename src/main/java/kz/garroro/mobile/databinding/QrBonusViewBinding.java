/*
 * Gives typed access to the amount text, the switch, and the main and additional text views of the
 * qr_bonus_view layout. The binding is created by inflating that layout or by attaching to a view
 * already inflated from it. The overloads without a component use DataBindingUtil's default one,
 * and all of them lead into inflateInternal or bind with the qr_bonus_view layout id.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;

public abstract class QrBonusViewBinding extends ViewDataBinding {
  public final TextView amount;

  public final SwitchCompat switchView;

  public final TextView textAdditional;

  public final TextView textMain;

  /**
   * Fields are final and assigned once from views the subclass found, in the order amount, switch,
   * additional text, main text.
   */
  protected QrBonusViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView amount, SwitchCompat switchView, TextView textAdditional, TextView textMain) {
    super(_bindingComponent, _root, _localFieldCount);
    this.amount = amount;
    this.switchView = switchView;
    this.textAdditional = textAdditional;
    this.textMain = textMain;
  }

  @NonNull
  public static QrBonusViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static QrBonusViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static QrBonusViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<QrBonusViewBinding>inflateInternal(inflater, R.layout.qr_bonus_view, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static QrBonusViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent, so the root's layout parameters are not resolved against any container.
    return ViewDataBinding.<QrBonusViewBinding>inflateInternal(inflater, R.layout.qr_bonus_view, null, false, component);
  }

  public static QrBonusViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static QrBonusViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from a qr_bonus_view inflation.
    return (QrBonusViewBinding)bind(component, view, R.layout.qr_bonus_view);
  }
}
