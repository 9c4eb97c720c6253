package kz.garroro.mobile.core

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.app.ActivityCompat
import kz.garroro.mobile.common.Log

/**
 * Base class for requests that depend on platform callbacks such as activity results and permissions.
 */
abstract class PlatformRequest<ResultType : Any>(

    /**
     * Actor that handles the request.
     *
     * Null until it is set or restored in [onRestoreInstanceState].
     */
    var actor: Actor? = null

) {

    /**
     * A subclass without a public no-argument constructor is still created; the failure is only
     * logged.
     */
    init {
        try {
            javaClass.getConstructor()
        } catch (e: Exception) {
            Log(this).error(Exception(
                "Missing default constructor for platform result callback '" + javaClass.simpleName + '\'', e))
        }
    }

    /**
     * Executes request. Override this method in derived classes to implement necessary logic.
     */
    abstract fun run()

    /**
     * Implement to handle result of all types such as [Activity.RESULT_OK].
     */
    open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    /**
     * Handles request results.
     *
     * @param result request result
     */
    abstract fun onComplete(result: ResultType)

    /**
     * Implement to get request permission results.
     */
    protected open fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
    }

    /**
     * Remembers permissions that were denied without a rationale to show,
     * then calls [onRequestPermissionsResult].
     */
    fun onRequestPermissionsResult(activity: Activity, requestCode: Int, permissions: Array<String>, grantResults: IntArray,) {
        // i steps through grantResults in step with permissions, so grantResults must be at least
        // as long as permissions.
        var i = 0
        for (permission in permissions) {
            // A denial with no rationale to show usually means the user chose not to be asked
            // again, so it is recorded for later checks.
            if (grantResults[i] == PackageManager.PERMISSION_DENIED &&
                !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                AppPreferences.setPermissionRequestDenied(permission)
            }
            i++
        }
        // Runs after the denials are stored, so subclass handlers already see them in
        // AppPreferences.
        onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Override this method to save some request data to bundle.
     */
    open fun onSaveInstanceState(state: Bundle) {
    }

    /**
     * Override this method to restore some request data from bundle.
     */
    open fun onRestoreInstanceState(actor: Actor, state: Bundle) {
        // Overrides must call super, or actor stays null after restore.
        this.actor = actor
    }

}
