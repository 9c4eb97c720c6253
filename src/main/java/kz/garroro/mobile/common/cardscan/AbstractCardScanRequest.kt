/*
 * Runs a card scan request. run() picks a path from NFC support and the stored camera-support
 * flag: it shows a choice dialog, shows the NFC dialog, or starts camera scanning. Results come
 * back through onActivityResult and onRequestPermissionsResult. Those callbacks match the request
 * codes that CameraCardScanner issues: 10 for the scanner result, 11 for the system permission
 * prompt and 8 for the return from app settings. Each branch sends analytics events, and only a
 * non-null code 10 result is forwarded to the activity as a CardScanResult. The analytics data and
 * the useLocalized flag go through a Bundle, so a restored request keeps them and rebinds to the
 * new actor.
 */
package kz.garroro.mobile.common.cardscan

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.os.Bundle
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Analytics
import kz.garroro.mobile.common.AnalyticsData
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.common.cardscan.model.CardScanResult
import kz.garroro.mobile.common.cardscan.view.NfcScanDialog
import kz.garroro.mobile.common.cardscan.view.ScanCardOptionsDialog
import kz.garroro.mobile.common.hasCameraPermission
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.AppPreferences
import kz.garroro.mobile.core.BaseDialog
import kz.garroro.mobile.core.PlatformRequest
import kz.garroro.mobile.core.app.App
import kz.garroro.mobile.core.permission.permissionDontAskAgain

/**
 * Alias for AnalyticsData, used as the type when the parcelable is read back from the Bundle in
 * onRestoreInstanceState.
 */
typealias CardScanAnalytics = AnalyticsData

abstract class AbstractCardScanRequest(
    actor: Actor? = null,
    analytics: AnalyticsData? = null,
    private val cardScanEnabled: Boolean? = null,
    useLocalized: Boolean = false
) : PlatformRequest<CardScanResult>(actor) {

    companion object {
        /**
         * Bundle keys written by onSaveInstanceState and read back under the same names by
         * onRestoreInstanceState.
         */
        private const val ARGS_CARD_SCAN_ANALYTICS = "kz.garroro.mobile.AbstractCardScanRequest#CardScanAnalytics"
        private const val USE_LOCALIZED = "kz.garroro.mobile.AbstractCardScanRequest#use_localized"

        /**
         * Stays true while the camera is not marked unsupported, or whenever the device supports
         * NFC scanning. After a CameraNotSupported result clears isSupportedCardio, only NFC
         * support keeps it true.
         */
        val isCardScanSupported: Boolean
            get() = AppPreferences.isSupportedCardio || NfcCardScanner.isSupported(App.context)
    }

//region PlatformRequest

    var useLocalized: Boolean = useLocalized
        /**
         * Subclasses may change it, and onRestoreInstanceState overwrites it, using false when the
         * key is absent.
         */
        protected set

    /**
     * Falls back to an empty AnalyticsData when none is given; it is replaced only when a saved
     * one is restored.
     */
    var analytics: AnalyticsData = analytics ?: AnalyticsData()
        private set

    /**
     * Reaches the flow manager through the actor's fragment. When that chain yields null, only a
     * warning is logged and the dialog is not shown.
     */
    private fun pushDialog(dialog: BaseDialog) {
        actor?.asFragment()?.flow?.flowManager?.execute { it.push(dialog) }
                ?: Log(this).warn("flow is null, call pushDialog() impossible")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Nothing is handled unless the actor can act as an activity; unknown request codes are
        // ignored.
        actor?.asActivity()?.let { activity ->
            when (requestCode) {
                // После включения NFC
                12 -> {
                    val nfcAdapter = NfcAdapter.getDefaultAdapter(activity)
                    // When NFC is still off after the return, nothing is shown and no analytics
                    // are sent.
                    if (nfcAdapter.isEnabled) {
                        // Показываем диалог NFC
                        actor?.schedule {
                            pushDialog(NfcScanDialog.create(analytics = analytics))
                        }
                    }
                }
                // Результат из CameraCardScanner
                10 -> {
                    // A null data intent produces no result, no analytics and no callback to the
                    // activity.
                    if (data != null) {
                        val result = CameraCardScanner.readCardInfo(data, activity, useLocalized)
                        if (result is CardScanResult.Succeed) {
                            Analytics.CardScan.CameraSucceed.send(analytics)
                        } else if (result is CardScanResult.Failed) {
                            Analytics.CardScan.CameraFailed.send(analytics.addAll("errorMessage" to result.errorMessage))
                        } else if (result is CardScanResult.CameraNotSupported) {
                            // A missing scan result becomes CameraNotSupported. Clearing
                            // isSupportedCardio makes later run() calls on NFC-capable devices go
                            // straight to the NFC dialog.
                            Log(this).error(Exception("Card-io not supported"))
                            Analytics.CardScan.CameraFailed.send(analytics.addAll("errorMessage" to result.errorMessage))
                            AppPreferences.isSupportedCardio = false
                        }
                        // Every non-null outcome is forwarded, including Failed and
                        // CameraNotSupported.
                        activity.onPlatformResult(result)
                    }
                }
                // Возврат из настроек приложения - проверяем разрешение на использование камеры
                8 -> {
                    // The user may come back from settings without granting access, so permission
                    // is checked again. The scan restarts only when it was granted.
                    if (hasCameraPermission(activity)) {
                        Analytics.CardScan.CustomCameraRequestPermission.send(analytics.addAll("response" to "yes"))
                        actor?.schedule {
                            CameraCardScanner.scanCard(activity, analytics, useLocalized)
                        }
                    } else {
                        Analytics.CardScan.CustomCameraRequestPermission.send(analytics.addAll("response" to "no"))
                        Analytics.CardScan.CameraFailed.send(analytics.addAll("errorMessage" to activity.getString(R.string.scan_card_camera_permission_title)))
                    }
                }
            }
        }
    }

    /**
     * Handles code 11 from scanCard. Only grantResults[0] is checked because only CAMERA was
     * requested. An empty array matches neither branch, so no analytics are sent.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        actor?.asActivity()?.let { activity ->
            if (requestCode == 11) {
                // Удалось получить доступ к камере
                if (grantResults.isNotEmpty() &&
                    grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Analytics.CardScan.CameraRequestPermission.send(analytics.addAll("dont_ask_again" to "false", "response" to "yes"))
                    actor?.schedule {
                        CameraCardScanner.scanCard(activity, analytics, useLocalized)
                    }
                } else if (grantResults.isNotEmpty() &&
                    grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    // Records whether the system will no longer show the prompt, then logs the
                    // denial as a camera failure.
                    Analytics.CardScan.CameraRequestPermission.send(analytics.addAll("dont_ask_again" to activity.permissionDontAskAgain(Manifest.permission.CAMERA).toString(), "response" to "no"))
                    Analytics.CardScan.CameraFailed.send(analytics.addAll("errorMessage" to activity.getString(R.string.scan_card_camera_permission_title)))
                }
            }
        }
    }

    override fun onRestoreInstanceState(actor: Actor, bundle: Bundle) {
        // The request outlives its actor, so the new actor is bound before anything else can call
        // back through it.
        this.actor = actor
        bundle.getParcelable<CardScanAnalytics?>(ARGS_CARD_SCAN_ANALYTICS)?.let {
            this.analytics = it
        }
        this.useLocalized = bundle.getBoolean(USE_LOCALIZED, false)
    }

    override fun onSaveInstanceState(state: Bundle) {
        state.putParcelable(ARGS_CARD_SCAN_ANALYTICS, analytics)
        state.putBoolean(USE_LOCALIZED, this.useLocalized)
    }

    /**
     * Sends the start event even when the actor is not an activity. With NFC and card.io both
     * available it shows the options dialog with cardScanEnabled. With NFC only it shows the NFC
     * dialog. Without NFC it always uses the camera, whatever isSupportedCardio says.
     */
    override fun run() {
        Analytics.CardScan.send(analytics)
        actor?.asActivity()?.let { activity ->
            if (NfcCardScanner.isSupported(activity) && AppPreferences.isSupportedCardio) {
                // Показываем диалог выбора способа сканирования
                pushDialog(ScanCardOptionsDialog.create(analytics, cardScanEnabled))
            } else if (NfcCardScanner.isSupported(activity) && !AppPreferences.isSupportedCardio) {
                // Показываем диалог NFC
                Analytics.CardScan.NfcStarted.send(analytics)
                pushDialog(NfcScanDialog.create(analytics = analytics))
            } else {
                // Запуск сканирования карты с помощью камеры
                Analytics.CardScan.CameraStarted.send(analytics)
                // Continues in onActivityResult (code 10) or onRequestPermissionsResult (code 11),
                // depending on the permission state.
                CameraCardScanner.scanCard(activity, analytics, useLocalized)
                // onActivityResult будет выполнен дальше
            }
        }
    }

//endregion

}
