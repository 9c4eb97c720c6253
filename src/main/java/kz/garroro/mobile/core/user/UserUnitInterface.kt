/*
 * A read-only view of the user unit, returned by userUnit, which exposes the controller, the image
 * manager and the three image jobs.
 */
package kz.garroro.mobile.core.user

import kz.garroro.mobile.common.profileImage.DeleteImage
import kz.garroro.mobile.common.profileImage.DownloadImage
import kz.garroro.mobile.common.profileImage.UploadImage

interface UserUnitInterface {

    val userController: UserController

    val userProfileImage: UserProfileImage

    val uploadImage: UploadImage
    val downloadImage: DownloadImage
    val deleteImage: DeleteImage

}
