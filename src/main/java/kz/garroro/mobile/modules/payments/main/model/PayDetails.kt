/*
 * Turns a JSON object's "paymentData" array into either one payment or a pair of payments shown
 * under an optional header title.
 */
package kz.garroro.mobile.modules.payments.main.model

import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.utils.json.JSObject

sealed class PayDetails {
    class Single(val paymentData: PaymentData) : PayDetails()

    class Combined(
        val headerTitle: String?,
        val firstPaymentData: PaymentData,
        val secondProcessData: PaymentData
    ) : PayDetails()

    companion object {
        /**
         * The header title is read even for a single payment but is kept only in the Combined
         * case.
         */
        val READER: (JSObject) -> PayDetails = {
            val paymentData = it.getObjectArray("paymentData", PaymentData.READER)
            val headerTitle = it.getStringOpt("headerTitle")

            when {
                // Exactly one entry gives Single.
                paymentData.size == 1 -> Single(paymentData.first())
                // Only the first two entries are used, so an array of three builds Combined from
                // [0] and [1] and drops the third; an empty array reaches the SYSTEM error below.
                paymentData.size > 1 -> Combined(headerTitle, paymentData[0], paymentData[1])
                else -> throw AsyncException(AsyncError(AsyncErrorType.SYSTEM))
            }
        }
    }
}
