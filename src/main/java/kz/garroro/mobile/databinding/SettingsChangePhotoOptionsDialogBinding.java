/*
 * Declares the typed holder for the photo options dialog, whose four buttons callers use to attach
 * click handlers. The static inflate methods create the layout and return its binding, and the
 * bind methods wrap a view that was already inflated. Each overload without a component argument
 * passes DataBindingUtil's default component to a deprecated overload. That overload calls the
 * library's inflateInternal or bind with R.layout.settings_change_photo_options_dialog.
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
import android.widget.Button;

public abstract class SettingsChangePhotoOptionsDialogBinding extends ViewDataBinding {
  @NonNull
  public final Button cancel;

  @NonNull
  public final Button changeProfileImage;

  @NonNull
  public final Button deleteProfileImage;

  @NonNull
  public final Button takePhoto;

  /**
   * The subclass passes in the buttons it has already cast from its bindings array, and the
   * argument order decides which view lands in which field.
   */
  protected SettingsChangePhotoOptionsDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button cancel, Button changeProfileImage, Button deleteProfileImage, Button takePhoto) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.changeProfileImage = changeProfileImage;
    this.deleteProfileImage = deleteProfileImage;
    this.takePhoto = takePhoto;
  }

  @NonNull
  public static SettingsChangePhotoOptionsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SettingsChangePhotoOptionsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingsChangePhotoOptionsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root. With false, root only supplies
    // layout parameters.
    return ViewDataBinding.<SettingsChangePhotoOptionsDialogBinding>inflateInternal(inflater, R.layout.settings_change_photo_options_dialog, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static SettingsChangePhotoOptionsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SettingsChangePhotoOptionsDialogBinding>inflateInternal(inflater, R.layout.settings_change_photo_options_dialog, null, false, component);
  }

  public static SettingsChangePhotoOptionsDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SettingsChangePhotoOptionsDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding generated for this layout id and casts it to this type.
    return (SettingsChangePhotoOptionsDialogBinding)bind(component, view, R.layout.settings_change_photo_options_dialog);
  }
}
