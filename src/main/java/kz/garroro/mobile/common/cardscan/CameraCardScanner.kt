/*
 * Launches card.io camera scanning and turns its returned intent into a CardScanResult. scanCard
 * checks the camera permission first. If it is granted, CardIOActivity starts with request code
 * 10. If a system prompt is needed, permission is requested with code 11. Otherwise an alert is
 * shown whose settings button opens the app details screen with code 8. Those codes are handled by
 * AbstractCardScanRequest, which calls readCardInfo on the code 10 result. useLocalized chooses
 * between two sets of string resources throughout.
 */
package kz.garroro.mobile.common.cardscan

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import io.card.payment.CardIOActivity
import io.card.payment.CreditCard
import kotlin.jvm.JvmStatic
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Analytics
import kz.garroro.mobile.common.AnalyticsData
import kz.garroro.mobile.common.cardscan.model.CardScanInfo
import kz.garroro.mobile.common.cardscan.model.CardScanResult
import kz.garroro.mobile.common.cardscan.model.CardScanType
import kz.garroro.mobile.core.BaseActivity
import kz.garroro.mobile.core.permission.PermissionStatus
import kz.garroro.mobile.core.permission.permissionStatus
import kz.garroro.mobile.view.widgets.AlertPopup

object CameraCardScanner {

    /**
     * Builds the card.io intent: expiry is required and scanned, manual entry and confirmation are
     * suppressed, and no card image is returned.
     */
    @JvmStatic
    private fun prepareIntent(activity: BaseActivity, useLocalized: Boolean): Intent {
        val scanIntent = Intent(activity, CardIOActivity::class.java)

        // требовать срок действия карты
        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, true)
        // сканировать срок действия карты
        scanIntent.putExtra(CardIOActivity.EXTRA_SCAN_EXPIRY, true)
        // исключить пользовательский ввод номера
        scanIntent.putExtra(CardIOActivity.EXTRA_SUPPRESS_MANUAL_ENTRY, true)
        // не показывать диалог подтверждения распознавания номера
        scanIntent.putExtra(CardIOActivity.EXTRA_SUPPRESS_CONFIRMATION, true)
        // запретить отображение логотипа
        scanIntent.putExtra(CardIOActivity.EXTRA_HIDE_CARDIO_LOGO, true)
        // показывать надпись при считывании данных с карты
        scanIntent.putExtra(CardIOActivity.EXTRA_SCAN_INSTRUCTIONS, true)
        // не возвращает изображение карты
        scanIntent.putExtra(CardIOActivity.EXTRA_RETURN_CARD_IMAGE, false)
        // отправитель не PayPal
        scanIntent.putExtra("io.card.payment.intentSenderIsPayPal", false)
        // текст подсказки при запуске сканера
        val instructionsId = if (useLocalized) R.string.common_scan_card_instructions else R.string.scan_card_instructions
        // This string replaces the boolean stored earlier under the same EXTRA_SCAN_INSTRUCTIONS
        // key, since an Intent keeps one value per key.
        scanIntent.putExtra(CardIOActivity.EXTRA_SCAN_INSTRUCTIONS, activity.getString(instructionsId))

        return scanIntent
    }

    /**
     * Checks in order: no CreditCard extra gives CameraNotSupported, no card number gives Failed,
     * anything else gives Succeed. In the Succeed case the expiry may be null, so a number with
     * expiryMonth 0 still succeeds without an expiry.
     */
    @JvmStatic
    fun readCardInfo(result: Intent, baseActivity: BaseActivity, useLocalized: Boolean): CardScanResult {
        val scanResult = result.getParcelableExtra<CreditCard?>(CardIOActivity.EXTRA_SCAN_RESULT)

        var number: String? = null
        var expiryDate: String? = null

        // Заполняем поля карты
        scanResult?.cardNumber?.let {
            // The number is taken exactly as card.io returns it, with no reformatting.
            number = it
        }
        scanResult?.let {
            // Удостовериться что год и месяц не равны нулю
            if(it.expiryMonth > 0) {
                // Both parts must be positive, otherwise expiryDate stays null.
                if(it.expiryYear > 0) {
                    // The month is zero-padded to two digits and the year is appended as stored.
                    // For example, month 3 and year 2027 give "032027".
                    expiryDate = String.format("%02d", it.expiryMonth) + it.expiryYear
                }
            }
        }
        return when {
            scanResult == null -> {
                val errorMessageId = if (useLocalized) R.string.common_card_io_not_supported else R.string.card_io_not_supported
                CardScanResult.CameraNotSupported(baseActivity.getString(errorMessageId))
            }
            number == null -> {
                val errorMessageId = if (useLocalized) R.string.common_failed_to_read_card_number else R.string.failed_to_read_card_number
                CardScanResult.Failed(baseActivity.getString(errorMessageId))
            }
            else -> CardScanResult.Succeed(CardScanInfo(number!!, expiryDate, CardScanType.CAMERA))
        }
    }

    private fun runScanCardCamera(activity: BaseActivity, useLocalized: Boolean) {
        // Request code 10 matches the scanner branch of AbstractCardScanRequest.onActivityResult.
        activity.startActivityForResult(prepareIntent(activity, useLocalized), 10)
    }

    @JvmStatic
    fun scanCard(activity: BaseActivity, analytics: AnalyticsData, useLocalized: Boolean) {
        when (activity.permissionStatus(Manifest.permission.CAMERA)) {
            PermissionStatus.PermissionGranted -> {
                runScanCardCamera(activity, useLocalized)
            }
            // Analytics are sent before the prompt. The answer arrives in
            // onRequestPermissionsResult with code 11.
            PermissionStatus.SystemPermissionRequired -> {
                // Запрашиваем доступ к камере
                Analytics.CardScan.CameraRequestPermission.send(analytics)
                activity.requestPermissionsResult(arrayOf(Manifest.permission.CAMERA), 11)
            }
            PermissionStatus.CustomPermissionRequired -> {
                // Показываем диалог показывающий что нужно перейти в настройки
                Analytics.CardScan.CustomCameraRequestPermission.send(analytics)
                val dialogTitleId = if (useLocalized) R.string.common_camera_permission_title else R.string.scan_card_camera_permission_title
                val contextTitleId = if (useLocalized) R.string.common_scan_card_camera_permission_description else R.string.scan_card_camera_permission_description
                // Shown when the app must send the user to settings instead of prompting. The
                // settings button opens this package's details page with code 8, and on return
                // onActivityResult checks the permission again.
                AlertPopup(
                        titleRes = dialogTitleId,
                        messageRes = contextTitleId
                ).addButton(activity.getString(if (useLocalized) R.string.common_cancel else R.string.cancel))
                .addButton(activity.getString(if (useLocalized) R.string.app_settings else R.string.settings)) {
                    // Переходим в настройки и включаем разрешение на использование камеры в приложении источника
                    // для обработки результата - onActivityResult
                    activity.startActivityForResult(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:${activity.packageName}")), 8)
                }.showAlert(activity)
            }
        }
    }
}
