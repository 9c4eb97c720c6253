/*
 * Runs the money-transfer process as a stack of step screens held by the flow manager. The screens
 * are vector selection, then confirmation, then an optional SMS or e-commerce check, and finally a
 * thank-you page. Each step reports back through one of the on...Result methods. That method
 * updates the shared TransferController and analytics copy, then pushes the next screen or shows
 * an alert via processError. init must supply a controller with data before start; otherwise start
 * sends the user to the default transfers target. Transfer data, analytics and backToParent are
 * written to a Bundle and read back when the flow is recreated.
 */
package kz.garroro.mobile.modules.transfers.flow

import android.os.Bundle
import kz.garroro.mobile.R
import kz.garroro.mobile.common.isIn
import kz.garroro.mobile.common.appreview.model.AppReviewData
import kz.garroro.mobile.core.AuthOption
import kz.garroro.mobile.core.BaseActivity
import kz.garroro.mobile.core.Module
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.core.flow.FlowManager
import kz.garroro.mobile.core.navigation.targets.transfers.DefaultTarget
import kz.garroro.mobile.core.update.analytics.UpdateAnalyticsLogger
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.modules.transfers.TransfersModule
import kz.garroro.mobile.modules.transfers.transfersUnit
import kz.garroro.mobile.modules.transfers.main.controller.SubscriptionAction
import kz.garroro.mobile.modules.transfers.main.controller.SubscriptionActionController
import kz.garroro.mobile.modules.transfers.model.AccountViewType
import kz.garroro.mobile.modules.transfers.model.AnalyticTransferData
import kz.garroro.mobile.modules.transfers.process.controller.TransferController
import kz.garroro.mobile.modules.transfers.process.model.EcommCheckResult
import kz.garroro.mobile.modules.transfers.process.model.SmsResult
import kz.garroro.mobile.modules.transfers.process.model.TargetAccount
import kz.garroro.mobile.modules.transfers.process.model.TransferData
import kz.garroro.mobile.modules.transfers.process.model.TransferResult
import kz.garroro.mobile.modules.transfers.process.model.TransferSelectResult
import kz.garroro.mobile.modules.transfers.process.model.TransferStatusData
import kz.garroro.mobile.modules.transfers.process.steps.ProcessTransferBillDialog
import kz.garroro.mobile.modules.transfers.process.steps.SmsCodeCheckDialog
import kz.garroro.mobile.modules.transfers.process.steps.ThankYouPageFragment
import kz.garroro.mobile.modules.transfers.process.steps.ConfirmFragment
import kz.garroro.mobile.modules.transfers.process.steps.EcommCheckFragment
import kz.garroro.mobile.modules.transfers.process.steps.FeeCalcDetailsFragment
import kz.garroro.mobile.modules.transfers.process.steps.VectorSelectFragment
import kz.garroro.mobile.view.UiUtils
import kz.garroro.mobile.view.widgets.AlertPopup

class TransferProcessFlow(
    tag: String,
    flowManager: FlowManager,
    baseActivity: BaseActivity
) : Flow(tag, flowManager, baseActivity),
    SubscriptionActionController.Source {

    /**
     * When false, pressing the navigation back button with at most one back-stack entry opens the
     * default transfers target instead of normal back handling; it is saved and restored with the
     * flow state.
     */
    private var backToParent: Boolean = true
    private var clearTask: Boolean = false

    /**
     * Shared transfer state read by the step callbacks; it is set only by init with a non-null
     * argument or rebuilt in onRestoreState.
     */
    var transferController: TransferController? = null
        private set
    var myBankProduct: String? = null
        private set
    var analyticData: AnalyticTransferData? = null
        private set
    /**
     * Every subscription event is passed to both the history repository and the subscription
     * repository, in the order the handlers were subscribed.
     */
    override val subscriptionActionController: SubscriptionAction = SubscriptionActionController(baseActivity.actor).apply {
        subscribe {
            transfersUnit.historyRepository.onSubscriptionEvent(it)
        }
        subscribe {
            transfersUnit.subscriptionRepository.onSubscriptionEvent(it)
        }
    }
    override val useLocalized get() = true

    /**
     * A null controller or null analytics argument leaves the current value in place, so a later
     * call cannot erase them; the two flags are always overwritten.
     */
    fun init(
        transferController: TransferController?,
        analyticData: AnalyticTransferData?,
        backToParent: Boolean = true,
        clearTask: Boolean = false
    ) {
        transferController?.let {
            this.transferController = it
        }
        analyticData?.let {
            this.analyticData = it
        }
        this.backToParent = backToParent
        this.clearTask = clearTask
    }

    override fun start() {
        // Without transfer data no step can run, so the missing case is logged and the user is
        // redirected rather than shown an empty process.
        val transferData = transferController?.data
        if (transferData == null) {
            UpdateAnalyticsLogger.log.warn("transfer data can't be null", null)
            DefaultTarget().launch(baseActivity.actor, true)
        } else {
            flowManager.execute {
                // Clears whatever this flow already had on screen so vector selection becomes the
                // first step.
                it.popAll(false)
                it.push(VectorSelectFragment())
            }
        }
    }

    /**
     * A valid selection stores the validation result, enriches the analytics copy and always moves
     * on to confirmation; an error only shows an alert and stays on the current screen.
     */
    fun onVectorSelectResult(result: TransferSelectResult) {
        when (result) {
            is TransferSelectResult.Valid -> {
                transferController?.validationResult = result.validationResult
                // copy runs only when analyticData is non-null; a null analytics object stays null
                // through every update in this method.
                analyticData = analyticData?.copy(
                    sentMessage = result.hasMessage,
                    method = result.garroroClientTransferMethod
                )
                // Only these two categories add extra analytics fields; any other category id, or
                // a null one, goes straight to confirmation with just the message and method
                // recorded.
                transferController?.categoryId?.let { categoryId ->
                    when (categoryId) {
                        "card-to-card" -> {
                            val sourceAccount = transferController?.data?.sourceAccount
                            // The direction is "ToGarroro" only when the source account is a
                            // domestic card type. Any other view type, or a missing source
                            // account, counts as "FromGarroro".
                            val isSource = sourceAccount?.viewType?.isIn(
                                AccountViewType.DOMESTIC_CARD,
                                AccountViewType.NUMBER_DOMESTIC_CARD
                            ) == true
                            // Example: a source account of type NUMBER_DOMESTIC_CARD gives
                            // direction "ToGarroro"; any other type gives "FromGarroro".
                            analyticData = analyticData?.copy(
                                direction = if (isSource) {
                                    "ToGarroro"
                                } else {
                                    "FromGarroro"
                                }
                            )
                        }
                        "card-to-international" -> {
                            // Records the currency the amount was entered in and the currency
                            // being sent; either is null when the controller has not loaded it.
                            analyticData = analyticData?.copy(
                                inputCurrency = transferController?.selectedAmountCurrency?.data?.currency,
                                transferCurrency = transferController?.targetCurrency?.data
                            )
                        }
                    }
                }
                flowManager.execute {
                    it.push(ConfirmFragment())
                }
            }
            is TransferSelectResult.Error -> {
                processError(result.error)
            }
        }
    }

    /**
     * Success goes straight to the thank-you page; e-commerce and SMS results push a verification
     * screen whose own result arrives later through onEcommCheckResult or onSmsCodeCheckResult.
     */
    fun onConfirmResult(result: TransferResult) {
        when (result) {
            is TransferResult.EcommRequired -> {
                flowManager.execute {
                    it.push(
                        EcommCheckFragment.create(
                            result.ecommInfo,
                            result.transferAmount,
                            result.appReviewAlert,
                            result.subscriptionId
                        )
                    )
                }
            }
            is TransferResult.Success -> {
                showThankYouPage(result.transferStatusData, result.appReviewAlert, result.subscriptionId)
            }
            is TransferResult.Error -> {
                processError(result.error)
            }
            is TransferResult.SmsRequired -> {
                // The prompt text embeds the user's login masked with the phone pattern; when no
                // user info is loaded the format argument is null.
                flowManager.execute {
                    it.push(
                        SmsCodeCheckDialog.create(
                                result.transferId,
                                baseActivity.getString(
                                    R.string.sms_code_confirmation,
                                    userUnit.userController.userInfo?.login?.let { login ->
                                        UiUtils.maskString(login, "+7 (999) 999-99-99")
                                    }
                                )
                        )
                    )
                }
            }
        }
    }

    /**
     * Cancelling only removes the SMS dialog, leaving the confirmation screen on top.
     */
    fun onSmsCodeCheckResult(result: SmsResult) {
        when (result) {
            is SmsResult.Success -> showThankYouPage(result.transferStatusData, result.appReviewAlert, result.subscriptionId)
            is SmsResult.Cancelled -> flowManager.execute { it.popLast() }
        }
    }

    /**
     * The success page is built from the check's amount, currency and status, with no app-review
     * alert or subscription id.
     */
    fun onEcommCheckResult(result: EcommCheckResult) {
        when (result) {
            is EcommCheckResult.Success -> showThankYouPage(
                TransferStatusData(
                    result.amount,
                    result.currency,
                    null,
                    status = result.transferStatus
                )
            )
            is EcommCheckResult.Failed -> {
                // The check screen is removed before the alert appears; the alert's cancel button
                // leaves the process for the default transfers target.
                flowManager.execute { it.popLast() }
                AlertPopup(
                    title = result.title,
                    description = result.description
                ).addButton(baseActivity.getString(R.string.common_cancel)) {
                    onBackToTransfers()
                }.showAlert(baseActivity.actor)
            }
        }
    }

    fun openFeeCalcDetailsFragment() {
        // Does nothing until the fee has been loaded into the controller.
        val fee = transferController?.fee?.data ?: return
        flowManager.execute {
            it.push(FeeCalcDetailsFragment.create(fee))
        }
    }

    fun resetTransfer() {
        flowManager.execute { it.popToStart() }
    }

    /**
     * Only business errors with a known code get an action button; every other error gets a plain
     * alert.
     */
    private fun processError(error: AsyncError) {
        if (error.type == AsyncErrorType.BUSINESS) {
            when (error.code) {
                "WRONG_CARD_HOLDER" -> {
                    AlertPopup(error)
                        .addButton(baseActivity.getString(R.string.ok_caps)) {
                            (transferController?.data?.targetAccount as? TargetAccount.InternationalCard)?.let {
                                // Clears the card holder name so it must be entered again; this
                                // applies only when the target is an international card.
                                transferController?.fireTargetAccountChanged(it.copy(cardHolderName = null))
                            }
                        }.showAlert(baseActivity.actor)
                }
                "PROCESS_FAILURE" -> {
                    AlertPopup(error)
                        .addButton(baseActivity.getString(R.string.ok_caps)) {
                            // Acknowledging this failure empties the whole process stack.
                            flowManager.execute { it.popAll() }
                        }.showAlert(baseActivity.actor)
                }
                else -> {
                    AlertPopup(error).showAlert(baseActivity.actor)
                }
            }
        } else {
            AlertPopup(error).showAlert(baseActivity.actor)
        }
    }

    /**
     * Returning true for the thank-you page or bill dialog hides back navigation on these final
     * screens; any other top screen returns false.
     */
    override fun onBackStackChanged(): Boolean {
        val fragment = flowManager.last()
        return if (fragment is ThankYouPageFragment || fragment is ProcessTransferBillDialog) {
            baseActivity.hideBackNavigation()
            baseActivity.setupTitle()
            true
        } else {
            false
        }
    }

    override fun onNavBackButtonPressed(): Boolean {
        // Example: backToParent false with one back-stack entry launches the default target and
        // consumes the press; with two entries the normal back handling runs.
        if (!backToParent && baseActivity.supportFragmentManager.backStackEntryCount <= 1) {
            DefaultTarget().launch(baseActivity.actor, true)
            return true
        }
        return false
    }

    /**
     * Used by the e-commerce failure alert and available to the step screens.
     */
    fun onBackToTransfers() {
        DefaultTarget().launch(baseActivity.actor, true)
    }

    private fun showThankYouPage(
        transferStatusData: TransferStatusData,
        appReviewAlert: AppReviewData? = null,
        subscriptionId: String? = null
    ) {
        // Marks history as stale before showing the result, so the completed transfer is reloaded
        // later.
        transfersUnit.historyRepository.historyIsOutdated()
        flowManager.execute {
            // Removing all earlier steps means back navigation cannot return into a finished
            // transfer.
            it.popAll(false)
            it.push(ThankYouPageFragment.newInstance(appReviewAlert, subscriptionId, transferStatusData))
        }
    }

    fun finish() {
        // Unlike the other redirects here, this launch passes no second argument.
        DefaultTarget().launch(baseActivity.actor)
    }

    override fun onSaveState(state: Bundle) {
        super.onSaveState(state)
        // Only the controller's data is stored; on restore a new controller is built from it.
        state.putParcelable(EXTRA_TRANSFER_DATA, transferController?.data)
        state.putParcelable(EXTRA_ANALYTIC_DATA, analyticData)
        state.putBoolean(BACK_TO_PARENT, backToParent)
    }

    override fun onRestoreState(state: Bundle) {
        state.getParcelable<TransferData>(EXTRA_TRANSFER_DATA)?.let {
            // If no data was saved, the current controller is kept as it is.
            transferController = TransferController(baseActivity.actor, it)
        }
        // Analytics are replaced even when the bundle holds none, which leaves them null.
        analyticData = state.getParcelable<AnalyticTransferData>(EXTRA_ANALYTIC_DATA)
        // Defaults to true, matching the default used by init.
        backToParent = state.getBoolean(BACK_TO_PARENT, true)
    }

    /**
     * The flow needs an authenticated user.
     */
    override val authOption: AuthOption
        get() = AuthOption.REQUIRED
    override val module: Module
        get() = TransfersModule
    override val navigationItemId: Int
        get() = R.id.navigation_item_transfers

    companion object {
        /**
         * Bundle keys used by onSaveState and onRestoreState; they are prefixed with the class
         * name.
         */
        private const val EXTRA_TRANSFER_DATA = "kz.garroro.mobile.TransferProcessFlow#TransferData"
        private const val EXTRA_ANALYTIC_DATA = "kz.garroro.mobile.TransferProcessFlow#AnalyticData"
        private const val BACK_TO_PARENT = "kz.garroro.mobile.TransferProcessFlow#BackToParent"
    }

}
