/*
 * Gives typed access to the six views of the notification_offer_dialog layout: a close button, an
 * image, a title, two instruction texts and a submit button. The non-deprecated inflate and bind
 * overloads pass DataBindingUtil's default component to the deprecated overloads. Those hand
 * R.layout.notification_offer_dialog to ViewDataBinding, which builds the concrete subclass, and
 * that subclass fills the final view fields through the protected constructor. No bindable
 * variables are declared, so callers only read the view fields and attach their own listeners.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;

@SuppressWarnings("unchecked")
public abstract class NotificationOfferDialogBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final kz.garroro.mobile.view.widgets.IconView dialogImage;

  @NonNull
  public final TextView instructionFirst;

  @NonNull
  public final TextView instructionSecond;

  @NonNull
  public final TextView notificationTitle;

  @NonNull
  public final Button submitButton;

  /**
   * Receives views that the subclass has already located. _localFieldCount goes to
   * ViewDataBinding, which sizes its observable-field tracking by it.
   */
  protected NotificationOfferDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton closeButton, kz.garroro.mobile.view.widgets.IconView dialogImage,
      TextView instructionFirst, TextView instructionSecond, TextView notificationTitle,
      Button submitButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.dialogImage = dialogImage;
    this.instructionFirst = instructionFirst;
    this.instructionSecond = instructionSecond;
    this.notificationTitle = notificationTitle;
    this.submitButton = submitButton;
  }

  @NonNull
  public static NotificationOfferDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so a component installed with
    // DataBindingUtil.setDefaultComponent applies here too.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NotificationOfferDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root's layout_ attributes are not resolved
    // against a parent until the caller adds the view somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NotificationOfferDialogBinding bind(@NonNull View view) {
    // Wraps a view that was already inflated from this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NotificationOfferDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id passed here decides which concrete binding class is built.
    return ViewDataBinding.<NotificationOfferDialogBinding>inflateInternal(inflater, R.layout.notification_offer_dialog, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static NotificationOfferDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with a null parent and attachToRoot false.
    return ViewDataBinding.<NotificationOfferDialogBinding>inflateInternal(inflater, R.layout.notification_offer_dialog, null, false, component);
  }

  @NonNull
  @Deprecated
  public static NotificationOfferDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds because the lookup is keyed by this layout's id.
    return (NotificationOfferDialogBinding)bind(component, view, R.layout.notification_offer_dialog);
  }
}
