/*
 * Shows the intro page before a face check and gets the user camera access before the check
 * starts. Tapping start fires Start if the camera is already allowed. Otherwise requestPermission
 * logs the request and either fires PermissionGranted at once, asks the system, or shows a popup
 * that leads to app settings. The two nested callbacks log the user's answer and, on a grant, set
 * a flag. onResume then turns that flag into a single PermissionGranted result. Going back reports
 * Canceled to the entrance flow instead of firing a fragment result.
 */
package kz.garroro.mobile.modules.common.facecheck.views

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View

import androidx.core.content.ContextCompat

import kz.garroro.mobile.R
import kz.garroro.mobile.common.Analytics
import kz.garroro.mobile.core.ActivityResultCallback
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.PermissionResultCallback
import kz.garroro.mobile.core.ResultFragment
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.core.permission.hasPermission
import kz.garroro.mobile.core.permission.permissionStatus
import kz.garroro.mobile.core.permission.PermissionStatus
import kz.garroro.mobile.databinding.FaceCheckStartingPageFragmentBinding
import kz.garroro.mobile.modules.common.facecheck.analytics.event.FaceCheckIntroductionEvent
import kz.garroro.mobile.modules.common.facecheck.analytics.event.FaceCheckPermissionEvent
import kz.garroro.mobile.modules.common.facecheck.analytics.logger.FaceCheckAnalyticsLogger
import kz.garroro.mobile.modules.common.facecheck.analytics.model.CameraAccess
import kz.garroro.mobile.modules.common.facecheck.model.FaceCheckStartingPageResult
import kz.garroro.mobile.modules.common.facecheck.views.model.FaceCheckStartingPageAct
import kz.garroro.mobile.modules.common.facecheck.views.model.FaceCheckStartingPageObj
import kz.garroro.mobile.modules.entrance.flow.EntranceFlow
import kz.garroro.mobile.modules.entrance.flow.model.PersonalInfoCheckResult
import kz.garroro.mobile.view.widgets.AlertPopup

class FaceCheckStartingPageFragment : ResultFragment<FaceCheckStartingPageResult>() {

    /**
     * Nullable: when no EntranceFlow is found, onBackPressedOverride skips the cancel call but
     * still consumes the press.
     */
    override val flow: EntranceFlow? by Flow.FlowDelegate(EntranceFlow::class.java)

    /**
     * Cleared in onDestroyView, so the fragment does not hold the old view tree. Every use goes
     * through a safe call.
     */
    private var binding: FaceCheckStartingPageFragmentBinding? = null
    /**
     * Read from outside, written only in onCreateView: the title argument, or the default resource
     * string when the argument is null.
     */
    override var title: String? = null
        private set
    /**
     * Set only after a grant is seen in a callback; onResume then turns it into PermissionGranted.
     * Cleared once onResume consumes it, so later resumes do not fire PermissionGranted again.
     */
    private var shouldCheckPermission = false
    /**
     * Copied from the arguments in onCreateView and attached to every analytics event, including
     * those logged by the nested callbacks. It is null when create got null.
     */
    private var product: String? = null

    companion object {
        /**
         * Argument keys carry the class name as a prefix, so they do not clash with other keys in
         * the same Bundle.
         */
        private const val FACE_CHECK_VERIFICATION_ID =
            "kz.garroro.mobile.FaceCheckStartingPageFragment#faceCheckVerificationId"
        private const val PRODUCT =
            "kz.garroro.mobile.FaceCheckStartingPageFragment#product"
        private const val APP_BAR_TITLE =
            "kz.garroro.mobile.FaceCheckStartingPageFragment#appBarTitle"

        /**
         * Each value may be null. The Bundle keeps a null string, and the getString calls in
         * onCreateView then return null for it.
         */
        fun create(
            verificationId: String?,
            product: String?,
            appBarTitle: String?
        ): FaceCheckStartingPageFragment {
            return FaceCheckStartingPageFragment().also {
                it.arguments = Bundle().apply {
                    putString(FACE_CHECK_VERIFICATION_ID, verificationId)
                    putString(PRODUCT, product)
                    putString(APP_BAR_TITLE, appBarTitle)
                }
            }
        }
    }

    @Suppress("UNNECESSARY_SAFE_CALL", "USELESS_ELVIS")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        state: Bundle?
    ): View? {
        // The superclass result is discarded. The returned view always comes from the binding
        // inflated below.
        super.onCreateView(inflater, container, state)
        product = arguments?.getString(PRODUCT)
        title = arguments?.getString(APP_BAR_TITLE)
            ?: getString(R.string.face_check_starting_page_app_bar_title)
        // Logged each time the view is created, so returning to this page logs the introduction
        // again. It records the camera state at that moment as ENABLED or DISABLED.
        FaceCheckAnalyticsLogger.log(
            FaceCheckIntroductionEvent(
                product,
                if (hasPermission()) {
                    CameraAccess.ENABLED
                } else {
                    CameraAccess.DISABLED
                }
            )
        )
        binding = FaceCheckStartingPageFragmentBinding.inflate(inflater, container, false)
        binding?.setObj(
            FaceCheckStartingPageObj(
                title = getString(R.string.face_check_starting_page_title),
                cameraAccessPermitted = hasPermission(),
                titleDesc = getString(R.string.face_check_starting_page_title_desc),
                stepZero = getString(R.string.face_check_starting_page_permission),
                stepOne = getString(R.string.face_check_starting_page_step_one),
                stepTwo = getString(R.string.face_check_starting_page_step_two),
                buttonText = getString(R.string.face_check_starting_page_button_start_text)
            )
        )
        binding?.setAct(object : FaceCheckStartingPageAct {
            // Granted leads straight to Start. Not granted leads to requestPermission, but only
            // when the activity reports Play services as available. With no activity, or when that
            // check fails, the tap does nothing.
            override fun startFaceCheckRecognition() {
                if (hasPermission()) {
                    actor.schedule {
                        // Every result in this class is fired inside actor.schedule, not directly
                        // from the click or callback.
                        fireFragmentResult(FaceCheckStartingPageResult.Start)
                    }
                } else if (baseActivity?.isGooglePlayServicesAvailable() == true) {
                    requestPermission()
                }
            }
        })
        return binding?.run { root }
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before the check, so a failed check does not retry on later resumes.
        // Example: grant, then revoke before resuming, and no result is fired.
        if (shouldCheckPermission) {
            shouldCheckPermission = false
            baseActivity?.let {
                // Checked again here because the flag only says a grant was seen earlier, not that
                // it still holds.
                if (it.hasPermission(Manifest.permission.CAMERA)) {
                    actor.schedule {
                        fireFragmentResult(FaceCheckStartingPageResult.PermissionGranted)
                    }
                }
            }
        }
    }

    internal fun requestPermission() {
        // Null when there is no activity. Null, or any status not tested below, makes this method
        // do nothing.
        val status = baseActivity?.permissionStatus(Manifest.permission.CAMERA)

        if (status == PermissionStatus.PermissionGranted) {
            actor.schedule {
                // Already granted gives PermissionGranted, not Start, so the receiver can tell
                // this path from a plain start tap.
                fireFragmentResult(FaceCheckStartingPageResult.PermissionGranted)
            }
        } else if (status == PermissionStatus.SystemPermissionRequired) {
            FaceCheckAnalyticsLogger.log(
                FaceCheckPermissionEvent(
                    action = FaceCheckPermissionEvent.CameraAccessAction.REQUEST,
                    alertType = FaceCheckPermissionEvent.AlertType.ALERT,
                    product = product
                )
            )
            // Request code 19 must match the check in CameraPermissionCallback.onComplete. Any
            // other code is treated as a denial there.
            requestPermissionsResult(
                arrayOf(Manifest.permission.CAMERA),
                19,
                CameraPermissionCallback(actor)
            )
        } else if (status == PermissionStatus.CustomPermissionRequired) {
            FaceCheckAnalyticsLogger.log(
                FaceCheckPermissionEvent(
                    action = FaceCheckPermissionEvent.CameraAccessAction.REQUEST,
                    alertType = FaceCheckPermissionEvent.AlertType.ALERT_CUSTOM,
                    product = product
                )
            )
            // Cancel only logs a CANCEL response. The second button goes to goToSettings, which
            // logs SETTINGS and opens the app details screen.
            AlertPopup(
                title = getString(R.string.face_check_starting_page_custom_permission_title),
                description = getString(R.string.face_check_starting_page_custom_permission_desc)
            ).addButton(getString(R.string.cancel)) {
                FaceCheckAnalyticsLogger.log(
                    FaceCheckPermissionEvent(
                        action = FaceCheckPermissionEvent.CameraAccessAction.RESPONSE,
                        alertType = FaceCheckPermissionEvent.AlertType.ALERT_CUSTOM,
                        product = product,
                        response = FaceCheckPermissionEvent.Response.CANCEL
                    )
                )
            }.addButton(getString(R.string.face_check_starting_page_custom_permission_button_title)) {
                goToSettings()
            }.showAlert(actor)
        }
    }

    internal fun hasPermission(): Boolean {
        // Returns false when the fragment has no context, so every caller treats a detached
        // fragment as having no permission.
        val context = context ?: return false
        return ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED
    }

    private fun goToSettings() {
        FaceCheckAnalyticsLogger.log(
            FaceCheckPermissionEvent(
                action = FaceCheckPermissionEvent.CameraAccessAction.RESPONSE,
                alertType = FaceCheckPermissionEvent.AlertType.ALERT_CUSTOM,
                product = product,
                response = FaceCheckPermissionEvent.Response.SETTINGS
            )
        )
        // The settings screen is opened for this app's package. Code 8 routes the return to
        // SystemSettingsCallback, which ignores the result code and checks the permission itself.
        startActivityForResult(
            Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse(
                    "package:" + baseActivity?.packageName
                )
            ),
            8,
            SystemSettingsCallback(actor)
        )
    }

    /**
     * Only sets the flag, so a grant becomes a result on the next onResume rather than inside the
     * callback.
     */
    private fun setResultToCheckPermission() {
        shouldCheckPermission = true
    }

    override fun onBackPressedOverride(): Boolean {
        flow?.onPassRecoveryPersonalCheck(PersonalInfoCheckResult.Canceled)
        // Always true, so the press is consumed here even when flow is null.
        return true
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /**
     * Holds the actor, not the fragment. After recreation, onRestoreInstanceState hands back a new
     * actor, and onComplete finds the current fragment through it.
     */
    class CameraPermissionCallback(var actor: Actor? = null) : PermissionResultCallback() {

        override fun onRestoreInstanceState(actor: Actor, bundle: Bundle) {
            this.actor = actor
        }

        override fun onSaveInstanceState(state: Bundle) {
            // Nothing to save: the actor is handed back on restore.
        }

        override fun onComplete(requestCode: Int, grantResults: IntArray) {
            // If the actor is gone or is not this fragment type, the cast gives null and nothing
            // is logged or set.
            val fragment = actor?.asFragment() as? FaceCheckStartingPageFragment

            if (fragment != null) {
                // Counts as a grant only when the code is 19 and the first result is granted. An
                // empty array falls to the denial branch: it logs NO and sets camera access
                // disabled.
                if (requestCode == 19 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Records camera access in the shared Analytics state as well as the per-event
                    // log.
                    Analytics.setCameraAccessEnabled(true)
                    FaceCheckAnalyticsLogger.log(
                        FaceCheckPermissionEvent(
                            action = FaceCheckPermissionEvent.CameraAccessAction.RESPONSE,
                            alertType = FaceCheckPermissionEvent.AlertType.ALERT,
                            product = fragment.product,
                            response = FaceCheckPermissionEvent.Response.YES
                        )
                    )
                    fragment.setResultToCheckPermission()

                } else {
                    Analytics.setCameraAccessEnabled(false)
                    FaceCheckAnalyticsLogger.log(
                        FaceCheckPermissionEvent(
                            action = FaceCheckPermissionEvent.CameraAccessAction.RESPONSE,
                            alertType = FaceCheckPermissionEvent.AlertType.ALERT,
                            product = fragment.product,
                            response = FaceCheckPermissionEvent.Response.NO
                        )
                    )
                }
            }
        }
    }

    /**
     * Mirrors CameraPermissionCallback for the settings route, restoring its actor the same way.
     */
    class SystemSettingsCallback(
        var actor: Actor? = null
    ) : ActivityResultCallback() {
        override fun onRestoreInstanceState(actor: Actor, bundle: Bundle) {
            this.actor = actor
        }

        override fun onSaveInstanceState(state: Bundle) {
            // Nothing to save: the actor is handed back on restore.
        }

        override fun onComplete(resultCode: Int, result: Intent?) {
            val fragment = actor?.asFragment() as? FaceCheckStartingPageFragment

            if (fragment != null) {
                // Decides from the current permission, so it does not matter how the user left the
                // settings screen. Allowed there gives YES and sets the flag. Anything else gives
                // NO.
                if (fragment.hasPermission()) {
                    Analytics.setCameraAccessEnabled(true)
                    FaceCheckAnalyticsLogger.log(
                        FaceCheckPermissionEvent(
                            action = FaceCheckPermissionEvent.CameraAccessAction.RESPONSE,
                            alertType = FaceCheckPermissionEvent.AlertType.ALERT_CUSTOM,
                            product = fragment.product,
                            response = FaceCheckPermissionEvent.Response.YES
                        )
                    )
                    fragment.setResultToCheckPermission()
                } else {
                    Analytics.setCameraAccessEnabled(false)
                    FaceCheckAnalyticsLogger.log(
                        FaceCheckPermissionEvent(
                            action = FaceCheckPermissionEvent.CameraAccessAction.RESPONSE,
                            alertType = FaceCheckPermissionEvent.AlertType.ALERT_CUSTOM,
                            product = fragment.product,
                            response = FaceCheckPermissionEvent.Response.NO
                        )
                    )
                }
            }
        }
    }
}
