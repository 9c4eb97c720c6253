/*
 * Actions the bill dialog binds to its layout: closing the dialog and sharing the receipt.
 */
package kz.garroro.mobile.modules.qr.view

interface QrRemoteBillDialogAct {

    fun onClose()

    fun onShare()
}
