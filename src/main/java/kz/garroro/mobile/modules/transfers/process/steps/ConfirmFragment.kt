/*
 * Shows the confirmation step of a transfer and sends it. onCreateView first checks that the
 * transfer controller, its validation result, its data and a complete source account are all
 * present. If the controller is missing, the flow is finished; if any of the others is missing, a
 * transfer reset is scheduled and no view is returned. Otherwise the binding is filled with
 * sender, recipient, amounts, fee and an optional message. The button leads to makeTransfer, which
 * either hands off to SMS confirmation or calls TransferAction and routes the response to
 * flow.onConfirmResult. AsyncException failures go through processError.
 */
package kz.garroro.mobile.modules.transfers.process.steps

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import java.math.BigDecimal
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Analytics
import kz.garroro.mobile.common.AnalyticsData
import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.awaitAsync
import kz.garroro.mobile.core.async.model.toLocalizeError
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.databinding.TransfersConfirmPageFragmentBinding
import kz.garroro.mobile.modules.transfers.flow.TransferProcessFlow
import kz.garroro.mobile.modules.transfers.model.Exchange
import kz.garroro.mobile.modules.transfers.model.TransferStatus
import kz.garroro.mobile.modules.transfers.process.actions.TransferAction
import kz.garroro.mobile.modules.transfers.process.controller.TransferController
import kz.garroro.mobile.modules.transfers.process.model.ConfirmationType
import kz.garroro.mobile.modules.transfers.process.model.TransferResult
import kz.garroro.mobile.modules.transfers.process.model.TransferStatusData
import kz.garroro.mobile.utils.DecimalUtils
import kz.garroro.mobile.view.widgets.AlertPopup

class ConfirmFragment : BaseFragment() {
    override val title: String?
        get() = transferController?.categoryName

    /**
     * Re-read from the flow on every access, so it is null whenever the flow or its controller is
     * absent.
     */
    private val transferController: TransferController?
        get() = flow?.transferController

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // With no controller there is nothing to display, so the whole flow is finished rather
        // than reset.
        if (transferController == null) {
            flow?.finish()
            return null
        }

        flow?.analyticData?.apply {
            Analytics.Transfers.CheckOut.Confirmation.send(AnalyticsData(toMap()))
        }

        // The reset is handed to actor.schedule instead of being called here, and the fragment
        // produces no view.
        val validationResult = transferController?.validationResult ?: kotlin.run {
            actor.schedule { flow?.resetTransfer() }
            return null
        }
        val data = transferController?.data ?: kotlin.run {
            actor.schedule { flow?.resetTransfer() }
            return null
        }
        val sourceAcc = data.sourceAccount
        if (sourceAcc == null || !sourceAcc.isComplete) {
            actor.schedule { flow?.resetTransfer() }
            return null
        }

        val binding = TransfersConfirmPageFragmentBinding.inflate(inflater, container, false)

        binding.sender.account = validationResult.source
        binding.recipient.account = validationResult.target

        binding.enrollmentAmount.setTitle(getString(R.string.transfers_enrollment_amount))
        binding.fee.setTitle(getString(R.string.transfers_fee))
        binding.chargedAmount.setTitle(getString(R.string.transfers_charged_amount))

        val exchangeData = transferController?.exchange?.data

        // For a recalculated exchange, the fee is added to the charged amount only when the source
        // currency is KZT. For example, a 10000 KZT total with a 150 fee shows 10150, while a USD
        // total is shown unchanged. The button amount uses the total without the fee.
        if (exchangeData is Exchange.Recalculated) {
            binding.chargedAmount.setAmount(
                if (exchangeData.source.currency == Currency.KZT)
                    exchangeData.sourceTotalAmount.add(transferController?.fee?.data?.total ?: BigDecimal.ZERO)
                else exchangeData.sourceTotalAmount,
                exchangeData.source.currency,
                true
            )
            binding.enrollmentAmount.setAmount(exchangeData.targetTotalAmount, exchangeData.target.currency, true)

            binding.nextButton.text = initConfirmButtonText(
                validationResult.confirmationType,
                DecimalUtils.formatAmount(exchangeData.sourceTotalAmount, exchangeData.source.currency, true)
            )
        } else {
            // Without a recalculated exchange, the currency falls back to KZT. The charged amount
            // is fee plus amount, for example 5000 + 100 = 5100, and enrollment shows the amount
            // alone. A missing fee or amount counts as zero.
            val currency = transferController?.selectedAmountCurrency?.data?.currency ?: Currency.KZT
            binding.chargedAmount.setAmount(
                (transferController?.fee?.data?.total ?: BigDecimal.ZERO).add(transferController?.selectedAmountCurrency?.data?.amount ?: BigDecimal.ZERO),
                currency,
                true
            )
            binding.enrollmentAmount.setAmount(transferController?.selectedAmountCurrency?.data?.amount ?: BigDecimal.ZERO, currency, true)

            binding.nextButton.text = initConfirmButtonText(
                validationResult.confirmationType,
                DecimalUtils.formatAmount(
                    (transferController?.selectedAmountCurrency?.data?.amount)?.plus(transferController?.fee?.data?.total
                        ?: BigDecimal.ZERO),
                    currency,
                    true
                )
            )
        }

        transferController?.fee?.data?.let {
            binding.fee.setAmount(it.total, stripTrailingZeros = true)
        }


        // Shows the fee in KZT, with a missing fee shown as zero.
        binding.fee.setAmount(
            transferController?.fee?.data?.total ?: BigDecimal.ZERO,
            Currency.KZT,
            true
        )

        // The transfer message is shown read-only, and only when it is not blank.
        flow?.transferController?.message?.takeIf { it.isNotBlank() }?.let {
            binding.message.visibility = View.VISIBLE
            binding.message.text = it
            binding.message.disableInput()
        }

        // The confirmation type and transfer id are captured from the validation result read when
        // the view was created.
        binding.nextButton.setOnClickListener {
            makeTransfer(validationResult.confirmationType, validationResult.transferId)
        }

        return binding.root
    }

    /**
     * The SMS label carries no amount; the NONE label inserts the formatted amountStr.
     */
    private fun initConfirmButtonText(
        confirmationType: ConfirmationType,
        amountStr: String?
    ) = when (confirmationType) {
        ConfirmationType.SMS -> getString(R.string.transfers_confirm)
        ConfirmationType.NONE -> getString(R.string.transfers_confirm_none, amountStr)
    }

    /**
     * The only call here passes no sms, so null is sent to TransferAction.
     */
    private fun makeTransfer(confirmationType: ConfirmationType, transferId: String, sms: String? = null) {
        // Runs inside the activity's lockAsync; if there is no activity, nothing happens.
        baseActivity?.lockAsync {
            try {
                // SMS confirmation makes no network call here; the flow receives the transfer id
                // and takes over.
                if (confirmationType == ConfirmationType.SMS) {
                    flow?.onConfirmResult(TransferResult.SmsRequired(transferId))
                    return@lockAsync
                }
                // The card CVV is taken from the controller's current validation result, not from
                // the captured one.
                val response = TransferAction.call(transferId, sms, null, transferController?.validationResult?.sourceCardCVV).awaitAsync()
                // Order matters: a response with an emitent URL goes to e-commerce handling even
                // if its status is FAILED. Any other status apart from FAILED counts as success.
                when {
                    response.ecommInfo?.emitentUrl != null -> flow?.onConfirmResult(
                        TransferResult.EcommRequired(
                            response.ecommInfo,
                            response.appReviewAlert,
                            response.subscriptionId,
                            response.transferAmount
                        )
                    )
                    response.actionStatus != TransferStatus.FAILED -> flow?.onConfirmResult(
                        TransferResult.Success(
                            TransferStatusData(
                                response.transferAmount,
                                response.transferCurrency,
                                response.message,
                                response.transferStatusDetails,
                                response.actionStatus
                            ),
                            response.appReviewAlert,
                            response.subscriptionId
                        )
                    )
                    else -> AlertPopup(AsyncError(AsyncErrorType.BUSINESS).toLocalizeError(requireContext())).showAlert(context)
                }
            } catch (e: AsyncException) {
                // Only AsyncException is caught here, and its error is reported to the flow.
                processError(e.error)
            }
        }
    }

    /**
     * Logs the error title and description, joined by a space, to analytics before reporting the
     * Error result.
     */
    private fun processError(error: AsyncError) {
        flow?.analyticData?.apply {
            Analytics.Transfers.CheckOut.ConfirmationError.send(AnalyticsData(toMap()), "${error.title} ${error.description}")
        }
        flow?.onConfirmResult(TransferResult.Error(error))
    }

    /**
     * The flow is resolved by the Flow delegate for TransferProcessFlow and may be null.
     */
    override val flow: TransferProcessFlow? by Flow.FlowDelegate(TransferProcessFlow::class.java)
}
