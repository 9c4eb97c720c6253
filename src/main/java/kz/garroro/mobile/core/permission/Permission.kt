package kz.garroro.mobile.core.permission

import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import kz.garroro.mobile.core.AppPreferences
import kz.garroro.mobile.core.BaseActivity

/**
 * True only when the permission is currently granted to this activity's app.
 */
fun BaseActivity.hasPermission(permission: String): Boolean =
    ContextCompat.checkSelfPermission(
        this,
        permission
    ) == PackageManager.PERMISSION_GRANTED

/**
 * True unless the system would show a rationale and no denial of the permission is recorded in
 * preferences.
 */
fun BaseActivity.permissionDontAskAgain(permission: String): Boolean =
    (ActivityCompat.shouldShowRequestPermissionRationale(
        this,
        permission
    ) && AppPreferences.isPermissionNeverDenied(permission)).not()

fun BaseActivity.permissionStatus(permission: String): PermissionStatus =
    when {
        this.hasPermission(permission) -> PermissionStatus.PermissionGranted
        // No rationale and a recorded denial means the system dialog may not appear, so a custom
        // request is needed instead.
        !ActivityCompat.shouldShowRequestPermissionRationale(this, permission) &&
            !AppPreferences.isPermissionNeverDenied(permission) -> {
            PermissionStatus.CustomPermissionRequired
        }
        else -> {
            PermissionStatus.SystemPermissionRequired
        }
    }

// CustomPermissionRequired wins over SystemPermissionRequired, which wins over PermissionGranted
fun BaseActivity.permissionStatus(
    permissions: ArrayList<String>
): PermissionStatus = permissions.map { permission ->
    permissionStatus(permission)
}.fold(PermissionStatus.PermissionGranted as PermissionStatus) { acc, next ->
    when (next) {
        // Custom always wins, so once any permission needs it the fold result stays custom.
        PermissionStatus.CustomPermissionRequired -> next
        PermissionStatus.SystemPermissionRequired ->
            if (acc == PermissionStatus.CustomPermissionRequired) acc else next
        PermissionStatus.PermissionGranted -> acc
    }
}
