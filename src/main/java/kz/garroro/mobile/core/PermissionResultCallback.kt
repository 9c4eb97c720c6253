/*
 * Base for runtime permission results, with subclasses supplying onComplete and state
 * save/restore. onRequestPermissionsResult records denials, then calls onComplete, then the given
 * callback.
 */
package kz.garroro.mobile.core

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.app.ActivityCompat
import kz.garroro.mobile.common.Log

/**
 * Callback class for runtime permissions processing
 */
abstract class PermissionResultCallback {

    /**
     * getConstructor finds only a public no-argument constructor. Lacking one is logged, and
     * construction still proceeds.
     */
    init {
        try {
            this::class.java.getConstructor()
        } catch (e: Exception) {
            Log(this).error(Exception("Missing default constructor for permissions callback " +
                    "'${this::class.java.simpleName}'", e))
        }
    }

    abstract fun onComplete(requestCode: Int, grantResults: IntArray)

    abstract fun onRestoreInstanceState(actor: Actor, bundle: Bundle)

    abstract fun onSaveInstanceState(state: Bundle)

    fun onRequestPermissionsResult(activity: Activity, requestCode: Int, permissions: Array<out String>,
                                   grantResults: IntArray, callback: () -> Unit) {
        // Pairs permissions with grantResults by index, so grantResults needs at least as many
        // entries. Only denials with no rationale to show are recorded.
        permissions.forEachIndexed { i, permission ->
            if (grantResults[i] == PackageManager.PERMISSION_DENIED && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                AppPreferences.setPermissionRequestDenied(permission)
            }
        }
        onComplete(requestCode, grantResults)
        callback()
    }
}
