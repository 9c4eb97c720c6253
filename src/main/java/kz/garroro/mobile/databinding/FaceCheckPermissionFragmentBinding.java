/*
 * Typed view holder for the face_check_permission_fragment layout, with an ImageView, two
 * TextViews and a Button inside a ConstraintLayout. Besides the view fields it carries one
 * bindable variable, a PermissionAct, stored in mAct and read back by getAct. setAct is abstract,
 * so the concrete class decides how a change is flagged and announced. The static bind and inflate
 * overloads all end in ViewDataBinding.bind or inflateInternal with this layout's id.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.modules.common.facecheck.views.model.PermissionAct;

public abstract class FaceCheckPermissionFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView cancel;

  @NonNull
  public final ImageView faceImage;

  @NonNull
  public final Button permissionButton;

  @NonNull
  public final TextView permissionText;

  @NonNull
  public final ConstraintLayout scanLayout;

  /**
   * Held here so that getAct can return it. It stays null until setAct runs.
   */
  @Bindable
  protected PermissionAct mAct;

  protected FaceCheckPermissionFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView cancel, ImageView faceImage, Button permissionButton,
      TextView permissionText, ConstraintLayout scanLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.faceImage = faceImage;
    this.permissionButton = permissionButton;
    this.permissionText = permissionText;
    this.scanLayout = scanLayout;
  }

  /**
   * The subclass stores act in mAct, sets its dirty bit, notifies observers of property 1 and
   * requests a rebind.
   */
  public abstract void setAct(@Nullable PermissionAct act);

  @Nullable
  public PermissionAct getAct() {
    // Returns whatever setAct last stored, possibly null. Click handling in the subclass reads the
    // same field at the moment of the click.
    return mAct;
  }

  @NonNull
  public static FaceCheckPermissionFragmentBinding bind(@NonNull View view) {
    // Binds views already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FaceCheckPermissionFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FaceCheckPermissionFragmentBinding)bind(component, view, R.layout.face_check_permission_fragment);
  }

  @NonNull
  public static FaceCheckPermissionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent. The act variable is still null afterwards, and clicks do nothing
    // until it is set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FaceCheckPermissionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FaceCheckPermissionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast relies on the library creating the binding class registered for
    // face_check_permission_fragment.
    return (FaceCheckPermissionFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.face_check_permission_fragment, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FaceCheckPermissionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (FaceCheckPermissionFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.face_check_permission_fragment, null, false, component);
  }
}
