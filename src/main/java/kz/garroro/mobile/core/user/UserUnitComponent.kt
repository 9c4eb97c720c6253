/*
 * The concrete user unit: it holds the wired controller, the image manager and the jobs, and
 * provides the unit's clear sequence.
 */
package kz.garroro.mobile.core.user

import kz.garroro.mobile.common.profileImage.DeleteImage
import kz.garroro.mobile.common.profileImage.DownloadImage
import kz.garroro.mobile.common.profileImage.UploadImage
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.resolved

class UserUnitComponent(
    override val userController: UserController,
    override val userProfileImage: UserProfileImage,
    override val uploadImage: UploadImage,
    override val downloadImage: DownloadImage,
    override val deleteImage: DeleteImage
) : UserUnitInterface {

    fun clear(): DeferredResult<Unit> {
        // Clears the image first so observers are notified, then cancels pending jobs, then wipes
        // preferences; the result is resolved without waiting on any of these steps.
        userProfileImage.clear()

        uploadImage.cancel()
        downloadImage.cancel()
        deleteImage.cancel()

        UserPreferences.clear()

        return DeferredResult.resolved(Unit)
    }
}
