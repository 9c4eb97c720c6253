/*
 * Obtains a profile image by checking camera or storage permission, opening the cropper library's
 * image picker, and then showing a crop fragment for the picked image. run starts either the
 * camera path or the gallery path. Each path reads a permission status and then opens the picker,
 * asks the system for the permission, or shows a popup that leads to the app's settings screen.
 * The answers come back through onRequestPermissionsResult and onActivityResult, matched by
 * request code: 1 and 22 for system permission requests, 8 and 23 for returns from settings, 200
 * for the picked image and 201 for storage access to an already picked image. mCropImageUri holds
 * the picked image between the pick and the permission answer and is kept across state saving,
 * while CropFragmentCallback forwards the crop fragment's result to the activity.
 */
package kz.garroro.mobile.modules.common.settings.view.profileimage

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings

import com.canhub.cropper.CropImage

import kz.garroro.mobile.R
import kz.garroro.mobile.common.Analytics
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.BaseActivity
import kz.garroro.mobile.core.FragmentResultCallback
import kz.garroro.mobile.core.PlatformRequest
import kz.garroro.mobile.core.permission.PermissionStatus
import kz.garroro.mobile.core.permission.hasPermission
import kz.garroro.mobile.core.permission.permissionDontAskAgain
import kz.garroro.mobile.core.permission.permissionStatus
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.modules.common.settings.view.CropImageFragment
import kz.garroro.mobile.modules.common.settings.view.SettingsFragment
import kz.garroro.mobile.modules.common.settings.view.profileimage.analytics.ProfileImageAnalyticsLogger
import kz.garroro.mobile.modules.common.settings.view.profileimage.analytics.ProfileImageRequestPermissionClickEvent
import kz.garroro.mobile.modules.common.settings.view.profileimage.analytics.ProfileImageRequestPermissionEvent
import kz.garroro.mobile.view.widgets.AlertPopup

/** **Профиль.Запрос.** Добавить изображение профиля.
 *
 * Возможно взять фотографию с камеры устройства, либо выбрать уже существующую в галерее устройства.
 *
 * _При неудачной попытке совершения запроса возвращается [ProfileImageResult.Failed]._ */
class ProfileImageRequest(
  actor: Actor? = null,
  isChanged: Boolean? = null,
  isTakePhoto: Boolean? = null
) : PlatformRequest<ProfileImageResult>(actor) {
  /**
   * Null constructor arguments become false; isChanged only chooses which analytics event
   * onComplete sends, and isTakePhoto only chooses the path in run.
   */
  private var isChanged = isChanged ?: false
  private var isTakePhoto = isTakePhoto ?: false
  /**
   * Picked image waiting for storage permission; it is set only in the 200 branch of
   * onActivityResult and read by pickPhoto and the 201 branches.
   */
  private var mCropImageUri: Uri? = null

  /**
   * When the actor is null or not an activity, nothing is started and no result is reported.
   */
  override fun run() {
    if (isTakePhoto) {
      actor?.asActivity()?.let { takePhoto(it) }
    } else {
      actor?.asActivity()?.let { choosePhoto(it) }
    }
  }

  override fun onComplete(result: ProfileImageResult) {
    val activity = actor?.asActivity()
    // Only a Succeed result sends an event, and only while the actor is still an activity; Failed
    // sends nothing.
    if (activity != null && result == ProfileImageResult.Succeed) {
      if (isChanged) {
        Analytics.ProfileImage.Changed.send()
      } else {
        Analytics.ProfileImage.Set.send()
      }
    }
  }

  /**
   * Обработчик результатов выбора изображения, либо фотографии
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // Without an activity the result is dropped silently, so not even Failed is reported.
    val activity = actor?.asActivity() ?: return
    // Branch order matters: a 201 return with no saved URI matches no branch and falls to else, as
    // does a 200 return whose result is not OK.
    when {
      /**
       * Возврат изображения/фотографии из галереи/камеры устройства
       * RESULT_OK (-1) - пользователь выбрал изображение
       */
      (requestCode == 200 && resultCode == Activity.RESULT_OK) -> {
        // discover source and image inside this URI
        val uri = CropImage.getPickImageResultUri(activity, data)

        // request permissions and handle the result in onRequestPermissionsResult()
        if (CropImage.isReadExternalStoragePermissionsRequired(activity, uri)) {
          // The URI is kept so that the 201 answer, whether from the system dialog or from
          // settings, can still reach the picked image.
          mCropImageUri = uri
          // pickPhoto checks the storage status again and, when it is granted, goes straight to
          // the crop fragment.
          pickPhoto(activity)
        } else {
          // no permissions required or already granted, can start crop image activity
          showCropImage(uri)
        }
      }
      /**
       * [pickPhoto] - Возврат из настроек приложения после запроса доступа к хранилищу
       *
       * [showCropImage] - Все необходимые разрешения предоставлены,
       * для открытия выбранного изображения.
       */
      (requestCode == 201 && mCropImageUri != null) -> {
        // resultCode is not checked here: the return from settings is judged only by whether the
        // permission is now held, and a refusal only logs and reports no result.
        if (activity.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
          ProfileImageAnalyticsLogger.log(
            ProfileImageRequestPermissionEvent("custom-access-request", "photo", "yes")
          )
          showCropImage(mCropImageUri)
        } else {
          ProfileImageAnalyticsLogger.log(
            ProfileImageRequestPermissionEvent("custom-access-request", "photo", "no")
          )
        }
      }
      /**
       * [takePhoto] - Возврат из настроек приложения после запроса доступа к камере
       *
       * [CropImage.startPickImageActivity] - Все необходимые разрешения предоставлены,
       * открытие выбора источника изображения
       */
      (requestCode == 8) -> {
        // A granted camera permission still opens the picker chooser rather than the camera
        // directly, the same as the gallery path.
        if (activity.hasPermission(Manifest.permission.CAMERA)) {
          ProfileImageAnalyticsLogger.log(
            ProfileImageRequestPermissionEvent("custom-access-request", "camera", "yes")
          )
          CropImage.startPickImageActivity(activity)
        } else {
          ProfileImageAnalyticsLogger.log(
            ProfileImageRequestPermissionEvent("custom-access-request", "camera", "no")
          )
        }
      }
      /**
       * [choosePhoto] - Возврат из настроек приложения после запроса доступа к хранилищу
       */
      (requestCode == 23) -> {
        // The return from the settings screen opened by choosePhoto, judged like the other
        // settings returns by re-reading the permission.
        if (activity.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
          ProfileImageAnalyticsLogger.log(
            ProfileImageRequestPermissionEvent("custom-access-request", "photo", "yes")
          )
          CropImage.startPickImageActivity(activity)
        } else {
          ProfileImageAnalyticsLogger.log(
            ProfileImageRequestPermissionEvent("custom-access-request", "photo", "no")
          )
        }
      }
      /**
       * Любой другой результат считается ошибкой
       */
      else -> {
        // Covers 200 with a non-OK result, for example the user leaving the picker, and any
        // request code not listed above.
        activity.onPlatformResult(ProfileImageResult.Failed)
      }
    }
  }

  /** Обработчик разрешений на доступ к камере/галереи */
  override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
    val activity = actor?.asActivity() ?: return

    // Request codes not listed here are ignored and report no result.
    when (requestCode) {
      /** Взять фотографию с камеры устройства */
      1 -> {
        // An empty grantResults counts as a denial, the same as an explicit refusal.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          ProfileImageAnalyticsLogger.log(
            ProfileImageRequestPermissionClickEvent(type = "camera", dontAskAgain = false, newState = "yes")
          )
          CropImage.startPickImageActivity(activity)
        } else {
          // On denial the event records what permissionDontAskAgain returns for the camera
          // permission; on a grant it is always false.
          ProfileImageAnalyticsLogger.log(
            ProfileImageRequestPermissionClickEvent(
              type = "camera",
              dontAskAgain = activity.permissionDontAskAgain(Manifest.permission.CAMERA),
              newState = "no"
            )
          )
        }
      }
      /** Выбрать изображение из галереи устройства */
      22 -> {
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          ProfileImageAnalyticsLogger.log(
            ProfileImageRequestPermissionClickEvent(type = "photo", dontAskAgain = false, newState = "yes")
          )
          CropImage.startPickImageActivity(activity)
        } else {
          ProfileImageAnalyticsLogger.log(
            ProfileImageRequestPermissionClickEvent(
              type = "photo",
              dontAskAgain = activity.permissionDontAskAgain(Manifest.permission.READ_EXTERNAL_STORAGE),
              newState = "no"
            )
          )
        }
      }
      /** Доступ к хранилищу для уже выбранного изображения */
      201 -> {
        // Unlike codes 1 and 22, this branch also needs the saved URI, so a missing URI is treated
        // as a denial even when the permission was granted.
        if (mCropImageUri != null && grantResults.isNotEmpty() &&
          grantResults[0] == PackageManager.PERMISSION_GRANTED
        ) {
          // required permissions granted, start crop image activity
          ProfileImageAnalyticsLogger.log(
            ProfileImageRequestPermissionClickEvent(type = "photo", dontAskAgain = false, newState = "yes")
          )
          showCropImage(mCropImageUri)
        } else {
          ProfileImageAnalyticsLogger.log(
            ProfileImageRequestPermissionClickEvent(
              type = "photo",
              dontAskAgain = activity.permissionDontAskAgain(Manifest.permission.READ_EXTERNAL_STORAGE),
              newState = "no"
            )
          )
          // Only this denial path shows a popup; the camera and gallery denials above only log.
          AlertPopup(R.string.required_permissions_are_not_granted)
            .addButton(activity.getString(R.string.ok_caps))
            .showAlert(activity)
        }
      }
    }
  }

  /** Отобразить фрагмент с обрезанием выбранного изображения */
  private fun showCropImage(imageUri: Uri?) {
    // The fragment is built before the checks, so it is created even when it is never shown.
    val fragment = CropImageFragment.create(imageUri)
    // Nothing is shown for a signed-out user or a null URI, and no Failed result is sent in that
    // case.
    if (userUnit.userController.authorized && imageUri != null) {
      if (actor?.asFragment() != null) {
        // The actor is read again inside the scheduled block; if it is no longer a fragment by
        // then, nothing is pushed.
        actor?.schedule {
          val parent = actor?.asFragment()
          if (parent != null) {
            parent.pushFragmentForResult(fragment, CropFragmentCallback(actor))
          }
        }
        // The return stops the activity branch below from also adding the fragment.
        return
      }

      if (actor?.asActivity() != null) {
        actor?.let { owner ->
          val callback = CropFragmentCallback(owner)
          // The callback is attached to the fragment itself here, since the fragment is added
          // through the flow manager rather than pushed for a result.
          fragment.setCallback(owner, callback)
          owner.schedule {
            // If any link in this chain is null, the fragment is never added.
            owner.asSingleActivity()?.lastFlow?.flowManager?.execute {
              add(fragment)
            }
          }
        }
      }
    }
  }

  /** Открыть выбор источника для запроса существующего изображения */
  private fun choosePhoto(activity: BaseActivity) {
    // A status that matches none of the three branches below does nothing.
    val status = activity.permissionStatus(Manifest.permission.READ_EXTERNAL_STORAGE)
    when {
      status == PermissionStatus.PermissionGranted -> {
        CropImage.startPickImageActivity(activity)
      }
      status == PermissionStatus.SystemPermissionRequired -> {
        ProfileImageAnalyticsLogger.log(ProfileImageRequestPermissionEvent(type = "photo"))
        // Code 22 sends the answer to the gallery branch of onRequestPermissionsResult.
        activity.requestPermissionsResult(
          arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
          22
        )
      }
      status == PermissionStatus.CustomPermissionRequired -> {
        ProfileImageAnalyticsLogger.log(
          ProfileImageRequestPermissionEvent("custom-access-request", "photo")
        )
        AlertPopup(
          titleRes = R.string.pick_pictures_storage_permission_title,
          messageRes = R.string.pick_pictures_storage_permission_description
        )
          .addButton(activity.getString(R.string.cancel))
          .addButton(activity.getString(R.string.settings)) {
            // Code 23 brings the return from settings back to onActivityResult, which re-checks
            // the storage permission.
            activity.startActivityForResult(
              Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:${activity.packageName}")
              ), 23
            )
          }
          .showAlert(activity.actor)
      }
    }
  }

  /** Открыть обрезание уже выбранного изображения, если есть доступ к хранилищу */
  private fun pickPhoto(activity: BaseActivity) {
    // Same three-way check as choosePhoto, but a grant leads to the crop fragment for
    // mCropImageUri instead of the picker, and the system request and the settings return both use
    // code 201.
    val status = activity.permissionStatus(Manifest.permission.READ_EXTERNAL_STORAGE)
    when {
      status == PermissionStatus.PermissionGranted -> {
        showCropImage(mCropImageUri)
      }
      status == PermissionStatus.SystemPermissionRequired -> {
        ProfileImageAnalyticsLogger.log(ProfileImageRequestPermissionEvent(type = "photo"))
        activity.requestPermissionsResult(
          arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
          201
        )
      }
      status == PermissionStatus.CustomPermissionRequired -> {
        ProfileImageAnalyticsLogger.log(
          ProfileImageRequestPermissionEvent("custom-access-request", "photo")
        )
        AlertPopup(
          titleRes = R.string.pick_pictures_storage_permission_title,
          messageRes = R.string.pick_pictures_storage_permission_description
        )
          .addButton(activity.getString(R.string.cancel))
          .addButton(activity.getString(R.string.settings)) {
            activity.startActivityForResult(
              Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:${activity.packageName}")
              ), 201
            )
          }
          .showAlert(activity.actor)
      }
    }
  }

  /** Открыть выбор источника изображения после проверки доступа к камере */
  private fun takePhoto(activity: BaseActivity) {
    // Same three-way check for the camera permission, with code 1 for the system request and code
    // 8 for the settings return.
    val status = activity.permissionStatus(Manifest.permission.CAMERA)
    when {
      status == PermissionStatus.PermissionGranted -> {
        CropImage.startPickImageActivity(activity)
      }
      status == PermissionStatus.SystemPermissionRequired -> {
        ProfileImageAnalyticsLogger.log(ProfileImageRequestPermissionEvent(type = "camera"))
        activity.requestPermissionsResult(
          arrayOf(Manifest.permission.CAMERA), 1
        )
      }
      status == PermissionStatus.CustomPermissionRequired -> {
        ProfileImageAnalyticsLogger.log(
          ProfileImageRequestPermissionEvent("custom-access-request", "camera")
        )
        AlertPopup(
          titleRes = R.string.take_pictures_camera_permission_title,
          messageRes = R.string.take_pictures_camera_permission_description
        )
          .addButton(activity.getString(R.string.cancel))
          .addButton(activity.getString(R.string.settings)) {
            activity.startActivityForResult(
              Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:${activity.packageName}")
              ), 8
            )
          }
          .showAlert(activity.actor)
      }
    }
  }

  /**
   * The restored actor replaces the current one; missing boolean keys read as false, and a missing
   * URI leaves the current value in place.
   */
  override fun onRestoreInstanceState(actor: Actor, state: Bundle) {
    this.actor = actor
    this.isChanged = state.getBoolean(ARG_PROFILE_IMAGE_TYPE)
    this.isTakePhoto = state.getBoolean(ARG_PROFILE_TAKE_PHOTO)
    state.getParcelable<Uri>(ARG_PROFILE_IMAGE_URI)?.let { mCropImageUri = it }
  }

  override fun onSaveInstanceState(state: Bundle) {
    state.putBoolean(ARG_PROFILE_IMAGE_TYPE, isChanged)
    state.putBoolean(ARG_PROFILE_TAKE_PHOTO, isTakePhoto)
    // A null URI is not written, which matches restore keeping the current value when the key is
    // absent.
    mCropImageUri?.let {
      state.putParcelable(ARG_PROFILE_IMAGE_URI, it)
    }
  }

  /**
   * Forwards the crop fragment's result to the actor's activity; if the actor is null or not an
   * activity, the result is dropped.
   */
  class CropFragmentCallback(actor: Actor? = null) :
    FragmentResultCallback<SettingsFragment, ProfileImageResult>(actor) {
    override fun onComplete(fragment: SettingsFragment?, result: ProfileImageResult) {
      actor?.asActivity()?.onPlatformResult(result)
    }
  }

  companion object {
    /**
     * Bundle keys used by onSaveInstanceState and onRestoreInstanceState; the key named TYPE holds
     * isChanged.
     */
    private const val ARG_PROFILE_IMAGE_TYPE = "kz.garroro.mobile.ProfileImageRequest#isChanged"
    private const val ARG_PROFILE_IMAGE_URI = "kz.garroro.mobile.ProfileImageRequest#cropImageUri"
    private const val ARG_PROFILE_TAKE_PHOTO = "kz.garroro.mobile.ProfileImageRequest#isTakePhoto"
  }
}
