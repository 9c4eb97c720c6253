/*
 * Drives the Play in-app flexible update for a NavigationActivity. On each resume it asks
 * AppUpdateManager for update info, then either offers a downloaded update for install or starts
 * the flexible flow, and it listens for install state only while the activity is resumed. The
 * flow's result comes back through InappResultCallback into onActivityResult, which shows a
 * downloading snackbar. When the download finishes, a snackbar whose action calls completeUpdate
 * is shown. Each step is reported to UpdateAnalyticsLogger and, for offers and acceptances, to
 * UpdateController.
 */
package kz.garroro.mobile.core.update

import android.app.Activity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability

import kz.garroro.mobile.R
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.Module
import kz.garroro.mobile.core.NavigationActivity
import kz.garroro.mobile.core.SingleActivity
import kz.garroro.mobile.core.SnackbarResult
import kz.garroro.mobile.core.update.analytics.UpdateAnalyticsLogger
import kz.garroro.mobile.core.update.analytics.model.UpdateAnalyticEvent
import kz.garroro.mobile.core.update.model.UpdateStep
import kz.garroro.mobile.util.android.Res

internal class AppUpdatePresenter(
    private val activity: NavigationActivity
) {
    private val updateManager: AppUpdateManager = AppUpdateManagerFactory.create(activity)
    private val log = Log(AppUpdatePresenter@ this)

    /**
     * Receives callbacks only between onResume and onPause, when it is registered. DOWNLOADED
     * prompts the install snackbar, FAILED is logged with the error code, and every other status
     * is ignored.
     */
    private val updateListener = InstallStateUpdatedListener { state ->
        when {
            state.installStatus() == InstallStatus.DOWNLOADED -> {
                showDownloadedSnackbar()
            }
            state.installStatus() == InstallStatus.FAILED -> {
                UpdateAnalyticsLogger.log(
                    UpdateAnalyticEvent(
                        step = "failed",
                        type = "in-app-flexible",
                        errorMessage = "InstallStatus.FAILED occurred, errorCode=${state.installErrorCode()}",
                        build = 313,
                        source = getCurrentModule()?.name
                    )
                )
                log.error(Exception("InstallStatus.FAILED occurred, errorCode=${state.installErrorCode()}"))
            }
        }
    }

    /**
     * Null when the activity is not a SingleActivity or has no last flow; analytics then get a
     * null source.
     */
    private fun getCurrentModule(): Module? {
        return (activity as? SingleActivity)?.lastFlow?.module
    }

    private fun isUpdateActivity(): Boolean {
        return activity is SingleActivity
    }

    /**
     * Shown and swipe-dismissed results are only logged. The action click also calls
     * completeUpdate, which installs the downloaded update. Any other result does nothing.
     */
    private val snackbarCallback: (SnackbarResult) -> Unit = { result ->
        when {
            result is SnackbarResult.Shown -> {
                UpdateAnalyticsLogger.log(
                    UpdateAnalyticEvent(
                        step = "snackbar_offered",
                        type = "in-app-flexible",
                        build = 313,
                        source = getCurrentModule()?.name
                    )
                )
            }
            result is SnackbarResult.SwipeDismissed -> {
                UpdateAnalyticsLogger.log(
                    UpdateAnalyticEvent(
                        step = "snackbar_dismissed",
                        type = "in-app-flexible",
                        build = 313,
                        source = getCurrentModule()?.name
                    )
                )
            }
            result is SnackbarResult.ActionClicked -> {
                UpdateAnalyticsLogger.log(
                    UpdateAnalyticEvent(
                        step = "snackbar_accepted",
                        type = "in-app-flexible",
                        build = 313,
                        source = getCurrentModule()?.name
                    )
                )
                updateManager.completeUpdate()
            }
        }
    }

    /**
     * The lifecycle observer is attached only for a SingleActivity. For any other activity,
     * onResume and onPause never run here, so no update check or listener registration happens.
     */
    init {
        if (isUpdateActivity()) {
            activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                when (event) {
                    Lifecycle.Event.ON_RESUME -> onResume()
                    Lifecycle.Event.ON_PAUSE -> onPause()
                    else -> Unit
                }
            })
        }
    }

    /**
     * LENGTH_INDEFINITE keeps the install prompt visible until the user acts on it or dismisses
     * it.
     */
    private fun showDownloadedSnackbar() {
        activity.showSnackbar(
            message = Res.string(R.string.flexible_update_downloaded),
            length = Snackbar.LENGTH_INDEFINITE,
            actionText = R.string.flexible_update_downloaded_action,
            action = snackbarCallback
        )
    }

    private fun showDownloadingSnackbar() {
        activity.showSnackbar(
            message = Res.string(R.string.flexible_update_downloading),
            length = Snackbar.LENGTH_SHORT
        )
    }

    /**
     * UpdateController is told about the offer before the flow starts. The OFFERED analytics event
     * comes after startUpdateFlowForResult inside the try, so it is logged only if that call does
     * not throw. Request code 21 must match the check in onActivityResult.
     */
    private fun offerUpdate(appUpdateInfo: AppUpdateInfo) {
        try {
            UpdateController.updateOffered(
                moduleName = getCurrentModule()?.name,
                type = "in-app-flexible"
            )
            updateManager.startUpdateFlowForResult(
                appUpdateInfo,
                AppUpdateType.FLEXIBLE,
                activity.forResultCallback(InappResultCallback(activity.actor)),
                21
            )

            UpdateAnalyticsLogger.log(
                UpdateAnalyticEvent(
                    step = UpdateStep.OFFERED.value,
                    type = "in-app-flexible",
                    build = 313,
                    source = getCurrentModule()?.name
                )
            )
        } catch (exception: Exception) {
            log.error(Exception("Exception occurred while calling updateManager.startUpdateFlowForResult", exception))
            UpdateAnalyticsLogger.log(
                UpdateAnalyticEvent(
                    step = "failed",
                    type = "in-app-flexible",
                    errorMessage = "While updateManager.startUpdateFlowForResult: ${exception.message}",
                    build = 313,
                    source = getCurrentModule()?.name
                )
            )
        }
    }

    /**
     * Paired with the registration in onResume, so install-state callbacks stop while the activity
     * is paused.
     */
    private fun onPause() {
        updateManager.unregisterListener(updateListener)
    }

    /**
     * appUpdateInfo is an asynchronous task, so its listeners can fire after the activity has
     * already left the resumed state.
     */
    private fun onResume() {
        val info = updateManager.appUpdateInfo
        info.addOnSuccessListener { appUpdateInfo ->
            if (activity.lifecycle.currentState != Lifecycle.State.RESUMED) return@addOnSuccessListener
            when {    
                // DOWNLOADED is checked first so a finished download is offered for install
                // instead of being offered for download again.
                appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED -> {
                    showDownloadedSnackbar()
                }
                appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE -> {
                    when {
                        // Both conditions must hold: Play must allow the flexible type, and
                        // UpdateController must report an update as available.
                        appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE) && UpdateController.isUpdateAvailable() -> {
                            offerUpdate(appUpdateInfo)
                        }
                    }
                }
                else -> Unit
            }
        }
        info.addOnFailureListener {
            UpdateAnalyticsLogger.log(
                UpdateAnalyticEvent(
                    step = "failed",
                    type = "in-app-flexible",
                    errorMessage = "Failed to get AppUpdateInfo: ${it.message}",
                    build = 313,
                    source = getCurrentModule()?.name
                )
            )
            log.error(Exception("Failed to get AppUpdateInfo", it))
        }
        // The listener is registered on every resume, independently of whether the info request
        // succeeds.
        updateManager.registerListener(updateListener)
    }

    /**
     * Only an OK result under request code 21 is handled; cancellations and other codes fall
     * through silently. Callers pass named arguments because resultCode comes before requestCode.
     */
    fun onActivityResult(resultCode: Int, requestCode: Int) {
        when {
            requestCode == 21 && resultCode == Activity.RESULT_OK -> {
                UpdateController.updateOfferAccepted(
                    moduleName = getCurrentModule()?.name,
                    type = "in-app-flexible"
                )
                UpdateAnalyticsLogger.log(
                    UpdateAnalyticEvent(
                        step = UpdateStep.ACCEPTED.value,
                        type = "in-app-flexible",
                        build = 313,
                        source = getCurrentModule()?.name
                    )
                )
                showDownloadingSnackbar()
            }
        }
    }
}
