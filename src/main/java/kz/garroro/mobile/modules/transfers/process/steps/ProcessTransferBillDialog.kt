/*
 * Receipt dialog bound to the transfer process flow. create() packs the receipt data and an inner
 * source string into the arguments, and the flow is resolved through a delegate for
 * TransferProcessFlow.
 */
package kz.garroro.mobile.modules.transfers.process.steps

import android.os.Bundle
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.modules.transfers.flow.TransferProcessFlow
import kz.garroro.mobile.modules.transfers.process.model.TransferReceiptData
import kz.garroro.mobile.modules.transfers.views.AbstractTransferBillDialog

class ProcessTransferBillDialog : AbstractTransferBillDialog() {

    override val flow: Flow? by Flow.FlowDelegate(TransferProcessFlow::class.java)

    companion object {
        fun create(data: TransferReceiptData, innerSource: String): ProcessTransferBillDialog {
            val dialog = ProcessTransferBillDialog()
            val bundle = Bundle()
            // The argument keys are plain literals, so any code that reads these arguments must
            // use exactly the same strings.
            bundle.putParcelable("kz.garroro.mobile.transfers.main.TransferBillDialog#TransferReceiptData", data)
            bundle.putString("kz.garroro.mobile.transfers.main.TransferBillDialog#InnerSource", innerSource)
            dialog.arguments = bundle
            return dialog
        }
    }

}
