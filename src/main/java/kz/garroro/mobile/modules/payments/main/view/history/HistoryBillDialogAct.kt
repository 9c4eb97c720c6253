/*
 * Callbacks that a bill dialog in payment history forwards to its host.
 */
package kz.garroro.mobile.modules.payments.main.view.history

interface HistoryBillDialogAct {
    fun onClose()
    fun onRepeat()
    fun onFullReceipt(url: String)
    fun onShare()
    fun onPaymentCancelAlertShow()
    fun onShowMatrixCode()
}
