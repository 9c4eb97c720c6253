/*
 * Abstract binding for common_masked_edittext_inputlayout_widget that hands callers seven views of
 * the widget as public final fields, with no data variables. The inflate overloads create the
 * layout through ViewDataBinding.inflateInternal, and the bind overloads attach to a view that is
 * already inflated. In both cases the data binding runtime builds the concrete subclass, which
 * passes the located views to the protected constructor. Callers that give no component get
 * DataBindingUtil's default one.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.view.widgets.MaskedEditText;

/**
 * Binding for common_masked_edittext_inputlayout_widget: the form with its hint, masked field,
 * start and end images, progress bar, and the error text below.
 */
public abstract class CommonMaskedEdittextInputlayoutWidgetBinding extends ViewDataBinding {
  @NonNull
  public final ImageView endImage;

  @NonNull
  public final ProgressBar endProgressbar;

  @NonNull
  public final TextView error;

  @NonNull
  public final ImageView startImage;

  @NonNull
  public final MaskedEditText textField;

  @NonNull
  public final TextView textHint;

  @NonNull
  public final ConstraintLayout textinputlayoutForm;

  /**
   * The subclass must pass each view in this parameter order, which follows the field names
   * alphabetically. Swapping two views of the same type, such as the two ImageViews or the two
   * TextViews, would compile but bind the wrong view.
   */
  protected CommonMaskedEdittextInputlayoutWidgetBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView endImage, ProgressBar endProgressbar, TextView error, ImageView startImage, MaskedEditText textField, TextView textHint, ConstraintLayout textinputlayoutForm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.endImage = endImage;
    this.endProgressbar = endProgressbar;
    this.error = error;
    this.startImage = startImage;
    this.textField = textField;
    this.textHint = textHint;
    this.textinputlayoutForm = textinputlayoutForm;
  }

  @NonNull
  public static CommonMaskedEdittextInputlayoutWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; attachToRoot true also adds the inflated view to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CommonMaskedEdittextInputlayoutWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CommonMaskedEdittextInputlayoutWidgetBinding>inflateInternal(inflater, R.layout.common_masked_edittext_inputlayout_widget, root, attachToRoot, component);
  }

  @NonNull
  public static CommonMaskedEdittextInputlayoutWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CommonMaskedEdittextInputlayoutWidgetBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent means the root view gets no layout params from the inflater.
    return ViewDataBinding.<CommonMaskedEdittextInputlayoutWidgetBinding>inflateInternal(inflater, R.layout.common_masked_edittext_inputlayout_widget, null, false, component);
  }

  public static CommonMaskedEdittextInputlayoutWidgetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CommonMaskedEdittextInputlayoutWidgetBinding bind(@NonNull View view, @Nullable Object component) {
    // Only a root view of this same layout makes the cast valid.
    return (CommonMaskedEdittextInputlayoutWidgetBinding)bind(component, view, R.layout.common_masked_edittext_inputlayout_widget);
  }
}
