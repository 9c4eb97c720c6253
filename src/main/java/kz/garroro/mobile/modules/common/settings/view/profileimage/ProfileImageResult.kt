/*
 * Outcome of a profile image operation, with no further data.
 */
package kz.garroro.mobile.modules.common.settings.view.profileimage

sealed class ProfileImageResult {
    object Succeed : ProfileImageResult()
    object Failed : ProfileImageResult()
}
