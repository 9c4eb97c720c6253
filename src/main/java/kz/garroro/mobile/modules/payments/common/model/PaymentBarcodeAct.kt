/*
 * Actions on a barcode: open its receipt, share it, or step from a position.
 */
package kz.garroro.mobile.modules.payments.common.model

interface PaymentBarcodeAct {
    fun openReceipt(receiptUrl: String?)
    fun share(shareUrl: String?)
    fun leftButton(currentPosition: Int)
    fun rightButton(currentPosition: Int)
}
