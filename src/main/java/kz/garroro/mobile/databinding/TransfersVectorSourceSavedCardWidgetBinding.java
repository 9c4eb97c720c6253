/*
 * Declares the binding type for the transfers_vector_source_saved_card_widget layout. It exposes
 * seven view references and holds two bindable variables: an act of type VectorAccountAct and an
 * obj of type BankAccount. Its static inflate and bind factories all route to ViewDataBinding with
 * this layout's id. Setting the variables is left abstract so that a subclass decides which views
 * refresh, and the getters only return the stored fields.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import kz.garroro.mobile.R;
import kz.garroro.mobile.modules.transfers.model.BankAccount;
import kz.garroro.mobile.modules.transfers.process.views.bindings.VectorAccountAct;
import kz.garroro.mobile.view.widgets.IconView;
import kz.garroro.mobile.view.widgets.RichEditText;

/**
 * Callers get instances only through the static factories, because the class is abstract and its
 * constructor is protected. The view fields are final and are assigned once in the constructor.
 */
public abstract class TransfersVectorSourceSavedCardWidgetBinding extends ViewDataBinding {
  @NonNull
  public final IconView accountImage;

  @NonNull
  public final RichEditText cardCvv;

  @NonNull
  public final TextInputLayout cardCvvLayout;

  @NonNull
  public final ConstraintLayout cardForm;

  @NonNull
  public final TextView creditCardDescription;

  @NonNull
  public final TextView creditCardName;

  @NonNull
  public final View divider;

  /**
   * Read by getAct and written by the subclass's setAct, so it stays null until that setter runs.
   */
  @Bindable
  protected VectorAccountAct mAct;

  /**
   * Read by getObj and written by the subclass's setObj; it is null until set.
   */
  @Bindable
  protected BankAccount mObj;

  /**
   * The subclass passes views it has already found in the inflated tree, in this fixed parameter
   * order. Swapping two arguments of the same type, such as the two TextViews, would still compile
   * but would wire the wrong view.
   */
  protected TransfersVectorSourceSavedCardWidgetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, IconView accountImage, RichEditText cardCvv,
      TextInputLayout cardCvvLayout, ConstraintLayout cardForm, TextView creditCardDescription,
      TextView creditCardName, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountImage = accountImage;
    this.cardCvv = cardCvv;
    this.cardCvvLayout = cardCvvLayout;
    this.cardForm = cardForm;
    this.creditCardDescription = creditCardDescription;
    this.creditCardName = creditCardName;
    this.divider = divider;
  }

  public abstract void setAct(@Nullable VectorAccountAct act);

  @Nullable
  public VectorAccountAct getAct() {
    return mAct;
  }

  public abstract void setObj(@Nullable BankAccount obj);

  @Nullable
  public BankAccount getObj() {
    return mObj;
  }

  /**
   * Uses the process-wide default binding component, which may be null if none was registered with
   * DataBindingUtil.
   */
  @NonNull
  public static TransfersVectorSourceSavedCardWidgetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TransfersVectorSourceSavedCardWidgetBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Hands the component to ViewDataBinding.inflateInternal, which inflates this layout into root
   * and returns the binding. The cast holds because the layout id is fixed.
   */
  @NonNull
  @Deprecated
  public static TransfersVectorSourceSavedCardWidgetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return (TransfersVectorSourceSavedCardWidgetBinding)ViewDataBinding.<TransfersVectorSourceSavedCardWidgetBinding>inflateInternal(inflater, R.layout.transfers_vector_source_saved_card_widget, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static TransfersVectorSourceSavedCardWidgetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false for attachToRoot, so the returned root view is detached and
    // gets no layout params from a parent.
    return (TransfersVectorSourceSavedCardWidgetBinding)ViewDataBinding.<TransfersVectorSourceSavedCardWidgetBinding>inflateInternal(inflater, R.layout.transfers_vector_source_saved_card_widget, null, false, component);
  }

  /**
   * Binds a view tree already inflated from this layout instead of inflating a new one.
   */
  public static TransfersVectorSourceSavedCardWidgetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TransfersVectorSourceSavedCardWidgetBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (TransfersVectorSourceSavedCardWidgetBinding)bind(component, view, R.layout.transfers_vector_source_saved_card_widget);
  }
}
