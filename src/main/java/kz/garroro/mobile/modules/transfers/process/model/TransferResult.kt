/*
 * Models the outcomes of a transfer request: success with status data, an SMS step keyed by
 * transferId, an e-commerce step with its info and amount, or an AsyncError. Because the class is
 * sealed, a when over it can cover every case.
 */
package kz.garroro.mobile.modules.transfers.process.model

import java.math.BigDecimal
import kz.garroro.mobile.common.appreview.model.AppReviewData
import kz.garroro.mobile.core.async.model.AsyncError

sealed class TransferResult {
    class Success(
        val transferStatusData: TransferStatusData,
        val appReviewAlert: AppReviewData?,
        val subscriptionId: String?
    ) : TransferResult()

    class SmsRequired(
        val transferId: String
    ) : TransferResult()

    class EcommRequired(
        val ecommInfo: EcommInfo,
        val appReviewAlert: AppReviewData? = null,
        val subscriptionId: String?,
        val transferAmount: BigDecimal
    ) : TransferResult()

    class Error(val error: AsyncError) : TransferResult()
}
