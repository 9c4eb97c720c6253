/*
 * Four possible outcomes of choosing an image, each a stateless singleton object.
 */
package kz.garroro.mobile.modules.common.chooseimage.model

sealed class ChooseImageResult {
    object Success: ChooseImageResult()
    object PermissionDenied: ChooseImageResult()
    object Canceled: ChooseImageResult()
    object Failed: ChooseImageResult()
}
