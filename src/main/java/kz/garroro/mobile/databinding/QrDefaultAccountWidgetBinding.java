/*
 * Holds the menu icon, source text and form container of the qr_default_account_widget layout,
 * plus a bindable AccountAct in mAct. The static inflate overloads all reach
 * ViewDataBinding.inflateInternal with R.layout.qr_default_account_widget, and bind casts the
 * library's result for an existing view. The overloads without a component use
 * DataBindingUtil.getDefaultComponent(). setAct is abstract, so the subclass decides how storing
 * an act marks the binding dirty.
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
import kz.garroro.mobile.modules.qr.view.model.AccountAct;

public abstract class QrDefaultAccountWidgetBinding extends ViewDataBinding {
  @NonNull
  public final ImageView menuIcon;

  @NonNull
  public final TextView sourceTarget;

  @NonNull
  public final ConstraintLayout sourceTargetForm;

  /**
   * Set only through the subclass's setAct. It is null until then, and getAct returns it as is.
   */
  @Bindable
  protected AccountAct mAct;

  /**
   * The three views are supplied by the subclass once it has found them in the inflated hierarchy.
   */
  protected QrDefaultAccountWidgetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView menuIcon, TextView sourceTarget,
      ConstraintLayout sourceTargetForm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.menuIcon = menuIcon;
    this.sourceTarget = sourceTarget;
    this.sourceTargetForm = sourceTargetForm;
  }

  public abstract void setAct(@Nullable AccountAct act);

  @Nullable
  public AccountAct getAct() {
    return mAct;
  }

  @NonNull
  public static QrDefaultAccountWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the two-argument overload, so the view is inflated with no parent and is not
    // attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static QrDefaultAccountWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static QrDefaultAccountWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<QrDefaultAccountWidgetBinding>inflateInternal(inflater, R.layout.qr_default_account_widget, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static QrDefaultAccountWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root means no layout params come from a parent.
    return ViewDataBinding.<QrDefaultAccountWidgetBinding>inflateInternal(inflater, R.layout.qr_default_account_widget, null, false, component);
  }

  public static QrDefaultAccountWidgetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static QrDefaultAccountWidgetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on view being the root of R.layout.qr_default_account_widget.
    return (QrDefaultAccountWidgetBinding)bind(component, view, R.layout.qr_default_account_widget);
  }
}
