/*
 * Holds the views and the single bindable value for the qr_confirm_default_account_widget layout:
 * a menu icon, a source text and the form container, plus a QrConfirmAct kept in mAct. Every
 * inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.qr_confirm_default_account_widget, and bind casts what the library's bind returns for
 * an existing view. The forms that take no component pass DataBindingUtil.getDefaultComponent().
 * setAct is abstract, so the concrete subclass decides how a new act marks the bindings dirty and
 * schedules a rebind.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.modules.qr.view.model.QrConfirmAct;

public abstract class QrConfirmDefaultAccountWidgetBinding extends ViewDataBinding {
  @NonNull
  public final ImageView menuIcon;

  @NonNull
  public final TextView sourceTarget;

  @NonNull
  public final ConstraintLayout sourceTargetForm;

  /**
   * Written by the subclass's setAct and returned unchanged by getAct; it stays null until an act
   * is set.
   */
  @Bindable
  protected QrConfirmAct mAct;

  /**
   * The subclass passes these views in after it has looked them up in the inflated hierarchy, and
   * _localFieldCount goes straight to ViewDataBinding.
   */
  protected QrConfirmDefaultAccountWidgetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView menuIcon, TextView sourceTarget,
      ConstraintLayout sourceTargetForm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.menuIcon = menuIcon;
    this.sourceTarget = sourceTarget;
    this.sourceTargetForm = sourceTargetForm;
  }

  public abstract void setAct(@Nullable QrConfirmAct act);

  @Nullable
  public QrConfirmAct getAct() {
    return mAct;
  }

  @NonNull
  public static QrConfirmDefaultAccountWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // With only an inflater this goes through the two-argument overload, which inflates with a
    // null parent and attachToRoot false, so the new view gets no parent layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static QrConfirmDefaultAccountWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static QrConfirmDefaultAccountWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<QrConfirmDefaultAccountWidgetBinding>inflateInternal(inflater, R.layout.qr_confirm_default_account_widget, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static QrConfirmDefaultAccountWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<QrConfirmDefaultAccountWidgetBinding>inflateInternal(inflater, R.layout.qr_confirm_default_account_widget, null, false, component);
  }

  public static QrConfirmDefaultAccountWidgetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static QrConfirmDefaultAccountWidgetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes view is the root of this layout, because the library's bind is given
    // R.layout.qr_confirm_default_account_widget as the layout to bind.
    return (QrConfirmDefaultAccountWidgetBinding)bind(component, view, R.layout.qr_confirm_default_account_widget);
  }
}
