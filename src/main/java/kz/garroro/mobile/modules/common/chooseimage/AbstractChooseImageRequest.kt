/*
 * Runs an image-picking flow for an activity-backed actor. run() reads the choose type from the
 * params and checks permissions. It then starts the camera or the image chooser, asks for runtime
 * permissions, or shows an alert that opens the app settings. The activity passes outcomes back
 * through onActivityResult and onRequestPermissionsResult. These match the numeric request codes
 * used at launch, then either retry the matching path or report Failed or PermissionDenied through
 * onPlatformResult. A captured bitmap or picked URI goes to ChooseImageFragment, whose result
 * reaches the activity through CropFragmentCallback. The params, the action-bar flag and the photo
 * path are saved with instance state so a recreated activity can finish the flow.
 */
package kz.garroro.mobile.modules.common.chooseimage

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import androidx.annotation.StringRes
import androidx.core.content.FileProvider
import com.canhub.cropper.CropImage
import java.io.File
import java.io.IOException
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.BaseActivity
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.FragmentResultCallback
import kz.garroro.mobile.core.PlatformRequest
import kz.garroro.mobile.core.permission.PermissionStatus
import kz.garroro.mobile.core.permission.hasPermission
import kz.garroro.mobile.core.permission.permissionStatus
import kz.garroro.mobile.modules.common.chooseimage.model.ChooseImageParams
import kz.garroro.mobile.modules.common.chooseimage.model.ChooseImageResult
import kz.garroro.mobile.modules.common.chooseimage.model.ChooseType
import kz.garroro.mobile.modules.common.chooseimage.views.ChooseImageFragment
import kz.garroro.mobile.view.widgets.AlertPopup

// Request codes: 24 camera permission, 25 take photo, 26 camera settings,
// 27 gallery permission, 22 gallery settings, 28 camera+gallery permission, 29 camera+gallery settings.
abstract class AbstractChooseImageRequest constructor(
    actor: Actor? = null,

    var chooseImageParams: ChooseImageParams? = null,

    isShowingActionBar: Boolean? = null
) : PlatformRequest<ChooseImageResult>(actor) {

    /**
     * A null argument becomes true. When false, the action bar is shown while the image fragment
     * is up, and CropFragmentCallback hides it again afterwards.
     */
    private var isShowingActionBar: Boolean = isShowingActionBar ?: true

    /**
     * Absolute path of the temp file the camera writes to. createImageFile sets it before the
     * camera starts and takePhotoResult reads it, so it is saved with instance state to survive
     * recreation while the camera is open.
     */
    private var photoPath: String? = null

    private fun startChooseImage(activity: BaseActivity, chooseImageParams: ChooseImageParams) {
        // Any choose type other than CAMERA or GALLERY takes the combined camera-and-gallery path.
        when (chooseImageParams.chooseType) {
            ChooseType.CAMERA -> useCamera(activity)
            ChooseType.GALLERY -> useGallery(activity)
            else -> useBoth(activity)
        }
    }

    /**
     * If no activity can handle ACTION_IMAGE_CAPTURE, the flow ends at once with Failed.
     */
    private fun startTakePhotoActivity(activity: BaseActivity) {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (takePictureIntent.resolveActivity(activity.packageManager) != null) {
            try {
                // The camera receives a FileProvider content URI for a new temp file. Code 25 is
                // matched in onActivityResult, and any exception from file creation or launch is
                // reported as Failed.
                activity.startActivityForResult(takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, createImageFile(activity).let {
                    FileProvider.getUriForFile(activity, activity.getString(R.string.fileprovider_authority), it)
                }), 25)
            } catch (ex: Exception) {
                Log(this).error(ex)
                activity.onPlatformResult(ChooseImageResult.Failed)
            }
        } else {
            activity.onPlatformResult(ChooseImageResult.Failed)
        }
    }

    @Throws(IOException::class)
    private fun createImageFile(activity: BaseActivity): File {
        // Creates a uniquely named choose*.jpg in the app-specific external Pictures directory and
        // records its path. If getExternalFilesDir returns null, createTempFile falls back to the
        // default temp directory.
        return File.createTempFile("choose", ".jpg", activity.getExternalFilesDir((Environment.DIRECTORY_PICTURES))).also {
            photoPath = it.absolutePath
        }
    }

    private fun takePhotoResult(activity: BaseActivity) {
        // photoPath must be non-null here. It is set before the camera launches or restored from
        // saved state.
        val file = File(photoPath)
        file.let {
            // Decodes the full image that the camera wrote into the file.
            val bitmap = MediaStore.Images.Media.getBitmap(activity.contentResolver, Uri.fromFile(file))

            // The camera path passes a bitmap and no URI, so the fragment gets its image from the
            // bitmap.
            if (bitmap != null && chooseImageParams != null) {
                showImageFragment(bitmap = bitmap)
            } else {
                activity.actor.schedule {
                    activity.onPlatformResult(ChooseImageResult.Failed)
                }
            }
        }

    }

    private fun choosePhotoResult(activity: BaseActivity, data: Intent?) {
        // Resolves the chosen image's URI from the chooser result data. The gallery path passes a
        // URI and no bitmap.
        val imageUri = CropImage.getPickImageResultUri(activity, data)
        showImageFragment(imageUri)
    }

    /**
     * Exactly one of imageUri or bitmap is supplied by its callers; both default to null.
     */
    private fun showImageFragment(imageUri: Uri? = null, bitmap: Bitmap? = null) {
        actor?.schedule {
            chooseImageParams?.also { chooseImageParams ->

                if (!isShowingActionBar) {
                    // Shows the action bar for the fragment when the caller had it hidden.
                    // CropFragmentCallback hides it again on completion.
                    actor?.asActivity()?.supportActionBar?.show()
                }

                // The callback carries the action-bar flag so it can restore the bar, then
                // forwards the fragment's result to the activity.
                actor?.asFragment()?.addFragmentForResult(ChooseImageFragment.create(chooseImageParams, imageUri, bitmap), CropFragmentCallback(actor, isShowingActionBar))
            } ?: kotlin.run {
                // Without params the flow ends as Failed.
                actor?.asActivity()?.onPlatformResult(ChooseImageResult.Failed)
            }
        }
    }

    private fun useCamera(activity: BaseActivity) {
        // Granted starts the camera. SystemPermissionRequired asks the system with code 24.
        // CustomPermissionRequired shows the settings alert with code 26. Any other status does
        // nothing.
        when (activity.permissionStatus(Manifest.permission.CAMERA)) {
            PermissionStatus.PermissionGranted -> {
                startTakePhotoActivity(activity)
            }
            PermissionStatus.SystemPermissionRequired -> {
                activity.requestPermissionsResult(arrayOf(Manifest.permission.CAMERA), 24)
            }
            PermissionStatus.CustomPermissionRequired -> {
                showCustomPermissionAlert(activity, R.string.take_pictures_camera_permission_title, R.string.take_pictures_camera_permission_description, 26)
            }
            else -> {}
        }
    }

    private fun useGallery(activity: BaseActivity) {
        // Same decision for storage: granted opens the chooser, the system request uses code 27
        // and the settings alert uses code 22.
        when (activity.permissionStatus(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            PermissionStatus.PermissionGranted -> {
                CropImage.startPickImageActivity(activity)
            }
            PermissionStatus.SystemPermissionRequired -> {
                activity.requestPermissionsResult(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), 27)
            }
            PermissionStatus.CustomPermissionRequired -> {
                showCustomPermissionAlert(activity, R.string.pick_pictures_storage_permission_title, R.string.pick_pictures_storage_permission_description, 22)
            }
            else -> {}
        }
    }

    private fun useBoth(activity: BaseActivity) {
        // Unlike the single-permission paths, any status besides the first two shows the settings
        // alert (code 29). When granted it opens the chooser rather than the camera directly.
        when (activity.permissionStatus(arrayListOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE))) {
            PermissionStatus.PermissionGranted -> {
                CropImage.startPickImageActivity(activity)
            }
            PermissionStatus.SystemPermissionRequired -> {
                activity.requestPermissionsResult(arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE), 28)
            }
            else -> {
                showCustomPermissionAlert(activity, R.string.choose_image_camera_gallery_permission_title, R.string.choose_image_camera_gallery_permission_description, 29)
            }
        }
    }

    private fun showCustomPermissionAlert(activity: BaseActivity, @StringRes title: Int, @StringRes description: Int, requestCode: Int) {
        // Cancel has no action. Settings opens this app's details page under the given request
        // code, so onActivityResult can recheck permissions when the user returns.
        AlertPopup(titleRes = title, messageRes = description).addButton(activity.getString(R.string.cancel)).addButton(activity.getString(R.string.settings)) {
            activity.startActivityForResult(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:${activity.packageName}")), requestCode)
        }.showAlert(activity.actor)
    }

    /**
     * Does nothing if the actor is not an activity. Missing params report Failed right away.
     */
    override fun run() {
        actor?.asActivity()?.let { activity ->
            chooseImageParams?.let {
                startChooseImage(activity, it)
            } ?: activity.onPlatformResult(ChooseImageResult.Failed)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Codes 22, 26 and 29 mean a return from settings, and they continue only if the needed
        // permissions are now held. Example: on a return under 29 with only camera granted, the
        // storage check fails and the result is Failed. Cancelled captures or picks also land in
        // the Failed branch.
        actor?.asActivity()?.let { activity ->
            when {
                requestCode == 25 && resultCode == Activity.RESULT_OK -> takePhotoResult(activity)
                requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE && resultCode == Activity.RESULT_OK -> choosePhotoResult(activity, data)
                requestCode == 22 && activity.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE) -> CropImage.startPickImageActivity(activity)
                requestCode == 29 && activity.hasPermission(Manifest.permission.CAMERA) && activity.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE) -> CropImage.startPickImageActivity(activity)
                // Returning from settings for the camera reruns useCamera, which rechecks the
                // status before launching.
                requestCode == 26 && activity.hasPermission(Manifest.permission.CAMERA) -> activity.actor.schedule {
                    useCamera(activity)
                }
                else -> activity.actor.schedule {
                    activity.onPlatformResult(ChooseImageResult.Failed)
                }
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        actor?.asActivity()?.let { activity ->
            when {
                // Codes 24, 27 and 28 rerun their path, which rechecks status, only when every
                // requested permission was granted. A denial or an empty result yields
                // PermissionDenied.
                requestCode == 24 && isGranted(grantResults) -> activity.actor.schedule {
                    useCamera(activity)
                }
                requestCode == 27 && isGranted(grantResults) -> activity.actor.schedule {
                    useGallery(activity)
                }
                requestCode == 28 && isGranted(grantResults) -> activity.actor.schedule {
                    useBoth(activity)
                }
                else -> activity.actor.schedule {
                    activity.onPlatformResult(ChooseImageResult.PermissionDenied)
                }
            }
        }
    }

    private fun isGranted(grantResults: IntArray): Boolean {
        // An empty array, as when the permission dialog is interrupted, counts as not granted.
        // Example: [GRANTED, DENIED] from code 28 gives false.
        return grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
    }

    override fun onSaveInstanceState(state: Bundle) {
        // Saves everything needed to resume after recreation, including the camera's target path.
        state.putParcelable(ARG_CHOOSE_IMAGE_PARAMS, chooseImageParams)
        state.putBoolean(ARG_IS_SHOWING_ACTION_BAR, isShowingActionBar)
        state.putString(ARG_PHOTO_PATH, photoPath)
    }

    override fun onRestoreInstanceState(actor: Actor, state: Bundle) {
        // The restored actor replaces the current one before any result is handled. A missing flag
        // reads as false here, unlike the constructor's default of true.
        this.actor = actor
        this.chooseImageParams = state.getParcelable(ARG_CHOOSE_IMAGE_PARAMS)
        this.isShowingActionBar = state.getBoolean(ARG_IS_SHOWING_ACTION_BAR)
        this.photoPath = state.getString(ARG_PHOTO_PATH)
    }

    /**
     * Receives the ChooseImageFragment result for the activity, keeping its own copy of the
     * action-bar flag across recreation.
     */
    class CropFragmentCallback(
        actor: Actor? = null,
        isShowingActionBar: Boolean? = null)
        : FragmentResultCallback<BaseFragment, ChooseImageResult>(actor) {

        private var isShowingActionBar: Boolean = isShowingActionBar ?: true

        override fun onComplete(fragment: BaseFragment?, result: ChooseImageResult) {
            actor?.asActivity()?.let { activity ->
                if (!isShowingActionBar) {
                    // Hides the action bar again only when the caller originally had it hidden,
                    // undoing the show done before the fragment was added.
                    activity.actor.schedule { activity.supportActionBar?.hide() }
                }
                // The fragment's result, whether success or failure, becomes the platform
                // request's final result.
                activity.onPlatformResult(result)
            }
        }

        override fun onSaveInstanceState(state: Bundle) {
            state.putBoolean(ARG_IS_SHOWING_ACTION_BAR, isShowingActionBar)
        }

        override fun onRestoreInstanceState(actor: Actor, bundle: Bundle) {
            this.isShowingActionBar = bundle.getBoolean(ARG_IS_SHOWING_ACTION_BAR)
        }

        companion object {
            /**
             * The key is namespaced so it does not clash with the outer request's keys in the same
             * bundle.
             */
            private const val ARG_IS_SHOWING_ACTION_BAR = "kz.garroro.mobile.modules.common.CropFragmentCallback#isShowingActionBar"
        }
    }

    companion object {
        /**
         * Bundle keys for the three values kept by onSaveInstanceState and onRestoreInstanceState.
         */
        private const val ARG_CHOOSE_IMAGE_PARAMS = "kz.garroro.mobile.modules.common.chooseimage#ChooseImageParams"
        private const val ARG_IS_SHOWING_ACTION_BAR = "kz.garroro.mobile.modules.common.chooseimage#isShowingActionBar"
        private const val ARG_PHOTO_PATH = "kz.garroro.mobile.modules.common.chooseimage#photoPath"
    }
}
