/*
 * Reports whether the device has a front camera, returning false for a null context or when the
 * library check throws, which is logged.
 */
package kz.garroro.mobile.modules.common.facecheck.util

import android.content.Context

import com.otaliastudios.cameraview.CameraUtils
import com.otaliastudios.cameraview.controls.Facing

import kz.garroro.mobile.common.Log

internal fun hasFrontCamera(context: Context?): Boolean {
    if (context == null) return false
    return try {
        CameraUtils.hasCameraFacing(context, Facing.FRONT)
    } catch (e: Exception) {
        Log("CameraUtils").error(Exception("Unable to check Camera Facing", e))
        false
    }
}
