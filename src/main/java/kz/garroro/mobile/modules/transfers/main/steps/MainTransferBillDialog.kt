/*
 * Builds the transfer receipt dialog tied to the transfer flow and hands it the receipt data and a
 * caller label through its arguments bundle, so the values come back when the framework recreates
 * the dialog.
 */
package kz.garroro.mobile.modules.transfers.main.steps

import android.os.Bundle

import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.modules.transfers.flow.TransferFlow
import kz.garroro.mobile.modules.transfers.process.model.TransferReceiptData
import kz.garroro.mobile.modules.transfers.views.AbstractTransferBillDialog

class MainTransferBillDialog : AbstractTransferBillDialog() {
    override val flow: Flow? by Flow.delegate<TransferFlow>()

    companion object {
        fun create(data: TransferReceiptData, innerSource: String): MainTransferBillDialog {
            val dialog = MainTransferBillDialog()
            val bundle = Bundle()
            // The receipt data is stored as a Parcelable under this key, and the label string
            // under the key on the next line.
            bundle.putParcelable("kz.garroro.mobile.transfers.main.TransferBillDialog#TransferReceiptData", data)
            bundle.putString("kz.garroro.mobile.transfers.main.TransferBillDialog#InnerSource", innerSource)
            dialog.arguments = bundle
            return dialog
        }
    }
}
