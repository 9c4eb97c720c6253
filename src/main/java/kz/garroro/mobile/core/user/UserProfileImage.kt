/*
 * Keeps the profile avatar bytes in memory and in UserPreferences, publishes them to observers,
 * and starts the download, upload and delete jobs that sync them with the server. Construction
 * loads the stored avatar and then subscribes to session events. An opened session runs
 * processUserProfileImage, and a sign-out clears the avatar. Every public mutator first stores
 * bytes through setAvatar and then calls fireChange, so observers see the same value that is
 * persisted.
 */
package kz.garroro.mobile.core.user

import android.content.Context
import android.graphics.Bitmap

import java.io.File
import java.util.concurrent.TimeUnit

import kz.garroro.mobile.common.profileImage.DeleteImage
import kz.garroro.mobile.common.profileImage.DownloadImage
import kz.garroro.mobile.common.profileImage.UploadImage
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.async.model.ScalarMutable
import kz.garroro.mobile.core.async.model.ScalarObservable
import kz.garroro.mobile.core.async.model.ValueListener
import kz.garroro.mobile.core.user.model.SessionCloseReason
import kz.garroro.mobile.core.user.model.UserInfo
import kz.garroro.mobile.utils.BitmapConverter

class UserProfileImage(
    private val actor: Actor,
    private val context: Context,
    private val userController: UserController,
    private val downloadImage: DownloadImage,
    private val deleteImage: DeleteImage,
    private val uploadImage: UploadImage
) {
    /**
     * Holds the value seen through observer; it is only updated in fireChange.
     */
    private val profileImageMutable: ScalarMutable<ByteArray?>
    private var avatar: ByteArray? = null

    val observer: ScalarObservable<ByteArray?>
        get() = profileImageMutable.observable

    init {
        // The avatar must be read before the mutable is built, because the mutable's initial value
        // comes from it.
        avatar = loadAvatar()
        profileImageMutable = ScalarMutable(avatar)

        userController.subscribe(object : ValueListener<UserSessionEvent>(actor) {
            override fun onValueChanged(value: UserSessionEvent) {
                when (value) {
                    is UserSessionEvent.Opened -> processUserProfileImage(value.userInfo)
                    is UserSessionEvent.Closed -> {
                        val reason = value.sessionCloseInfo.reason
                        // Only an explicit sign-out wipes the avatar; sessions closed for any
                        // other reason keep the cached image.
                        if (reason == SessionCloseReason.USER_SIGN_OUT) {
                            clear()
                        }
                    }
                }
            }
        })
    }

    // Removes the temporary file left behind by the image picker
    private fun deleteImageLibrary() {
        // File.delete returns false without throwing when the file is absent, and that result is
        // ignored.
        val file = File(context.externalCacheDir, "pickImageResult.jpeg")
        file.delete()
    }

    private fun expired(): Boolean {
        // Compares wall-clock millis: with a stored expiry of 1000 and a current time of 1001, the
        // image counts as expired.
        return UserPreferences.profileImageExpiresMillis < System.currentTimeMillis()
    }

    private fun fireChange() {
        profileImageMutable.data = avatar
    }

    private fun loadAvatar(): ByteArray? {
        // The cached bytes are returned even when a download starts, so the stale image is shown
        // until the download result arrives.
        if (UserPreferences.userIdHash != null && expired()) {
            downloadImage.launch(UserPreferences.userIdHash)
        }
        return UserPreferences.avatarImage
    }

    private fun processUserProfileImage(
        userInfo: UserInfo
    ) {
        // Only the first matching branch runs, and each one launches at most one job.
        when {
            // Covers a different user signing in: the old user's avatar and hash are dropped
            // before the new user's image is fetched.
            UserPreferences.userIdHash != userInfo.userIdHash -> {
                clear()

                UserPreferences.userIdHash = userInfo.userIdHash

                downloadImage.launch(userInfo.userIdHash)
            }
            expired() && UserPreferences.userIdHash != null -> {
                downloadImage.launch(UserPreferences.userIdHash)
            }
            // Reached only when the image has expired and no user hash is stored, because the
            // previous branch handles the other expired case.
            expired() && !fileExists() && UserPreferences.userProfileImageHash == null -> {
                downloadImage.launch(UserPreferences.userIdHash ?: userInfo.userIdHash)
            }
            // A stored avatar with no server hash is treated as not yet uploaded; setImage creates
            // exactly this state.
            fileExists() && UserPreferences.userProfileImageHash == null -> {
                uploadImage.launch(UserPreferences.userIdHash ?: userInfo.userIdHash)
            }
            // A server hash with no stored avatar means the image was removed locally, so the
            // server copy is deleted.
            !fileExists() && UserPreferences.userProfileImageHash != null -> {
                deleteImage.launch(UserPreferences.userIdHash ?: userInfo.userIdHash)
            }
        }
    }

    /**
     * Updates memory and storage together but does not notify; callers follow up with fireChange.
     */
    private fun setAvatar(value: ByteArray?) {
        avatar = value
        UserPreferences.avatarImage = value
    }

    fun clear() {
        setAvatar(null)

        // Nulling the server hash together with the avatar keeps processUserProfileImage from
        // starting a server delete later.
        UserPreferences.userProfileImageHash = null

        fireChange()
    }

    fun delete() {
        setAvatar(null)

        deleteImage.launch(UserPreferences.userIdHash)

        fireChange()
    }

    /**
     * Checks the avatar stored in preferences, not a file on disk.
     */
    fun fileExists(): Boolean {
        return UserPreferences.avatarImage != null
    }

    fun prolongImageExpiresTime(maxAge: Int) {
        // The value is in seconds: 3600 gives the current time plus 3,600,000 ms.
        UserPreferences.profileImageExpiresMillis =
            System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(maxAge.toLong())
    }

    fun setImage(bitmap: Bitmap) {
        setAvatar(BitmapConverter.toByteArray(bitmap))

        // Clearing the hash marks the new image as unsynced, so a later session open retries the
        // upload.
        UserPreferences.userProfileImageHash = null

        // Falls back to the controller's current user when no hash is stored yet.
        uploadImage.launch(UserPreferences.userIdHash ?: userController.userInfo?.userIdHash)

        fireChange()

        deleteImageLibrary()
    }

    fun setImageFromServer(byteArray: ByteArray, hash: String?, maxAgeSeconds: Int) {
        setAvatar(byteArray)

        UserPreferences.userProfileImageHash = hash
        UserPreferences.profileImageExpiresMillis =
            System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(maxAgeSeconds.toLong())

        fireChange()
    }
}
