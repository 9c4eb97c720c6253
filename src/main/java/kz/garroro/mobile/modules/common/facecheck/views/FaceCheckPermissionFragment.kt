/*
 * Gates the face check behind the camera permission and reports PermissionGranted or Cancelled to
 * the caller. On view creation it reads the product argument and hands the layout a PermissionAct.
 * It may also request the permission at once. A grant is then seen either directly or in onResume,
 * which re-checks after the system dialog or the settings screen returns. The two nested callbacks
 * never fire results; they only set the camera-access flag and log analytics when the dialog or
 * settings screen completes. Every FaceCheckPermissionEvent built here carries the product string.
 */
package kz.garroro.mobile.modules.common.facecheck.views

import android.Manifest.permission.CAMERA
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import kz.garroro.mobile.R
import kz.garroro.mobile.common.Analytics
import kz.garroro.mobile.core.ActivityResultCallback
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.PermissionResultCallback
import kz.garroro.mobile.core.ResultFragment
import kz.garroro.mobile.core.permission.hasPermission
import kz.garroro.mobile.core.permission.permissionStatus
import kz.garroro.mobile.core.permission.PermissionStatus
import kz.garroro.mobile.databinding.FaceCheckPermissionFragmentBinding
import kz.garroro.mobile.modules.common.facecheck.analytics.event.FaceCheckPermissionEvent
import kz.garroro.mobile.modules.common.facecheck.analytics.event.FaceCheckPermissionEvent.AlertType.ALERT
import kz.garroro.mobile.modules.common.facecheck.analytics.event.FaceCheckPermissionEvent.AlertType.ALERT_CUSTOM
import kz.garroro.mobile.modules.common.facecheck.analytics.event.FaceCheckPermissionEvent.CameraAccessAction
import kz.garroro.mobile.modules.common.facecheck.analytics.event.FaceCheckPermissionEvent.Response
import kz.garroro.mobile.modules.common.facecheck.analytics.logger.FaceCheckAnalyticsLogger
import kz.garroro.mobile.modules.common.facecheck.analytics.logger.FaceCheckProcessCloseAnalyticsLogger
import kz.garroro.mobile.modules.common.facecheck.model.FaceCheckPermissionResult
import kz.garroro.mobile.modules.common.facecheck.views.model.PermissionAct
import kz.garroro.mobile.view.UiUtils

class FaceCheckPermissionFragment : ResultFragment<FaceCheckPermissionResult>() {

    companion object {
        /**
         * Key under which create stores the product; onCreateView reads it back.
         */
        private const val PRODUCT = "kz.garroro.mobile.modules.common.facecheck.views.FaceCheckPermissionFragment#product"
        /**
         * A null product is stored as-is and simply flows into the analytics events.
         */
        fun create(product: String?): FaceCheckPermissionFragment = FaceCheckPermissionFragment().apply {
            arguments = Bundle().apply {
                putString(PRODUCT, product)
            }
        }
    }

    private lateinit var binding: FaceCheckPermissionFragmentBinding

    override val title: String
        get() = getString(R.string.face_check_fragment_title)

    /**
     * Set only from the arguments in onCreateView; the callbacks read it through the fragment to
     * tag their events.
     */
    internal var product: String? = null
        private set

    /**
     * A back press counts as cancellation: it logs the process close, delivers Cancelled and
     * returns true.
     */
    override fun onBackPressedOverride(): Boolean {
        FaceCheckProcessCloseAnalyticsLogger.log()
        fireFragmentResult(FaceCheckPermissionResult.Cancelled)
        return true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View {
        super.onCreateView(inflater, container, state)
        product = arguments?.getString(PRODUCT)
        binding = FaceCheckPermissionFragmentBinding.inflate(inflater, container, false).apply {
            // Unlike the private requestPermission below, this version sends the user to app
            // settings when only a custom grant is possible.
            act = object : PermissionAct {
                override fun cancel() {
                    // Cancel logs a CANCEL response before the close event and the Cancelled
                    // result.
                    FaceCheckAnalyticsLogger.log(FaceCheckPermissionEvent(CameraAccessAction.RESPONSE, ALERT_CUSTOM, product, Response.CANCEL))
                    FaceCheckProcessCloseAnalyticsLogger.log()
                    fireFragmentResult(FaceCheckPermissionResult.Cancelled)
                }
                override fun requestPermission() {
                    baseActivity?.let {
                        when (it.permissionStatus(CAMERA)) {
                            PermissionStatus.PermissionGranted -> {
                                // When the permission is already granted, the result is scheduled
                                // through the actor rather than fired inline.
                                actor.schedule {
                                    fireFragmentResult(FaceCheckPermissionResult.PermissionGranted)
                                }
                            }
                            PermissionStatus.SystemPermissionRequired -> {
                                // CameraPermissionCallback compares the request code against this
                                // 19; that callback only logs, so the granted result comes from
                                // onResume.
                                requestPermissionsResult(arrayOf(CAMERA), 19, CameraPermissionCallback(actor))
                            }
                            // The user has to grant the permission in the system settings
                            PermissionStatus.CustomPermissionRequired -> goToSettings()
                        }
                    }
                }
            }
        }
        // The close control stays visible while this view exists; onDestroyView hides it again.
        baseActivity?.showCloseNavigation()

        // The automatic request happens only when Play Services are reported available; otherwise
        // the user must start it through the act.
        if (baseActivity?.isGooglePlayServicesAvailable() == true) {
            requestPermission()
        }

        // Each view creation logs a REQUEST event and resets the camera-access flag to false until
        // a callback sets it to true.
        FaceCheckAnalyticsLogger.log(FaceCheckPermissionEvent(CameraAccessAction.REQUEST, ALERT_CUSTOM, product))
        Analytics.setCameraAccessEnabled(false)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        baseActivity?.hideCloseNavigation()
    }

    override fun onResume() {
        super.onResume()
        view?.let {
            UiUtils.hideKeyboard(it)
        }

        // This check runs on every resume, so a grant made in settings or the system dialog turns
        // into PermissionGranted once the fragment resumes.
        if (baseActivity?.hasPermission(CAMERA) == true) {
            actor.schedule {
                fireFragmentResult(FaceCheckPermissionResult.PermissionGranted)
            }
        }
    }

    /**
     * Follows the same branching as the act's requestPermission, except that
     * CustomPermissionRequired does nothing here, so the automatic request never opens settings by
     * itself.
     */
    private fun requestPermission() {
        baseActivity?.let {
            when (it.permissionStatus(CAMERA)) {
                PermissionStatus.PermissionGranted -> {
                    actor.schedule {
                        fireFragmentResult(FaceCheckPermissionResult.PermissionGranted)
                    }
                }
                PermissionStatus.SystemPermissionRequired -> {
                    requestPermissionsResult(arrayOf(CAMERA), 19, CameraPermissionCallback(actor))
                }
                PermissionStatus.CustomPermissionRequired -> Unit
            }
        }
    }

    /**
     * Logs a SETTINGS response, then opens this app's details page in system settings;
     * SystemSettingsCallback examines the outcome.
     */
    fun goToSettings() {
        FaceCheckAnalyticsLogger.log(FaceCheckPermissionEvent(
                CameraAccessAction.RESPONSE,
                ALERT_CUSTOM,
                product,
                Response.SETTINGS))
        startActivityForResult(
                Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:${baseActivity?.packageName}")),
                8,
                SystemSettingsCallback(actor))
    }

    /**
     * The actor is nullable with a default so the callback can be built empty and rebound on
     * restore.
     */
    class CameraPermissionCallback(var actor: Actor? = null) : PermissionResultCallback() {

        override fun onComplete(requestCode: Int, grantResults: IntArray) {
            (actor?.asFragment() as? FaceCheckPermissionFragment)?.let { fragment ->
                if (requestCode == 19 && !grantResults.isEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Analytics.setCameraAccessEnabled(true)
                    FaceCheckAnalyticsLogger.log(FaceCheckPermissionEvent(
                            CameraAccessAction.RESPONSE,
                            ALERT,
                            fragment.product,
                            Response.YES))
                } else {
                    Analytics.setCameraAccessEnabled(false)
                    FaceCheckAnalyticsLogger.log(FaceCheckPermissionEvent(
                            CameraAccessAction.RESPONSE,
                            ALERT,
                            fragment.product,
                            Response.NO))
                }
            }
        }

        /**
         * Only the actor is rebound; the bundle is ignored, which matches the empty
         * onSaveInstanceState.
         */
        override fun onRestoreInstanceState(actor: Actor, bundle: Bundle) {
            this.actor = actor
        }

        override fun onSaveInstanceState(state: Bundle) {}
    }

    class SystemSettingsCallback(var actor: Actor? = null) : ActivityResultCallback() {

        override fun onComplete(resultCode: Int, result: Intent?) {
            (actor?.asFragment() as? FaceCheckPermissionFragment)?.let { fragment ->
                if (ContextCompat.checkSelfPermission(fragment.requireContext(), CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    Analytics.setCameraAccessEnabled(true)
                    FaceCheckAnalyticsLogger.log(FaceCheckPermissionEvent(
                            CameraAccessAction.RESPONSE,
                            ALERT_CUSTOM,
                            fragment.product,
                            Response.YES
                    ))
                } else {
                    // Leaving settings without granting logs NO with ALERT_CUSTOM, whereas the
                    // system dialog path uses ALERT.
                    Analytics.setCameraAccessEnabled(false)
                    FaceCheckAnalyticsLogger.log(FaceCheckPermissionEvent(
                            CameraAccessAction.RESPONSE,
                            ALERT_CUSTOM,
                            fragment.product,
                            Response.NO
                    ))
                }
            }
        }

        /**
         * As in CameraPermissionCallback, only the actor is rebound after restore.
         */
        override fun onRestoreInstanceState(actor: Actor, bundle: Bundle) {
            this.actor = actor
        }

        override fun onSaveInstanceState(state: Bundle) {}
    }
}
