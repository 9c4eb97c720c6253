/*
 * Either a cancellation or a success holding transfer status, an optional app review alert and
 * subscription id.
 */
package kz.garroro.mobile.modules.transfers.process.model

import kz.garroro.mobile.common.appreview.model.AppReviewData

sealed class SmsResult {

    object Cancelled : SmsResult()

    class Success(
        val transferStatusData: TransferStatusData,
        val appReviewAlert: AppReviewData?,
        val subscriptionId: String?,
    ) : SmsResult()
}
