/*
 * Shows the final screen of a transfer: the formatted amount, a foreign amount for international
 * card transfers, a message, the recipient, and a switch that adds the transfer to frequent
 * transfers or removes it. Arguments travel in the parcelable Args and are read through typedArgs.
 * After each successful subscription change they are rewritten with withArgs, so the stored
 * subscriptionId follows the switch. Controller data comes from the hosting TransferProcessFlow.
 * The receipt button either opens the status page or loads a receipt into a dialog, whose result
 * comes back through TransfersReceiptCallback, and a PCM widget is fed only between onStart and
 * onStop.
 */
package kz.garroro.mobile.modules.transfers.process.steps

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Analytics
import kz.garroro.mobile.common.AnalyticsData
import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.common.appreview.AppReviewManager
import kz.garroro.mobile.common.appreview.analytics.AppReviewEvent
import kz.garroro.mobile.common.appreview.model.AppReviewData
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.FragmentResultCallback
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.core.async.model.awaitAsync
import kz.garroro.mobile.core.async.model.toLocalizeError
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.core.navigation.targets.transfers.TransfersTarget
import kz.garroro.mobile.core.pcm.analytics.model.PcmAnalyticPlacement
import kz.garroro.mobile.core.pcm.pcmManagerWorkerThreadActor
import kz.garroro.mobile.core.pcm.view.widgets.PcmWidgetDelegateImpl
import kz.garroro.mobile.databinding.TransfersThankYouPageFragmentBinding
import kz.garroro.mobile.modules.transfers.flow.TransferProcessFlow
import kz.garroro.mobile.modules.transfers.main.controller.SubscriptionAction
import kz.garroro.mobile.modules.transfers.main.controller.SubscriptionActionController
import kz.garroro.mobile.modules.transfers.main.model.TransfersReceiptResult
import kz.garroro.mobile.modules.transfers.model.TransferStatus
import kz.garroro.mobile.modules.transfers.model.Exchange
import kz.garroro.mobile.modules.transfers.pcm.PcmTransferModuleManager
import kz.garroro.mobile.modules.transfers.process.actions.TransferReceiptAction
import kz.garroro.mobile.modules.transfers.process.controller.TransferController
import kz.garroro.mobile.modules.transfers.process.model.AmountCurrency
import kz.garroro.mobile.modules.transfers.process.model.TransferStatusData
import kz.garroro.mobile.modules.transfers.process.steps.bindings.StatusPageAct
import kz.garroro.mobile.modules.transfers.process.steps.bindings.StatusPageObj
import kz.garroro.mobile.utils.DecimalUtils
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.toUrlWrap
import kz.garroro.mobile.view.widgets.AlertPopup

/**
 * Every argument-based value is read from typedArgs on demand, so instances must carry Args, as
 * newInstance attaches them.
 */
internal class ThankYouPageFragment : BaseFragment() {

    /**
     * Receives the result of the receipt dialog pushed from onShowReceipt; the fragment passed in
     * may be null, and then each branch does nothing.
     */
    class TransfersReceiptCallback(
        actor: Actor? = null
    ) : FragmentResultCallback<ThankYouPageFragment, TransfersReceiptResult>(actor) {

        /**
         * Canceled syncs the switch with whether the transfer is now in subscriptions;
         * RepeatTransfer starts a new transfer from the result's launch URL and product.
         */
        override fun onComplete(fragment: ThankYouPageFragment?, result: TransfersReceiptResult) {
            when (result) {
                is TransfersReceiptResult.Canceled -> {
                    // The switch update is scheduled on the callback's actor, so without an actor
                    // it is skipped.
                    actor?.schedule {
                        fragment?.setSubscriptionsCheckerResult(result.isInSubscriptions)
                    }
                }
                is TransfersReceiptResult.RepeatTransfer -> {
                    fragment?.let {
                        TransfersTarget.forUrl(launchUrl = result.launchUrl, myBankProduct = result.myBankProduct)
                            .launch(it.actor)
                    }
                }
            }
        }
    }

    /**
     * Only transferStatusData is required; appReviewAlert and subscriptionId may be null.
     */
    private data class Args(
        val appReviewAlert: AppReviewData?,
        val subscriptionId: String?,
        val transferStatusData: TransferStatusData,
    ) : KParcelable {

        /**
         * Write order must match the read order in createFromParcel: review alert, subscription
         * id, then status data.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(appReviewAlert, flags)
            dest.writeString(subscriptionId)
            dest.writeParcelable(transferStatusData, flags)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Args> {
                override fun createFromParcel(source: Parcel): Args {
                    return Args(
                        source.readParcelable(AppReviewData::class.java.classLoader),
                        source.readString(),
                        source.readParcelable(TransferStatusData::class.java.classLoader)
                            ?: throw Exception("Expected ${TransferStatusData::class.java.simpleName}, got null")
                    )
                }

                override fun newArray(size: Int): Array<Args?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Resolved through the flow delegate; when no flow is found, every controller-derived value
     * below is null.
     */
    override val flow: TransferProcessFlow? by Flow.FlowDelegate(TransferProcessFlow::class.java)
    private val transferController: TransferController?
        get() = flow?.transferController
    private val typedArgs: Args
        get() = getArgs()

    /**
     * Created in onCreateView with the fragment's actor; while null, save and remove requests are
     * skipped by the safe calls.
     */
    private var subscriptionActionController: SubscriptionAction? = null

    private var binding: TransfersThankYouPageFragmentBinding? = null

    override val title: String
        get() = getString(R.string.transfers)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        baseActivity?.clearFlagSecure()
        subscriptionActionController = SubscriptionActionController(actor)
        binding = TransfersThankYouPageFragmentBinding.inflate(inflater, container, false)
        // The completion analytics event is sent only when the flow has analytic data; the type is
        // the status server value and the source is the status details URL, which may be null.
        flow?.analyticData?.let { analyticData ->
            val type = typedArgs.transferStatusData.status.serverValue
            val source = typedArgs.transferStatusData.transferStatusDetails?.url
            val data = analyticData.getTransferTYPAnalyticsData(type, source)
            Analytics.Transfers.CheckOut.Completed.send(AnalyticsData(data))
        }
        binding?.let { binding ->
            val amount = typedArgs.transferStatusData.amount
            // Status data without a currency is formatted as KZT.
            val currency = typedArgs.transferStatusData.currency ?: Currency.KZT
            val amountText = DecimalUtils.formatAmount(amount, currency, true)
            val exchangeRecentData = transferController?.exchange?.data as? Exchange.Recalculated
            // A second amount appears only for the "card-to-international" category with a
            // Recalculated exchange; a domestic category, or an exchange in another state, yields
            // null.
            val originalAmount = if (transferController?.categoryId == "card-to-international") {
                exchangeRecentData
                    ?.let { AmountCurrency(it.foreignAmount, it.foreignCurrency) }
            } else {
                null
            }
            // A non-null subscriptionId means the transfer is already saved, which sets the
            // initial template state.
            val isInFrequentTransfers = typedArgs.subscriptionId != null
            val message = typedArgs.transferStatusData.message ?: getString(R.string.transfers_accepted)
            val recipientName  = transferController?.recipientName
            val transferStatusRawData = typedArgs.transferStatusData.transferStatusDetails
            val transferStatusServerValue = typedArgs.transferStatusData.status.serverValue
            binding.obj = StatusPageObj(
                amount = amountText,
                amountCurrency = originalAmount,
                isTemplateSaved = isInFrequentTransfers,
                message = message,
                recipientName = recipientName,
                showReceiptTransferStatusDetails = transferStatusRawData,
                transferStatus = transferStatusServerValue
            )
        }
        binding?.act = PageAct()
        // Checking saves using the validation transferId; unchecking removes using the current
        // subscriptionId from Args. A null id sends no request and leaves the switch where the
        // user put it.
        binding?.switcher?.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                saveSubscription(transferController?.validationResult?.transferId)
            } else {
                removeSubscription(typedArgs.subscriptionId)
            }
        }
        binding?.pcmWidget?.delegate = PcmWidgetDelegateImpl(actor, PcmAnalyticPlacement.TRANSFER_COMPLETED)
        // Runs on every view creation; the review is requested only when the manager reports it
        // available for this alert.
        checkAppReview()
        return binding?.root
    }

    private fun checkAppReview() {
        typedArgs.appReviewAlert?.let { alert ->
            if (AppReviewManager.isAppReviewAvailable(alert)) {
                AppReviewManager.requestReview(requireActivity(), alert, AppReviewEvent.Process.TRANSFERS)
            }
        }
    }

    /**
     * The switch is hidden while the request runs. On failure the alert's OK button turns the
     * switch back on, because removal did not happen.
     */
    private fun removeSubscription(subscriptionId: String?) {
        subscriptionId?.let {
            showLoading()
            subscriptionActionController?.remove(it)?.onComplete(actor) { result ->
                hideLoading()
                when (result) {
                    is AsyncResult.Success -> {
                        // Clearing the id keeps later toggles consistent: after a removal, turning
                        // the switch on saves again with the transferId rather than reusing the
                        // old subscription.
                        withArgs(typedArgs.copy(subscriptionId = null))
                        binding?.obj = binding?.obj?.copy(isTemplateSaved = false)
                    }
                    is AsyncResult.Failure -> {
                        AlertPopup(result.error.toLocalizeError(requireContext()))
                            .addButton(getString(R.string.ok_caps)) {
                                binding?.switcher?.setCheck(true)
                            }.showAlert(context)
                    }
                }
            }
        }
    }

    /**
     * Mirrors removeSubscription. On success the new subscriptionId is stored, so a later uncheck
     * removes exactly that subscription.
     */
    private fun saveSubscription(transferId: String?) {
        transferId?.let {
            showLoading()
            subscriptionActionController?.save(it)?.onComplete(actor) { result ->
                hideLoading()
                when (result) {
                    is AsyncResult.Success -> {
                        withArgs(typedArgs.copy(subscriptionId = result.data.subscriptionId))
                        binding?.obj = binding?.obj?.copy(isTemplateSaved = true)
                        // Success analytics are sent only when the controller data has a category.
                        transferController?.data?.category?.let { category ->
                            Analytics.Transfers.Options.AddedToFrequentTransfer.send(category.name)
                        }
                    }
                    is AsyncResult.Failure -> {
                        transferController?.data?.category?.let { category ->
                            val categoryName = category.name
                            // The error analytics text joins title and description with one space,
                            // e.g. "Error Limit exceeded".
                            val text = "${result.error.title} ${result.error.description}"
                            Analytics.Transfers.Options.AddedToFrequentError.send(categoryName, text)
                        }
                        // OK turns the switch back off, since the transfer was not saved.
                        AlertPopup(result.error.toLocalizeError(requireContext()))
                            .addButton(getString(R.string.ok_caps)) {
                                binding?.switcher?.setCheck(false)
                            }.showAlert(context)
                    }
                }
            }
        }
    }

    /**
     * The progress bar replaces the switch, so it cannot be toggled again while a request is
     * pending; hideLoading reverses this.
     */
    private fun showLoading() {
        binding?.switcher?.visibility = View.GONE
        binding?.progressbar?.visibility = View.VISIBLE
    }

    private fun hideLoading() {
        binding?.progressbar?.visibility = View.GONE
        binding?.switcher?.visibility = View.VISIBLE
    }

    /**
     * Called from TransfersReceiptCallback when the receipt dialog is canceled.
     */
    private fun setSubscriptionsCheckerResult(result: Boolean) {
        binding?.switcher?.setCheck(result)
    }

    /**
     * The manager exists only from onStart to onStop, and invoke may return null, in which case
     * the widget gets no data.
     */
    private var pcmManager: PcmTransferModuleManager? = null
    override fun onStart() {
        super.onStart()
        pcmManager = PcmTransferModuleManager.invoke(pcmManagerWorkerThreadActor)?.apply {
            // Widget data is delivered on the fragment's actor, while the manager itself is built
            // with the worker-thread actor; refresh runs right after the listener is attached.
            onViewDataChanged(actor) { data ->
                binding?.pcmWidget?.setData(data)
            }
            refresh()
        }
    }

    override fun onStop() {
        // Disposed and cleared before super.onStop, so the next onStart builds a fresh manager.
        pcmManager?.dispose()
        pcmManager = null
        super.onStop()
    }

    /**
     * Back always goes to the transfers list through the flow and reports the event as handled,
     * even when no flow is attached.
     */
    override fun onBackPressedOverride(): Boolean {
        flow?.onBackToTransfers()
        return true
    }

    /**
     * Bound to the layout as act to handle the complete and receipt buttons.
     */
    private inner class PageAct : StatusPageAct {
        override fun onComplete() {
            flow?.onBackToTransfers()
        }

        override fun onShowReceipt() {
            // The body runs inside the activity's lockAsync; without an activity nothing happens.
            baseActivity?.lockAsync {
                val source = "transfers_typ"
                // Processed transfers show the receipt, processing ones open the status page
                when (typedArgs.transferStatusData.status) {
                    TransferStatus.PROCESSING -> {
                        Analytics.Transfers.History.send(source)
                        val statusUrl = typedArgs.transferStatusData.transferStatusDetails?.url
                        // A null status URL is passed on as a null target URL.
                        TransfersTarget.forUrl(statusUrl?.toUrlWrap()).launch(actor)
                    }
                    TransferStatus.PROCESSED -> {
                        try {
                            // Loads the receipt from the status details URL and suspends until it
                            // arrives; an AsyncException becomes an alert with a single OK button.
                            val receipt = TransferReceiptAction
                                .call(typedArgs.transferStatusData.transferStatusDetails?.url)
                                .awaitAsync()
                            // The dialog's result returns through TransfersReceiptCallback on this
                            // fragment's actor.
                            pushDialogForResult(ProcessTransferBillDialog.create(receipt, source), TransfersReceiptCallback(actor))
                        } catch (error: AsyncException) {
                            AlertPopup(error.error.toLocalizeError(context))
                                .addButton(getString(R.string.common_ok_caps))
                                .showAlert(context)
                        }
                    }
                    // A failed transfer has no receipt or status page to show.
                    TransferStatus.FAILED -> Unit
                }
            }
        }
    }

    companion object {
        /**
         * Builds the fragment and attaches Args in one step, so typedArgs is available from
         * onCreateView on.
         */
        fun newInstance(
            appReviewAlert: AppReviewData?,
            subscriptionId: String?,
            transferStatusData: TransferStatusData,
        ): BaseFragment {
            return ThankYouPageFragment().withArgs(
                Args(
                    appReviewAlert,
                    subscriptionId,
                    transferStatusData
                )
            )
        }
    }
}
