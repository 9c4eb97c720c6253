/*
 * Holds typed references to the views of the face_check_starting_page_fragment layout, plus two
 * bindable variables: an action object and a data object. Static factories either inflate that
 * layout or attach to a view already inflated from it. Callers create an instance through inflate
 * or bind, then pass the data and action objects to setObj and setAct. The concrete subclass turns
 * those objects into view updates and click handling. The getters only return what those setters
 * last stored, so they stay null until a setter runs.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.modules.common.facecheck.views.model.FaceCheckStartingPageAct;
import kz.garroro.mobile.modules.common.facecheck.views.model.FaceCheckStartingPageObj;

public abstract class FaceCheckStartingPageFragmentBinding extends ViewDataBinding {
  /**
   * Every view reference is final and assigned once in the constructor, so it always points at the
   * view found when the binding was created; being non-null, it can be used without checks.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final Button faceCheckButton;

  @NonNull
  public final TextView faceCheckOne;

  @NonNull
  public final AppCompatImageView faceCheckOneDot;

  @NonNull
  public final ConstraintLayout faceCheckOneImg;

  @NonNull
  public final TextView faceCheckTitle;

  @NonNull
  public final TextView faceCheckTitleDesc;

  @NonNull
  public final TextView faceCheckTwo;

  @NonNull
  public final AppCompatImageView faceCheckTwoDot;

  @NonNull
  public final ConstraintLayout faceCheckTwoImg;

  @NonNull
  public final TextView faceCheckZero;

  @NonNull
  public final AppCompatImageView faceCheckZeroDot;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final AppCompatImageView stepOneFail;

  @NonNull
  public final AppCompatImageView stepOneOk;

  @NonNull
  public final AppCompatImageView stepTwoFail;

  @NonNull
  public final AppCompatImageView stepTwoOk;

  /**
   * The subclass's setAct and setObj write these fields and the getters read them back; they are
   * protected so the subclass can read them when it fills views or handles a click.
   */
  @Bindable
  protected FaceCheckStartingPageAct mAct;

  @Bindable
  protected FaceCheckStartingPageObj mObj;

  /**
   * The views arrive already located by the subclass, in a fixed order. Several arguments share a
   * type, such as the many AppCompatImageView parameters, so a swapped pair would still compile
   * but fill the wrong field. The argument order must match the subclass's casts. _localFieldCount
   * is forwarded to the base class as the number of observable fields it tracks.
   */
  protected FaceCheckStartingPageFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View divider, Button faceCheckButton, TextView faceCheckOne,
      AppCompatImageView faceCheckOneDot, ConstraintLayout faceCheckOneImg, TextView faceCheckTitle,
      TextView faceCheckTitleDesc, TextView faceCheckTwo, AppCompatImageView faceCheckTwoDot,
      ConstraintLayout faceCheckTwoImg, TextView faceCheckZero,
      AppCompatImageView faceCheckZeroDot, ScrollView scroll, AppCompatImageView stepOneFail,
      AppCompatImageView stepOneOk, AppCompatImageView stepTwoFail,
      AppCompatImageView stepTwoOk) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.faceCheckButton = faceCheckButton;
    this.faceCheckOne = faceCheckOne;
    this.faceCheckOneDot = faceCheckOneDot;
    this.faceCheckOneImg = faceCheckOneImg;
    this.faceCheckTitle = faceCheckTitle;
    this.faceCheckTitleDesc = faceCheckTitleDesc;
    this.faceCheckTwo = faceCheckTwo;
    this.faceCheckTwoDot = faceCheckTwoDot;
    this.faceCheckTwoImg = faceCheckTwoImg;
    this.faceCheckZero = faceCheckZero;
    this.faceCheckZeroDot = faceCheckZeroDot;
    this.scroll = scroll;
    this.stepOneFail = stepOneFail;
    this.stepOneOk = stepOneOk;
    this.stepTwoFail = stepTwoFail;
    this.stepTwoOk = stepTwoOk;
  }

  /**
   * Abstract so that the concrete class can both store the value and mark its bindings dirty for a
   * rebind; null is accepted.
   */
  public abstract void setAct(@Nullable FaceCheckStartingPageAct act);

  public abstract void setObj(@Nullable FaceCheckStartingPageObj obj);

  /**
   * Returns whatever setAct last stored, or null before the first call.
   */
  @Nullable
  public FaceCheckStartingPageAct getAct() {
    return mAct;
  }

  @Nullable
  public FaceCheckStartingPageObj getObj() {
    return mObj;
  }

  /**
   * Supplies the default binding component and delegates to the four-argument overload; when
   * attachToRoot is true, the inflated layout is added to root.
   */
  public static FaceCheckStartingPageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and no attachment, through the two-argument component overload.
   */
  public static FaceCheckStartingPageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Performs the actual inflation of face_check_starting_page_fragment through
   * ViewDataBinding.inflateInternal, which also creates and returns the binding; the other inflate
   * overloads all end here or in the next method.
   */
  @Deprecated
  public static FaceCheckStartingPageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FaceCheckStartingPageFragmentBinding>inflateInternal(inflater, R.layout.face_check_starting_page_fragment, root, attachToRoot, component);
  }

  /**
   * Same as the overload above, with root null and attachToRoot false.
   */
  @Deprecated
  public static FaceCheckStartingPageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FaceCheckStartingPageFragmentBinding>inflateInternal(inflater, R.layout.face_check_starting_page_fragment, null, false, component);
  }

  /**
   * Wraps an existing view that was inflated from this layout, using the default component.
   */
  public static FaceCheckStartingPageFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes the layout id to ViewDataBinding.bind so the base class can bind that view; the cast
   * assumes the view came from face_check_starting_page_fragment.
   */
  @Deprecated
  public static FaceCheckStartingPageFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FaceCheckStartingPageFragmentBinding)bind(component, view, R.layout.face_check_starting_page_fragment);
  }
}
