/*
 * Checks the camera and vibration permissions, and vibrates only when the VIBRATE permission is
 * granted.
 */
package kz.garroro.mobile.common

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Vibrator
import androidx.core.content.ContextCompat

fun hasCameraPermission(context: Context) = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PERMISSION_GRANTED

/**
 * A null context gives false, because null never equals PERMISSION_GRANTED.
 */
private fun hasVibrationPermission(context: Context?) = context?.checkCallingOrSelfPermission(Manifest.permission.VIBRATE) == PERMISSION_GRANTED

fun vibrate(context: Context?, duration: Long) {
    if (hasVibrationPermission(context)) {
        (context?.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator)?.vibrate(duration)
    }
}
