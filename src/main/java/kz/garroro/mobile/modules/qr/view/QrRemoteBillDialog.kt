/*
 * Shows a remote QR bill in a full-screen dialog, with one detail row for each payment parameter
 * that has both a name and a value. The item must come through create(); onCreate fails without
 * it. The secure window flag is cleared while the view exists, and the activity re-checks it when
 * the view is destroyed. Close and cancel both pop the last flow entry. Share renders the detail
 * layout to a PDF under filesDir/share, or reuses a file already there, and then shares it.
 */
package kz.garroro.mobile.modules.qr.view

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import java.io.File
import kz.garroro.mobile.R
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.BaseDialog
import kz.garroro.mobile.core.app.App
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.databinding.QrRemoteBillDetailsViewBinding
import kz.garroro.mobile.databinding.QrRemoteBillDialogBinding
import kz.garroro.mobile.modules.qr.flow.QrFlow
import kz.garroro.mobile.modules.qr.model.QrRemoteBillItem
import kz.garroro.mobile.util.android.file.AbstractShareFileRequest
import kz.garroro.mobile.util.android.file.ReceiptUtils

class QrRemoteBillDialog : BaseDialog(), QrRemoteBillDialogAct {

    companion object {
        private const val ARG_ITEM = "kz.garroro.mobile.QrRemoteBillDialog#Item"

        fun create(item: QrRemoteBillItem): QrRemoteBillDialog = QrRemoteBillDialog().apply {
            arguments = Bundle().apply {
                putParcelable(ARG_ITEM, item)
            }
        }
    }

    private val flow: QrFlow? by Flow.delegate<QrFlow>()

    private lateinit var binding: QrRemoteBillDialogBinding
    /**
     * Set in onCreate, before onCreateView reads it.
     */
    private lateinit var item: QrRemoteBillItem

    override fun onCreate(state: Bundle?) {
        super.onCreate(state)
        arguments?.getParcelable<QrRemoteBillItem>(ARG_ITEM)?.let {
            item = it
        } ?: throw IllegalArgumentException("QrRemoteBillItem is null. Create QrRemoteBillDialog by using static fun create()")
        // The style is set here because it must be applied before onCreateDialog builds the
        // dialog.
        setStyle(STYLE_NORMAL, R.style.Theme_Garroro_Dialog_Fullscreen_Bill)
    }

    override fun onCreateDialog(state: Bundle?): Dialog {
        val dialog = super.onCreateDialog(state)
        dialog.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setGravity(Gravity.CENTER)
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View {
        super.onCreateView(inflater, container, state)

        // Clears the secure flag on both the dialog window and the host activity; onDestroyView
        // asks the activity to verify it again.
        clearDialogFlagSecure()
        baseActivity?.clearFlagSecure()

        binding = QrRemoteBillDialogBinding.inflate(inflater, container, false).apply {
            obj = item
            act = this@QrRemoteBillDialog
        }

        // Parameters with a blank name or value are skipped; for example, a name "Amount" with
        // value "" produces no row.
        item.paymentParameters
                .filter { it.name.isNotBlank() && it.value.isNotBlank() }
                .forEach { paymentParameter ->
                    QrRemoteBillDetailsViewBinding.inflate(inflater, binding.approvedPaymentLayout, true).apply {
                        obj = paymentParameter
                    }
                }

        // Cancelling goes through close(), so the flow stack pops instead of the dialog only being
        // dismissed.
        setCancelable {
            close()
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        baseActivity?.verifyFlagSecure()
    }

    private fun close() {
        // If flow or its flowManager is null, nothing happens and the dialog stays open.
        flow?.flowManager?.execute {
            popLast()
        }
    }

    override fun onClose() {
        close()
    }

    override fun onShare() {
        // The name comes from extTranId; for example, extTranId 42 gives
        // filesDir/share/qr-receipt-42.pdf.
        val fileName = "qr-receipt-${item.extTranId}.pdf"
        val dirName = "share"
        val file = File(App.context.filesDir, "${dirName}/${fileName}")

        // Reuse an already generated receipt, otherwise render the bill to PDF first
        if (file.isFile) {
            runPlatformRequest(ShareReceiptRequest(actor, fileName = fileName, dirName = dirName))
        } else {
            // Sharing happens only on AsyncResult.Success; any other result leaves nothing shared
            // and gives no feedback.
            ReceiptUtils.viewToPdf(binding.approvedPaymentLayout, file, actor).onComplete(actor) { result ->
                if (result is AsyncResult.Success) {
                    runPlatformRequest(ShareReceiptRequest(actor, fileName = fileName, dirName = dirName))
                }
            }
        }
    }

    /**
     * Fixes the MIME type to application/pdf and takes the chooser title from a string resource;
     * the title is null when actor or its context is null.
     */
    private class ShareReceiptRequest(actor: Actor? = null,
                                      url: String? = null,
                                      fileName: String? = null,
                                      dirName: String? = null
    ) : AbstractShareFileRequest(actor, url, fileName, dirName, "application/pdf", actor?.context?.getString(R.string.transfers_receipt_share))
}
