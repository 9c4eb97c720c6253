/*
 * Lists the outcomes of a transfer receipt: cancellation with a subscription flag, or a repeat
 * request carrying a launch URL.
 */
package kz.garroro.mobile.modules.transfers.main.model

sealed class TransfersReceiptResult {
    class Canceled(
        val isInSubscriptions: Boolean,
    ) : TransfersReceiptResult()

    data class RepeatTransfer(
        val launchUrl: String,
        val myBankProduct: String?,
    ) : TransfersReceiptResult()
}
