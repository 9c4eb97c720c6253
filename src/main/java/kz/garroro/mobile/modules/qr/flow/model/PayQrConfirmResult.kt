/*
 * Models how the QR payment confirmation step can end: confirmed with an amount and optional
 * details, cancelled, an offer URL chosen, or either of two back-navigation cases.
 */
package kz.garroro.mobile.modules.qr.flow.model

import java.math.BigDecimal

import kz.garroro.mobile.modules.qr.analytics.model.QrAnalyticsData
import kz.garroro.mobile.modules.qr.model.QrPayConfirmedData

sealed class PayQrConfirmResult {

    class Confirmed(
        val confirmedData: QrPayConfirmedData?,
        val payAmount: BigDecimal,
        val analyticsData: QrAnalyticsData?
    ) : PayQrConfirmResult()

    class Cancelled(val analyticsData: QrAnalyticsData?) : PayQrConfirmResult()

    class OfferSelected(val url: String) : PayQrConfirmResult()

    object BackToPay : PayQrConfirmResult()

    object BackPressed : PayQrConfirmResult()
}
