/*
 * Two outcomes of a face-check permission request: granted or cancelled.
 */
package kz.garroro.mobile.modules.common.facecheck.model

sealed class FaceCheckPermissionResult {

    object PermissionGranted : FaceCheckPermissionResult()
    object Cancelled : FaceCheckPermissionResult()
}
