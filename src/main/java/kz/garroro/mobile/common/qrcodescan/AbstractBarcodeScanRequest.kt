/*
 * Runs a camera barcode or QR scan for a fragment-backed actor. run first requires Google Play
 * services to report SUCCESS, then the camera permission, and only then pushes the scan dialog,
 * whose result goes to the hosting activity through BarcodeResultCallback. When permission is
 * missing it either asks the system, which answers in onRequestPermissionsResult, or shows a popup
 * that opens the app settings screen, whose return arrives in onActivityResult. Outcomes reach the
 * activity as BarcodeScanResult through onPlatformResult. Analytics events are sent only when
 * analyticsData is set, and the configuration round-trips through a Bundle so the request survives
 * recreation.
 */
package kz.garroro.mobile.common.qrcodescan

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Analytics
import kz.garroro.mobile.common.AnalyticsData
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.FragmentResultCallback
import kz.garroro.mobile.core.PlatformRequest
import kz.garroro.mobile.core.permission.PermissionStatus
import kz.garroro.mobile.core.permission.hasPermission
import kz.garroro.mobile.core.permission.permissionDontAskAgain
import kz.garroro.mobile.core.permission.permissionStatus
import kz.garroro.mobile.view.widgets.AlertPopup

/**
 * All constructor arguments are optional, so an instance can be built empty and then filled by
 * onRestoreInstanceState.
 */
abstract class AbstractBarcodeScanRequest(
    actor: Actor? = null,
    barcodeType: BarcodeType? = null,
    scanInfoText: String? = null,
    analyticsData: AnalyticsData? = null,
    useLocalized: Boolean = false
) : PlatformRequest<BarcodeScanResult>(actor) {
    companion object {
        /**
         * Bundle keys shared by onSaveInstanceState and onRestoreInstanceState; both sides must
         * use the same key for each value.
         */
        private const val BARCODE_TYPE = "kz.garroro.mobile.AbstractBarcodeScanRequest#BarcodeType"
        private const val SCAN_INFO_TEXT = "kz.garroro.mobile.AbstractBarcodeScanRequest#ScanInfoText"
        private const val ANALYTICS_DATA = "kz.garroro.mobile.AbstractBarcodeScanRequest#AnalyticsData"
        private const val USE_LOCALIZED = "kz.garroro.mobile.AbstractBarcodeScanRequest#use_localized"

        /**
         * Request codes route results back to onActivityResult and onRequestPermissionsResult; an
         * activity result with any code other than REQUEST_APP_SETTINGS is reported as Failed.
         */
        private const val REQUEST_APP_SETTINGS = 8
        private const val REQUEST_PERMISSION_CODE = 11
    }

    var barcodeType: BarcodeType? = barcodeType
        private set
    var scanInfoText: String? = scanInfoText
        private set

    /**
     * When null, no analytics event is sent anywhere in this request.
     */
    var analyticsData: AnalyticsData? = analyticsData
    private var useLocalized: Boolean = useLocalized

    /**
     * Used when Play services is not ready: with an activity and a user-resolvable error it
     * prompts the user to fix it and reports nothing; otherwise it ends the request with
     * Failed("SYSTEM_PROBLEM").
     */
    private fun handleGooglePlayService(googleAPI: GoogleApiAvailability) {
        actor?.asFragment()?.let { fragment ->
            val activity = fragment.baseActivity
            if (activity != null && googleAPI.isUserResolvableError(googleAPI.isGooglePlayServicesAvailable(activity))) {
                googleAPI.makeGooglePlayServicesAvailable(activity)
            } else {
                onComplete(fragment, BarcodeScanResult.Failed("SYSTEM_PROBLEM"))
            }
        }
    }

    /**
     * Does nothing if the fragment has no activity.
     */
    private fun onComplete(fragment: BaseFragment, result: BarcodeScanResult) {
        fragment.baseActivity?.onPlatformResult(result)
    }

    /**
     * The dialog's result is delivered by BarcodeResultCallback, not by onComplete.
     */
    internal fun pushDialog(fragment: BaseFragment) {
        fragment.pushDialogForResult(
            BarcodeScanDialog.create(
                scanType = barcodeType,
                scanInfoText = scanInfoText,
                useLocalized = useLocalized
            ),
            BarcodeResultCallback(fragment.actor)
        )
    }

    private fun requestPermission(fragment: BaseFragment) {
        // A null status (no activity) or any status other than the three checked matches no
        // branch, so nothing happens.
        val statusPermission: PermissionStatus? = fragment.baseActivity?.permissionStatus(Manifest.permission.CAMERA)
        if (statusPermission == PermissionStatus.PermissionGranted) {
            pushDialog(fragment)
        } else if (statusPermission == PermissionStatus.SystemPermissionRequired) {
            analyticsData?.let { data ->
                when (barcodeType != BarcodeType.QR) {
                    true -> Analytics.Barcode.CameraRequestPermission.send(data)
                    else -> Analytics.Qr.Scan.CameraRequestPermission.send(data)
                }
            }
            // The answer comes back in onRequestPermissionsResult under REQUEST_PERMISSION_CODE.
            fragment.baseActivity?.requestPermissionsResult(arrayOf(Manifest.permission.CAMERA), REQUEST_PERMISSION_CODE)
        } else if (statusPermission == PermissionStatus.CustomPermissionRequired) {
            // When useLocalized is true, the common_ resources are used instead of the
            // scan-specific ones, here and for both button labels.
            val title: String = fragment.getString(
                if (useLocalized) R.string.common_camera_permission_title
                else R.string.scan_barcode_camera_permission_title
            )
            val description: String =
                if (barcodeType != BarcodeType.QR) {
                    analyticsData?.let { Analytics.Barcode.CustomCameraRequestPermission.send(it) }
                    fragment.getString(
                        if (useLocalized) R.string.common_scan_barcode_camera_permission_description
                        else R.string.scan_barcode_camera_permission_description
                    )
                } else {
                    analyticsData?.let { Analytics.Qr.Scan.CustomCameraRequestPermission.send(it) }
                    fragment.getString(
                        if (useLocalized) R.string.common_scan_qr_code_camera_permission_description
                        else R.string.scan_qr_camera_webview_permission_description
                    )
                }
            // Only the settings button has an action: it opens this app's details screen, and the
            // return is handled in onActivityResult under REQUEST_APP_SETTINGS.
            AlertPopup(
                title = title,
                description = description
            )
                .addButton(
                    fragment.getString(
                        if (useLocalized) R.string.common_cancel
                        else R.string.cancel
                    )
                )
                .addButton(
                    fragment.getString(
                        if (useLocalized) R.string.app_settings
                        else R.string.settings
                    )
                ) {
                    val intentApplicationSetting = Intent(
                        ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:${fragment.baseActivity?.packageName}")
                    )
                    fragment.startActivityForResult(intentApplicationSetting, REQUEST_APP_SETTINGS)
                }
                .showAlert(fragment.actor)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        actor?.asFragment()?.let { fragment ->
            when (requestCode) {
                REQUEST_APP_SETTINGS -> {
                    // Permission is checked again because the user may have changed it on the
                    // settings screen; the analytics response is tagged yes or no to match.
                    if (fragment.baseActivity?.hasPermission(Manifest.permission.CAMERA) == true) {
                        analyticsData?.let { data ->
                            when (barcodeType != BarcodeType.QR) {
                                true -> Analytics.Barcode.CustomCameraRequestPermission.send(data.addAll("response" to "yes"))
                                else -> Analytics.Qr.Scan.CustomCameraRequestPermission.send(data.addAll("response" to "yes"))
                            }
                        }
                        pushDialog(fragment)
                    } else {
                        analyticsData?.let { data ->
                            when (barcodeType != BarcodeType.QR) {
                                true -> Analytics.Barcode.CustomCameraRequestPermission.send(data.addAll("response" to "no"))
                                else -> Analytics.Qr.Scan.CustomCameraRequestPermission.send(data.addAll("response" to "no"))
                            }
                        }
                        onComplete(fragment, BarcodeScanResult.Cancelled())
                    }
                }

                else -> onComplete(fragment, BarcodeScanResult.Failed())
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        actor?.asFragment()?.let { fragment ->
            when (requestCode) {
                // Only the first grant result is read, because only CAMERA was requested; an empty
                // array gives null, which matches neither branch.
                REQUEST_PERMISSION_CODE -> when (grantResults.firstOrNull()) {
                    PackageManager.PERMISSION_GRANTED -> {
                        analyticsData?.let { data ->
                            when (barcodeType != BarcodeType.QR) {
                                true -> Analytics.Barcode.CameraRequestPermission.send(data.addAll("dont_ask_again" to "false", "response" to "yes"))
                                else -> Analytics.Qr.Scan.CameraRequestPermission.send(data.addAll("dont_ask_again" to "false", "response" to "yes"))
                            }
                        }
                        // Pushing the dialog goes through the actor's schedule rather than running
                        // directly inside this callback.
                        fragment.actor?.schedule {
                            pushDialog(fragment)
                        }
                    }

                    PackageManager.PERMISSION_DENIED -> {
                        analyticsData?.let { data ->
                            when (barcodeType != BarcodeType.QR) {
                                true -> Analytics.Barcode.CameraRequestPermission.send(
                                    data.addAll(
                                        "dont_ask_again" to "${fragment.baseActivity?.permissionDontAskAgain(Manifest.permission.CAMERA)}",
                                        "response" to "no"
                                    )
                                )
                                else -> Analytics.Qr.Scan.CameraRequestPermission.send(
                                    data.addAll(
                                        "dont_ask_again" to "${fragment.baseActivity?.permissionDontAskAgain(Manifest.permission.CAMERA)}",
                                        "response" to "no"
                                    )
                                )
                            }
                        }
                        onComplete(fragment, BarcodeScanResult.Cancelled())
                    }
                }
            }
        }
    }

    /**
     * Takes the new actor and replaces all configuration from the Bundle; absent keys give null,
     * and useLocalized falls back to false.
     */
    override fun onRestoreInstanceState(actor: Actor, state: Bundle) {
        this.actor = actor
        // The type is saved as its scanValue string and rebuilt with fromStringValue, so the two
        // must map back to each other.
        barcodeType = BarcodeType.fromStringValue(state.getString(BARCODE_TYPE))
        scanInfoText = state.getString(SCAN_INFO_TEXT)
        analyticsData = state.getParcelable(ANALYTICS_DATA)
        useLocalized = state.getBoolean(USE_LOCALIZED, false)
    }

    override fun onSaveInstanceState(state: Bundle) {
        state.putString(BARCODE_TYPE, barcodeType?.scanValue)
        state.putString(SCAN_INFO_TEXT, scanInfoText)
        state.putParcelable(ANALYTICS_DATA, analyticsData)
        state.putBoolean(USE_LOCALIZED, useLocalized)
    }

    override fun run() {
        actor?.asFragment()?.let { fragment ->
            GoogleApiAvailability.getInstance().apply {
                // Without an activity the check does not return SUCCESS, so control goes to
                // handleGooglePlayService.
                if (fragment.baseActivity?.let { isGooglePlayServicesAvailable(it) } == ConnectionResult.SUCCESS) {
                    if (fragment.baseActivity?.hasPermission(Manifest.permission.CAMERA) == true) {
                        pushDialog(fragment)
                    } else {
                        requestPermission(fragment)
                    }
                } else {
                    handleGooglePlayService(this)
                }
            }
        }
    }

    /**
     * Passes the scan dialog's result to the activity; with a null fragment the result is dropped.
     */
    class BarcodeResultCallback(actor: Actor? = null) : FragmentResultCallback<BaseFragment, BarcodeScanResult>(actor) {
        override fun onComplete(fragment: BaseFragment?, result: BarcodeScanResult) {
            fragment?.baseActivity?.onPlatformResult(result)
        }
    }
}
