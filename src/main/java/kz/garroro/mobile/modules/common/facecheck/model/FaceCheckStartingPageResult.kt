/*
 * Starting-page outcomes: the user asked to start, or permission was granted.
 */
package kz.garroro.mobile.modules.common.facecheck.model

sealed class FaceCheckStartingPageResult {

    object Start : FaceCheckStartingPageResult()
    object PermissionGranted : FaceCheckStartingPageResult()
}
