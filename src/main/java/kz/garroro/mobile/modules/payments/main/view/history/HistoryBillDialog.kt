/*
 * Shows a full-screen dialog with the details of one past payment, built from a HistoryBillItem
 * that create() stores in the fragment arguments. onCreate reads the item back, and onCreateView
 * binds it to the layout, adds a row for each named parameter and logs an analytics event. The
 * layout calls back through HistoryBillDialogAct to repeat the payment through the flow, open or
 * share the receipt PDF, cancel the payment after a confirmation popup, or open a barcode dialog.
 * The cancel and matrix-code requests run inside baseActivity's lockAsync, and both end by popping
 * this fragment when they finish.
 */
package kz.garroro.mobile.modules.payments.main.view.history

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import kz.garroro.mobile.R
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.BaseDialog
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.awaitAsync
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.core.navigation.targets.payments.ReceiptTarget
import kz.garroro.mobile.databinding.PaymentsMainHistoryBillDetailsViewBinding
import kz.garroro.mobile.databinding.PaymentsMainHistoryBillDialogBinding
import kz.garroro.mobile.modules.payments.paymentsUnit
import kz.garroro.mobile.modules.payments.common.analytics.event.PaymentAnalyticsDataEvent
import kz.garroro.mobile.modules.payments.common.analytics.logger.PaymentsLogger
import kz.garroro.mobile.modules.payments.common.view.PaymentBarcodeDialog
import kz.garroro.mobile.modules.payments.flow.PaymentMainFlow
import kz.garroro.mobile.modules.payments.main.action.PaymentCancelAction
import kz.garroro.mobile.modules.payments.common.action.PaymentMatrixCodeAction
import kz.garroro.mobile.modules.payments.main.model.HistoryBillItem
import kz.garroro.mobile.modules.payments.main.view.history.analytics.HistoryBillAlertEvent
import kz.garroro.mobile.modules.payments.main.view.history.analytics.HistoryBillLogger
import kz.garroro.mobile.modules.payments.main.view.history.analytics.model.Action
import kz.garroro.mobile.modules.payments.main.view.history.analytics.model.Step
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.util.android.file.AbstractShareFileRequest
import kz.garroro.mobile.view.widgets.AlertPopup

class HistoryBillDialog : BaseDialog(), HistoryBillDialogAct {
    companion object {
        /**
         * Bundle key shared by create() and onCreate(); the two must use the same value or
         * onCreate throws.
         */
        private const val ARG_ITEM = "kz.garroro.mobile.HistoryBillDialog#Item"

        /**
         * Use this factory to build the dialog, because onCreate rejects an instance with no item
         * argument.
         */
        fun create(item: HistoryBillItem): HistoryBillDialog {
            return HistoryBillDialog().also {
                it.arguments = Bundle().also { bundle ->
                    bundle.putParcelable(ARG_ITEM, item)
                }
            }
        }
    }

    /**
     * May be null; every use goes through a safe call, so without a flow the repeat, cancel-dialog
     * and barcode actions do nothing.
     */
    private val flow by Flow.delegate<PaymentMainFlow>()

    private lateinit var binding: PaymentsMainHistoryBillDialogBinding

    internal lateinit var item: HistoryBillItem
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read on every onCreate, so a recreated fragment gets the item from its saved arguments.
        item = arguments?.getParcelable(ARG_ITEM) ?: throw IllegalArgumentException(
            "HistoryBillItem is null. Create HistoryBillDialog by using static fun create()"
        )

        // Must be set here, before onCreateDialog builds the dialog, for the fullscreen bill theme
        // to apply.
        setStyle(STYLE_NORMAL, R.style.Theme_Garroro_Dialog_Fullscreen_Bill)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The window can be null; when present, it is stretched to fill the screen.
        dialog.window?.let { window ->
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            window.setGravity(Gravity.CENTER)
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        clearDialogFlagSecure()
        baseActivity?.clearFlagSecure()
        binding = PaymentsMainHistoryBillDialogBinding.inflate(inflater, container, false)
        // The layout reads the item through obj and sends clicks to this dialog through act.
        binding.obj = item
        binding.act = this@HistoryBillDialog

        // Only parameters with both name and value non-blank get a row. For [("Account","123"),
        // (null,"x"), ("Fee"," ")], only the Account row is inflated, and attachToRoot=true
        // appends it to approvedPaymentLayout in list order.
        item.paymentParameters.filter { paymentParameter ->
            !paymentParameter.name.isNullOrBlank() && !paymentParameter.value.isNullOrBlank()
        }.forEach { paymentParameter ->
            PaymentsMainHistoryBillDetailsViewBinding.inflate(inflater, binding.approvedPaymentLayout, true)
                .apply {
                    obj = paymentParameter
                }
        }
        // Cancelling the dialog is reported to the flow, when one exists.
        setCancelable {
            flow?.onCancelBillDialog()
        }

        // Logged each time the view is created, so a recreated view logs the event again.
        PaymentsLogger.log(
            PaymentAnalyticsDataEvent(
                analyticsData = item.analyticsData
            )
        )
        return binding.root
    }

    override fun onClose() {
        baseActivity?.popFragment()
    }

    // Barcode dialog (request 1000) reported that it was closed (result 1001)
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request 1000 with result 1001 (the barcode dialog closing) closes this dialog as
        // well; any other result is ignored.
        when {
            requestCode == 1000
                && resultCode == 1001 -> {
                baseActivity?.popFragment()
            }
        }
    }

    override fun onRepeat() {
        flow?.let { flow ->
            flow.onWillRepeat(item)
        }
    }

    override fun onFullReceipt(url: String) {
        ReceiptTarget.Pdf(url).launch(
            caller = actor,
            clearFlows = false
        )
    }

    override fun onShare() {
        // The name comes from the URL string's hashCode, so the same URL always gives the same
        // name. A negative hash gives a name such as "payment-receipt-42.pdf" with a minus sign.
        val fileName = item.shareUrl.run { "payment-receipt${hashCode()}.pdf" }

        runPlatformRequest(ShareReceiptRequest(actor, item.shareUrl, fileName))
    }

    override fun onPaymentCancelAlertShow() {
        AlertPopup(
            title = Res.string(R.string.payment_history_cancel_alert_title, item.serviceName)
        ).addButton(Res.string(R.string.payment_history_cancel_alert_back)) {
            // The back button only records the analytics event; it does not cancel anything.
            HistoryBillLogger.log(
                HistoryBillAlertEvent(
                    step = Step.CONFIRMATION,
                    action = Action.BACK,
                    serviceName = item.serviceName,
                    categoryName = item.categoryName,
                    analyticsData = item.analyticsData,
                )
            )
        }.addButton(Res.string(R.string.payment_history_cancel_alert_yes)) {
            // The confirm button logs first, then starts the cancellation.
            HistoryBillLogger.log(
                HistoryBillAlertEvent(
                    step = Step.CONFIRMATION,
                    action = Action.CONFIRM,
                    serviceName = item.serviceName,
                    categoryName = item.categoryName,
                    analyticsData = item.analyticsData,
                )
            )
            cancelPayment()
        }.showAlert(context)
    }

    /**
     * Awaits the cancel action inside lockAsync. On success it logs SUCCESS and shows a popup
     * whose OK refreshes the history list and closes this dialog. An AsyncException logs FAIL and
     * shows the server error with the same OK behaviour. Any other exception is only logged, so no
     * popup appears and the dialog stays open.
     */
    private fun cancelPayment() {
        baseActivity?.lockAsync {
            try {
                PaymentCancelAction.call(item.paymentId).awaitAsync()
                HistoryBillLogger.log(
                    HistoryBillAlertEvent(
                        step = Step.SUCCESS,
                        serviceName = item.serviceName,
                        categoryName = item.categoryName,
                        analyticsData = item.analyticsData,
                    )
                )
                AlertPopup(
                    title = Res.string(R.string.payment_history_cancel_alert_success_title, item.serviceName)
                ).addButton(Res.string(R.string.ok_caps)) {
                    paymentsUnit.mainController.historyProvider.refresh()
                    baseActivity?.popFragment()
                }.showAlert(context)
            } catch (e: Exception) {
                if (e is AsyncException) {
                    HistoryBillLogger.log(
                        HistoryBillAlertEvent(
                            step = Step.FAIL,
                            serviceName = item.serviceName,
                            categoryName = item.categoryName,
                            description = e.error.title ?: e.error.description,
                            analyticsData = item.analyticsData,
                        )
                    )
                    AlertPopup(e.error).addButton(Res.string(R.string.ok_caps)) {
                        paymentsUnit.mainController.historyProvider.refresh()
                        baseActivity?.popFragment()
                    }.showAlert(actor)
                } else {
                    log.error(Exception("Failed to execute PAYMENT_CANCEL", e))
                }
            }
        }
    }

    override fun onShowMatrixCode() {
        // Nothing happens unless the item has a matrix code with a barcode URL.
        item.matrixCode?.let { matrixCode ->
            matrixCode.barcodeUrl?.let { barcodeUrl ->
                baseActivity?.lockAsync {
                    try {
                        // Fetches the matrix data for the URL before the barcode dialog is built.
                        val matrixData = PaymentMatrixCodeAction.call(barcodeUrl).awaitAsync()

                        PaymentBarcodeDialog.create(matrixData, barcodeUrl, false).apply {
                            // Request code 1000 is what onActivityResult matches to close this
                            // dialog after the barcode dialog reports result 1001.
                            setTargetFragment(this@HistoryBillDialog, 1000)
                        }.also {
                            // The barcode dialog is pushed through the flow manager, so with no
                            // flow or flow manager it is never shown.
                            flow?.flowManager?.execute { t ->
                                t.push(it)
                            }
                        }
                    } catch (e: AsyncException) {
                        Log(this).error(e)
                    }
                }
            }
        }
    }

    /**
     * Fixes the MIME type to PDF and the share title to the receipt string; sender, URL and file
     * name are passed through as given.
     */
    class ShareReceiptRequest(
        sender: Actor? = null,
        url: String? = null,
        fileName: String? = null
    ) : AbstractShareFileRequest(
        sender,
        url,
        fileName,
        mimeType = "application/pdf",
        shareTitle = Res.string(R.string.transfers_receipt_share)
    )
}
