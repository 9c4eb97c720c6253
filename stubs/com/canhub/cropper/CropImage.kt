// Stand-in for com.canhub.cropper:android-image-cropper 3.x (not served here): picking the image to crop.
package com.canhub.cropper

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

object CropImage {
    /** The request code of startPickImageActivity, for onActivityResult. */
    const val PICK_IMAGE_CHOOSER_REQUEST_CODE = 200

    /** Lets the user choose an image from the apps that provide one. */
    @JvmStatic
    fun startPickImageActivity(activity: Activity) {
        val pick = Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*")
        activity.startActivityForResult(Intent.createChooser(pick, "Select source"), PICK_IMAGE_CHOOSER_REQUEST_CODE)
    }

    /** The Uri of the chosen image, from the result of startPickImageActivity. */
    @JvmStatic
    fun getPickImageResultUri(context: Context, data: Intent?): Uri? = data?.data

    /**
     * Whether reading the image needs the storage permission first: it isn't granted and the image
     * can't be opened without it.
     */
    @JvmStatic
    fun isReadExternalStoragePermissionsRequired(context: Context, uri: Uri?): Boolean {
        if (uri == null || context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) ==
            PackageManager.PERMISSION_GRANTED) return false
        return try {
            context.contentResolver.openInputStream(uri)?.close()
            false
        } catch (e: Exception) {
            true
        }
    }
}
