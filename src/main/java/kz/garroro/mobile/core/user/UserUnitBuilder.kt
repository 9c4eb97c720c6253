/*
 * Wires the user unit together. It creates one UserController and a single instance of each
 * upload, download and delete job, and hands the same instances to UserProfileImage and to the
 * returned component. Because of this, the component's cancel calls stop the same jobs that the
 * image manager launches.
 */
package kz.garroro.mobile.core.user

import android.content.Context

import kz.garroro.mobile.common.profileImage.DeleteImage
import kz.garroro.mobile.common.profileImage.DownloadImage
import kz.garroro.mobile.common.profileImage.UploadImage
import kz.garroro.mobile.core.Actor

class UserUnitBuilder {

    fun build(
        actor: Actor,
        context: Context,
        changeUserTypeCallback: () -> Boolean
    ): UserUnitComponent {
        val userController = UserController(changeUserTypeCallback)

        val uploadImage = UploadImage(context)
        val downloadImage = DownloadImage(context)
        val deleteImage = DeleteImage(context)
        // Constructing this already reads stored preferences, may launch a download, and
        // subscribes to the controller.
        val userProfileImage = UserProfileImage(
            actor, context, userController,
            downloadImage, deleteImage, uploadImage
        )

        return UserUnitComponent(
            userController,
            userProfileImage,
            uploadImage,
            downloadImage,
            deleteImage
        )
    }
}
