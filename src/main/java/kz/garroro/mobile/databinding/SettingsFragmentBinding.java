/*
 * Gives the settings screen typed, non-null references to its twelve views: six TextViews, two
 * LinearLayouts, a plain View, an ImageView and two CustomSwitch widgets. The generated subclass
 * supplies the views through the protected constructor, and they never change after that. The
 * static inflate methods create the settings_fragment layout and return its binding, and bind
 * wraps a view already inflated from it. Overloads without a component use DataBindingUtil's
 * default component.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import kz.garroro.mobile.view.widgets.CustomSwitch;

public abstract class SettingsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView changePassword;

  @NonNull
  public final TextView changePhoneNumber;

  @NonNull
  public final TextView changePincode;

  @NonNull
  public final TextView changeProfileImage;

  @NonNull
  public final TextView disablePincode;

  @NonNull
  public final LinearLayout disablePincodeLayout;

  /**
   * This is typed as a plain View, so only generic View methods such as setVisibility are
   * available without a cast.
   */
  @NonNull
  public final View disablePincodePlaceholder;

  @NonNull
  public final LinearLayout fingerPrintLayout;

  @NonNull
  public final TextView logout;

  @NonNull
  public final ImageView profileImage;

  @NonNull
  public final CustomSwitch switchFingerPrint;

  @NonNull
  public final CustomSwitch switchPush;

  /**
   * Parameters come in alphabetical field order, and the subclass must pass each cast view in this
   * same order. Swapping two TextViews would still compile but would bind the wrong view.
   */
  protected SettingsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView changePassword, TextView changePhoneNumber, TextView changePincode, TextView changeProfileImage, TextView disablePincode, LinearLayout disablePincodeLayout, View disablePincodePlaceholder, LinearLayout fingerPrintLayout, TextView logout, ImageView profileImage, CustomSwitch switchFingerPrint, CustomSwitch switchPush) {
    super(_bindingComponent, _root, _localFieldCount);
    this.changePassword = changePassword;
    this.changePhoneNumber = changePhoneNumber;
    this.changePincode = changePincode;
    this.changeProfileImage = changeProfileImage;
    this.disablePincode = disablePincode;
    this.disablePincodeLayout = disablePincodeLayout;
    this.disablePincodePlaceholder = disablePincodePlaceholder;
    this.fingerPrintLayout = fingerPrintLayout;
    this.logout = logout;
    this.profileImage = profileImage;
    this.switchFingerPrint = switchFingerPrint;
    this.switchPush = switchPush;
  }

  @NonNull
  public static SettingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.settings_fragment through the data binding library and
    // returns the binding created for it. With attachToRoot true, the view is also added to root.
    return ViewDataBinding.<SettingsFragmentBinding>inflateInternal(inflater, R.layout.settings_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static SettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the overload above but with no parent, so the root element's layout parameters have
    // no container to resolve against.
    return ViewDataBinding.<SettingsFragmentBinding>inflateInternal(inflater, R.layout.settings_fragment, null, false, component);
  }

  public static SettingsFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SettingsFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for an existing view of this layout, cast to this type.
    return (SettingsFragmentBinding)bind(component, view, R.layout.settings_fragment);
  }
}
