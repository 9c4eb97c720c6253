/*
 * A full-screen dialog shows one transfer receipt and lets the user close it, repeat the transfer,
 * share the receipt as a PDF, or add or remove a subscription. onCreate reads TransferReceiptData
 * from the arguments, and onCreateView binds it into TransfersBillDialogBinding, so every later
 * handler relies on both data and binding being set. Close, repeat and cancel end the dialog
 * through fireDialogResult. Subscription changes call the controller reached through flow, then
 * replace data with a copy and redraw the star icon and text.
 */
package kz.garroro.mobile.modules.transfers.views

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import java.io.File
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Analytics
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.ResultDialog
import kz.garroro.mobile.core.app.App
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.core.async.model.awaitAsync
import kz.garroro.mobile.core.async.model.toLocalizeError
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.databinding.TransfersBillDialogBinding
import kz.garroro.mobile.modules.transfers.flow.TransferFlow
import kz.garroro.mobile.modules.transfers.flow.TransferProcessFlow
import kz.garroro.mobile.modules.transfers.main.controller.SubscriptionAction
import kz.garroro.mobile.modules.transfers.main.controller.SubscriptionActionController
import kz.garroro.mobile.modules.transfers.main.model.TransfersReceiptResult
import kz.garroro.mobile.modules.transfers.main.views.TransfersBillLayoutWidget
import kz.garroro.mobile.modules.transfers.main.views.bindings.BillDialogAct
import kz.garroro.mobile.modules.transfers.process.model.TransferReceiptData
import kz.garroro.mobile.util.android.file.AbstractShareFileRequest
import kz.garroro.mobile.util.android.file.ReceiptUtils
import kz.garroro.mobile.view.Metrics
import kz.garroro.mobile.view.widgets.AlertPopup

abstract class AbstractTransferBillDialog : ResultDialog<TransfersReceiptResult>(), BillDialogAct {
    /**
     * Subclasses supply this. When it is null, myBankProduct is null and the subscription calls do
     * nothing.
     */
    abstract val flow: Flow?

    private lateinit var binding: TransfersBillDialogBinding

    /**
     * TransferFlow is tried first, then TransferProcessFlow. Any other flow gives null.
     */
    private val myBankProduct: String?
        get() = (flow as? TransferFlow)?.myBankProduct ?: (flow as? TransferProcessFlow)?.myBankProduct

    /**
     * Returns null when the flow does not implement SubscriptionActionController.Source, which
     * turns the save or remove chain into a no-op.
     */
    private fun getSubscriptionActionController(source: Flow): SubscriptionAction? {
        return (source as? SubscriptionActionController.Source)?.subscriptionActionController
    }

    /**
     * Set once in onCreate and later replaced only by copies carrying a new subscriptionId.
     */
    private var data: TransferReceiptData? = null

    // Adds an off-screen copy of the receipt below the dialog root so it can be rendered to PDF.
    private fun setTransfersBillLayoutToShare(): TransfersBillLayoutWidget {
        val context = requireContext()
        val widget = TransfersBillLayoutWidget(context).apply {
            id = View.generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            setPadding(0, 0, 0, Metrics.DP.toPx(24))
        }
        widget.setData(data, true)
        binding.billDialogRoot.addView(widget)

        // The current constraints are cloned before the new ones are added, so applyTo keeps the
        // placement of the existing children.
        ConstraintSet().apply {
            clone(binding.billDialogRoot)
            connect(widget.id, ConstraintSet.TOP, binding.billDialogRoot.id, ConstraintSet.BOTTOM, 0)
            connect(widget.id, ConstraintSet.RIGHT, binding.billDialogRoot.id, ConstraintSet.RIGHT, 0)
            connect(widget.id, ConstraintSet.LEFT, binding.billDialogRoot.id, ConstraintSet.LEFT, 0)
            applyTo(binding.billDialogRoot)
        }
        return widget
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing ARG_DATA argument makes creation fail, so callers must always supply the
        // receipt.
        data = arguments?.getParcelable<TransferReceiptData>(ARG_DATA)
            ?: throw IllegalArgumentException("TransferReceiptData is null")
        setStyle(STYLE_NORMAL, R.style.Theme_Garroro_Dialog_Fullscreen_Bill)

        // An analytics event is sent only when the caller passed an inner source.
        arguments?.getString(ARG_INNER_SOURCE)?.let {
            Analytics.Transfers.Details.send(data?.category, it)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // The secure flag is cleared on both the dialog window and the hosting activity.
        clearDialogFlagSecure()

        baseActivity?.clearFlagSecure()

        val localBinding = TransfersBillDialogBinding.inflate(inflater, container, false).apply {
            // The bound copy falls back to a default title when the receipt has none, while data
            // itself keeps its null title.
            obj = data?.copy(title = data?.title ?: getString(R.string.transfers_target_garroro_client_bill_title))
            act = this@AbstractTransferBillDialog
            billLayout.setData(data)
            // A red star and the "added" text show only when subscriptionId is non-null.
            // addSubscription repeats the same choice.
            addSubscriptionIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    App.context,
                    if (data?.subscriptionId != null) R.drawable.ic_star_red else R.drawable.ic_star
                )
            )
            addSubscriptionText.text = getString(
                if (data?.subscriptionId != null) R.string.transfers_bill_added_subscription
                else R.string.transfers_bill_add_subscription
            )
        }
        binding = localBinding

        // Cancelling reports the same Canceled result as onClose, including whether a subscription
        // now exists.
        setCancelable {
            fireDialogResult(TransfersReceiptResult.Canceled(data?.subscriptionId != null))
        }

        return localBinding.root
    }

    override fun onClose() {
        fireDialogResult(TransfersReceiptResult.Canceled(data?.subscriptionId != null))
    }

    override fun onRepeat() {
        // Without a launchUrl no result is fired and the dialog stays open.
        data?.launchUrl?.let {
            fireDialogResult(TransfersReceiptResult.RepeatTransfer(it, myBankProduct))
        }
    }

    override fun onShare() {
        // The name comes from transferId. For example, "42" gives share/transfer-receipt-42.pdf
        // under filesDir. A null id yields "transfer-receipt-null.pdf".
        val fileName = "transfer-receipt-${data?.transferId}.pdf"
        val dirName = "share"
        val file = File(App.context.filesDir, "$dirName/$fileName")
        // A PDF already on disk is shared again without rendering.
        if (file.isFile) {
            runPlatformRequest(
                ShareReceiptRequest(
                    actor = actor,
                    fileName = fileName,
                    dirName = dirName,
                )
            )
        } else {
            // Otherwise a hidden copy of the receipt is attached so it can be rendered to the
            // file.
            val viewToShare = setTransfersBillLayoutToShare()
            actor.schedule {
                ReceiptUtils.viewToPdf(viewToShare, file, actor).onComplete(actor) {
                    // Only a successful render leads to sharing. Any other result is dropped
                    // without telling the user.
                    when (it) {
                        is AsyncResult.Success -> {
                            runPlatformRequest(ShareReceiptRequest(actor, fileName = fileName, dirName = dirName))
                        }

                        else -> Unit
                    }
                }
                // This runs inside the scheduled block right after the render is started, not in
                // the completion callback.
                binding.billDialogRoot.removeView(viewToShare)
            }
        }
    }

    override fun addSubscription(transferId: String?) {
        // A null id, or a missing activity, means nothing happens.
        if (transferId != null) {
            val activity = baseActivity ?: return
            activity.lockAsync {
                try {
                    // If flow or its controller is absent, the chain yields null without throwing,
                    // and data is left unchanged.
                    flow
                        ?.let { getSubscriptionActionController(it) }
                        ?.save(transferId)
                        ?.awaitAsync()
                        ?.let {
                            // The local data gains a subscriptionId only when the server returns
                            // one, and the icon and text below follow whether it is present.
                            it.subscriptionId?.let { subscriptionId ->
                                data = data?.copy(
                                    subscriptionId = subscriptionId,
                                    title = data?.title ?: getString(R.string.transfers_target_garroro_client_bill_title)
                                )
                            }
                        }
                    // The view is refreshed even when nothing changed, so the icon and text always
                    // match data.
                    binding.obj = data
                    binding.addSubscriptionIcon.setImageDrawable(
                        ContextCompat.getDrawable(
                            App.context,
                            if (data?.subscriptionId != null) R.drawable.ic_star_red else R.drawable.ic_star
                        )
                    )
                    binding.addSubscriptionText.text = getString(
                        if (data?.subscriptionId != null) R.string.transfers_bill_added_subscription
                        else R.string.transfers_bill_add_subscription
                    )
                } catch (e: AsyncException) {
                    // Controller failures surface as a localized alert, and data keeps its
                    // previous value.
                    val error = e.error.toLocalizeError(requireContext())
                    AlertPopup(error).showAlert(context)
                }
            }
        }
    }

    override fun removeSubscription(subscriptionId: String?) {
        if (subscriptionId != null) {
            val activity = baseActivity ?: return
            activity.lockAsync {
                try {
                    // As with saving, a missing flow or controller leads to no call and no
                    // exception.
                    flow
                        ?.let {
                            getSubscriptionActionController(it)
                        }
                        ?.remove(subscriptionId)
                        ?.awaitAsync()
                    // The subscription is cleared locally after the chain ends without an
                    // exception, including when no remove call was made.
                    data = data?.copy(
                        subscriptionId = null,
                        title = data?.title ?: getString(R.string.transfers_target_garroro_client_bill_title)
                    )
                    binding.obj = data
                    binding.addSubscriptionText.text =
                        getString(R.string.transfers_bill_add_subscription)
                    binding.addSubscriptionIcon.setImageDrawable(
                        ContextCompat.getDrawable(App.context, R.drawable.ic_star)
                    )
                } catch (e: AsyncException) {
                    val error = e.error.toLocalizeError(requireContext())
                    AlertPopup(error).showAlert(context)
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val d = super.onCreateDialog(savedInstanceState)
        // Without a window the dialog is returned unchanged. Otherwise it fills the screen and is
        // centred.
        val window = d.window ?: return d
        window.setLayout(MATCH_PARENT, MATCH_PARENT)
        window.setGravity(Gravity.CENTER)
        return d
    }

    /**
     * Shares a file with the PDF MIME type. The chooser title is null when actor or its context is
     * null.
     */
    class ShareReceiptRequest(
        actor: Actor? = null,
        url: String? = null,
        fileName: String? = null,
        dirName: String? = null,
    ) : AbstractShareFileRequest(
        actor,
        url,
        fileName,
        dirName,
        "application/pdf",
        actor?.context?.getString(R.string.transfers_receipt_share)
    )

    /**
     * Argument keys that callers must use to pass the receipt and the optional analytics source.
     */
    companion object {
        const val ARG_DATA = "kz.garroro.mobile.transfers.main.TransferBillDialog#TransferReceiptData"
        const val ARG_INNER_SOURCE =
            "kz.garroro.mobile.transfers.main.TransferBillDialog#InnerSource"
    }
}
