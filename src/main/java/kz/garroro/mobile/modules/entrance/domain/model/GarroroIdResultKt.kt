/*
 * Maps a face-check outcome onto the GarroroIdResult carried by GarroroIdData.
 */
package kz.garroro.mobile.modules.entrance.domain.model

import kz.garroro.mobile.modules.common.facecheck.model.FaceCheckResult

/**
 * Any FaceCheckResult not listed here maps to FAILED.
 */
fun FaceCheckResult.mapToGarroroIdResult() = when (this) {
	FaceCheckResult.Succeed -> GarroroIdResult.FINISHED
	FaceCheckResult.CancelledTimeout -> GarroroIdResult.TIMEOUT
	FaceCheckResult.Cancelled -> GarroroIdResult.CANCELLED
	FaceCheckResult.PermissionDenied -> GarroroIdResult.PERMISSION_DENIED
	else -> GarroroIdResult.FAILED
}
