/*
 * Hands the profile picture kept under the logged-in user's external images folder to userUnit's
 * profile image holder, then deletes that folder.
 */
package kz.garroro.mobile.core

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import java.io.File
import kz.garroro.mobile.core.user.userUnit

class MIGRATION_7_8(private val context: Context) : ConfigsMigration(7, 8) {

    override fun migrate() {
        val preferences = context.getSharedPreferences("kz.garroro.mobile.auth", Context.MODE_PRIVATE)
        // With no stored login, the "anonym" folder is the one migrated.
        val login = preferences.getString("login", null)
                ?: "anonym"
        val imagesDir = context.getExternalFilesDir(null)?.let { File(it, "$login/images") }
        imagesDir?.let {
            val oldImgFile = File(it, "profileImage.jpeg")
            if (oldImgFile.isFile) {
                val uri = Uri.fromFile(oldImgFile)
                // Only bitmap-backed drawables are used. A missing or undecodable file yields
                // null, and the image is skipped.
                val drawable = Drawable.createFromPath(uri.path)?.let { draw ->
                    if (draw is BitmapDrawable) draw else null
                }
                val bitmap = drawable?.bitmap
                if (bitmap != null)
                    userUnit.userProfileImage.setImage(bitmap)
            }
        }
        // Runs even when loading failed, so an unreadable picture is still discarded.
        imagesDir?.deleteRecursively()
    }
}
