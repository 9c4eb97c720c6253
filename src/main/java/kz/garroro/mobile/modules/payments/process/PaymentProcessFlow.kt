/*
 * Runs a payment process screen sequence on top of the flow manager. It holds up to two
 * ProcessController instances, keyed 0 and 1, built from ProcessData either by init or from a
 * restored Bundle. Every page, parameter, billing and analytics lookup is routed into that map by
 * a controllerId or PageIndex.controllerId. start pushes a single PageFragment, or a
 * ProcessTabFragment when exactly two controllers exist. User actions go through callAction or
 * callEvent, which run the controller's async call inside baseActivity.lockAsync and pass the
 * ActionResult or AsyncError to transaction actions run by flowManager.execute. init or
 * onRestoreState must run before start, because start reads the controller map.
 */
package kz.garroro.mobile.modules.payments.process

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import java.util.EnumSet
import kotlin.Pair
import kotlinx.coroutines.CoroutineScope
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.common.checkNotNull
import kz.garroro.mobile.common.cardscan.model.CardScanProcess
import kz.garroro.mobile.core.ActivityResultCallback
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.AuthOption
import kz.garroro.mobile.core.BaseActivity
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.Notification
import kz.garroro.mobile.core.app.notificationUnit
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.ScalarObservable
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.core.flow.FlowManager
import kz.garroro.mobile.core.navigation.navigationUnit
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.core.user.model.ElevateProductType
import kz.garroro.mobile.core.user.model.SessionCloseReason
import kz.garroro.mobile.modules.common.smsdialog.analytics.model.SmsInputType
import kz.garroro.mobile.modules.entrance.flow.EntranceActivity
import kz.garroro.mobile.modules.entrance.model.AnalyticsData
import kz.garroro.mobile.modules.messenger.messengerUnit
import kz.garroro.mobile.modules.payments.PaymentsModule
import kz.garroro.mobile.modules.payments.common.analytics.event.PaymentCheckOutErrorEvent
import kz.garroro.mobile.modules.payments.common.analytics.event.PaymentCheckOutEvent
import kz.garroro.mobile.modules.payments.common.analytics.event.PaymentCheckedBalanceEvent
import kz.garroro.mobile.modules.payments.common.analytics.logger.PaymentsLogger
import kz.garroro.mobile.modules.payments.common.bankaccount.BankAccount
import kz.garroro.mobile.modules.payments.common.bankaccount.BankAccountsController
import kz.garroro.mobile.modules.payments.common.callbacks.ProcessNotificationSystemRequest
import kz.garroro.mobile.modules.payments.common.model.Event
import kz.garroro.mobile.modules.payments.common.model.OptionDetail
import kz.garroro.mobile.modules.payments.common.model.ParameterError
import kz.garroro.mobile.modules.payments.common.model.PaymentConfirmationType
import kz.garroro.mobile.modules.payments.common.model.TemplateHeader
import kz.garroro.mobile.modules.payments.common.model.ValidationError
import kz.garroro.mobile.modules.payments.main.model.SubscriptionNotification
import kz.garroro.mobile.modules.payments.process.controller.ActionData
import kz.garroro.mobile.modules.payments.process.controller.BillingController
import kz.garroro.mobile.modules.payments.process.controller.ExternalCardInfo
import kz.garroro.mobile.modules.payments.process.controller.InvalidTemplateException
import kz.garroro.mobile.modules.payments.process.controller.PageIndex
import kz.garroro.mobile.modules.payments.process.controller.ParamPath
import kz.garroro.mobile.modules.payments.process.controller.ParameterController
import kz.garroro.mobile.modules.payments.process.controller.ProcessController
import kz.garroro.mobile.modules.payments.process.model.ActionResult
import kz.garroro.mobile.modules.payments.process.model.CombinedItems
import kz.garroro.mobile.modules.payments.process.model.PageData
import kz.garroro.mobile.modules.payments.process.model.ParameterGroupData
import kz.garroro.mobile.modules.payments.process.model.ProcessData
import kz.garroro.mobile.modules.payments.process.model.ValidatedParamAndMsgs
import kz.garroro.mobile.modules.payments.process.view.PageFragment
import kz.garroro.mobile.modules.payments.process.view.PaymentElevateFragment
import kz.garroro.mobile.modules.payments.process.view.ProcessTabFragment
import kz.garroro.mobile.modules.payments.process.view.ThankYouPageFragment
import kz.garroro.mobile.utils.toUrlWrap
import kz.garroro.mobile.utils.UrlWrap
import kz.garroro.mobile.view.widgets.AlertPopup

/**
 * Flow subclass. The overrides below connect it to the flow manager: start for the first push,
 * onSaveState and onRestoreState for recreation, and the session and back-stack hooks.
 */
class PaymentProcessFlow(tag: String, flowManager: FlowManager,baseActivity: BaseActivity) : Flow(tag, flowManager,baseActivity) {
    companion object {
        private const val START_PAGE_INDEX = "kz.garroro.mobile.ProcessActivity#StartPageIndex"
        /**
         * Bundle keys read and written by onSaveState and onRestoreState. PROCESS_DATA0,
         * PROCESS_DATA1 and COMBINED_ITEMS are also reused by the nested AuthResultCallback for
         * its own save and restore.
         */
        private const val PROCESS_DATA0 = "kz.garroro.mobile.ProcessActivity#ProcessData0"
        private const val PROCESS_DATA1 = "kz.garroro.mobile.ProcessActivity#ProcessData1"
        private const val BACK_TO_PARENT = "kz.garroro.mobile.ProcessActivity#BackToParent"
        private const val COMBINED_ITEMS = "kz.garroro.mobile.ProcessActivity#CombinedItems"
        private const val ANALYTIC_PARAMS0 = "kz.garroro.mobile.ProcessActivity#AnalyticParams0"
        private const val ANALYTIC_PARAMS1 = "kz.garroro.mobile.ProcessActivity#AnalyticParams1"
    }

    internal val log = Log(Flow::class)

    /**
     * Keyed by controller id. initController only ever writes keys 0 and 1, and a missing key is
     * how the lookups below detect an absent process, so they return null instead of failing.
     */
    internal var controllers = hashMapOf<Int, ProcessController>()
    /**
     * Start page for single-page mode, read only by start. It is set by init and is not part of
     * the saved state.
     */
    private var pageIndex: PageIndex? = null
    /**
     * Tab contents for two-process mode. It is also handed to AuthResultCallback when
     * authorization is requested.
     */
    private var combinedItems: CombinedItems? = null
    /**
     * Per controller, the paramId and errorMessage pairs already reported to analytics.
     * sendParameterErrorsToAnalytics uses the list to report each pair only once, and the list is
     * saved under the ANALYTIC_PARAMS keys.
     */
    internal var validatedParams = hashMapOf<Int, MutableList<ValidatedParamAndMsgs>>()

    /**
     * Both process data arguments are optional, and a null one leaves its controller slot unset.
     * For example, passing only processData0 yields one controller, which start treats as
     * single-page mode.
     */
    fun init(combinedItems: CombinedItems? = null, processData0: ProcessData? = null, processData1: ProcessData? = null, pageIndex: PageIndex? = null) {
        this.combinedItems = combinedItems
        this.pageIndex = pageIndex
        initController(processData0, processData1)
    }

    override fun start() {
        flowManager.execute {transaction->
            if (controllers.isEmpty() || controllers.size != 2  ) {
                // The result is null-checked and then destructured as a pair of controller 0 and
                // the stored start page. When it is null, nothing is pushed and the flow shows no
                // page.
                val firstResult = checkNotNull(controllers[0], pageIndex)
                if (firstResult != null) {
                    val (processController, pageIndex) = firstResult
                    val step = getPageData(pageIndex)?.step
                    // The checkout analytics event is logged before the first page is pushed. Its
                    // step comes from getPageData, which may be null if the lookup failed and
                    // showed its error popup.
                    PaymentsLogger.log(PaymentCheckOutEvent(step, processController.analyticsData))
                    transaction.push(PageFragment.create(pageIndex))
                }
            } else {
                // Tab mode logs one checkout event per combined item that has a controller at the
                // same index. Items past index 1 have no controller and are skipped, and the tab
                // fragment is pushed only when combinedItems is non-null.
                combinedItems?.let { combinedItems ->
                    combinedItems.items.forEachIndexed { index: Int, _ ->
                        controllers[index]?.let {
                            // The PageIndex is built from the item index and the controller's
                            // serviceId only to look up the step for the event.
                            PaymentsLogger.log(PaymentCheckOutEvent(getPageData(PageIndex(0,false,index, it.serviceId))?.step, it.analyticsData))
                        }
                    }

                    transaction.push(ProcessTabFragment.create(combinedItems))
                }
            }
        }
    }


    override val module = PaymentsModule
    override val authOption = AuthOption.REQUIRED
    override val navigationItemId = R.id.navigation_item_payments

    /**
     * Returns null when no controller exists for the id, so callers can tell a missing process
     * apart from a false state.
     */
    fun getNotificationObservable(controllerId: Int): ScalarObservable<Boolean>? {
        return controllers[controllerId]?.notificationState
    }

    /**
     * Forwards clear to every controller. The map itself keeps its entries.
     */
    fun clear() {
        controllers.values.forEach {
            it.clear()
        }
    }

    /**
     * A missing controller is turned into InvalidTemplateException so it shares one failure path
     * with exceptions from the controller's own getPageData: log, show the default error popup,
     * and pop the whole flow when OK is tapped. Callers get null and must cope with it; the
     * analytics calls simply send a null step.
     */
    fun getPageData(pageIndex: PageIndex): PageData? {
        try {
            return controllers[pageIndex.controllerId]?.getPageData(pageIndex)
                ?: throw InvalidTemplateException(
                    "Failed to get controller: id=${pageIndex.controllerId}, count=${controllers.size}",
                    controllers[pageIndex.controllerId]?.templateId
                )
        } catch (ex: InvalidTemplateException) {
            // The templateId is null when the controller itself was missing, because the throw
            // above reads it through the same absent map entry.
            val ise = Exception("Failed to get page data, templateId=${ex.templateId}", ex)
            log.error(ise)
            AlertPopup(R.string.error_default)
                .addButton(baseActivity.getString(R.string.ok_caps)) {
                    // The pop-all runs in a new transaction, and only when the button is tapped.
                    // The method has already returned null by then.
                    flowManager.execute { GetPageDataPopAll(it) }
                }
                .showAlert(baseActivity)
            return null
        }
    }

    fun onOptionDetailsBack() {
        flowManager.execute { OnOptionDetailsBackPopLast(it) }
    }

    fun onOpenOptionDetail(detail: OptionDetail) {
        flowManager.execute { OnOpenOptionDetailPush(detail)(it) }
    }

    /**
     * Null when the controller is missing. Otherwise both parts of the pair may still be null
     * individually.
     */
    fun getSubscriptionNotification(controllerId: Int): Pair<String?, SubscriptionNotification?>? {
        return controllers[controllerId]?.let {
            Pair(it.subscriptionId, it.notification)
        }
    }

    /**
     * Two overloads: this one takes a plain parameter id plus an explicit controller, and the next
     * takes a ParamPath that carries its own controller id.
     */
    fun getParameter(parameterId: String, controllerId: Int): ParameterController? {
        return controllers[controllerId]?.getParameter(parameterId)
    }

    fun getParameter(paramPath: ParamPath): ParameterController? {
        return controllers[paramPath.controllerId]?.getParameter(paramPath)
    }

    /**
     * Resolves which parameter groups contain the given parameter, using only the stated
     * controller.
     */
    fun getGroupsByParam(parameterId: String, controllerId: Int): List<ParameterGroupData>? {
        return controllers[controllerId]?.getGroupsByParameter(parameterId)
    }

    fun getBilling(controllerId: Int): BillingController? {
        return controllers[controllerId]?.billing
    }

    /**
     * Tri-state result: null means there is no controller or billing, which is distinct from
     * false, meaning there are not enough funds.
     */
    fun isEnoughFundInAcc(account: BankAccount, controllerId: Int): Boolean? {
        return getBilling(controllerId)?.isEnoughFundInAcc(account)
    }

    fun getServiceId(controllerId: Int): String? {
        return controllers[controllerId]?.serviceId
    }

    fun getServiceName(controllerId: Int): String? {
        return controllers[controllerId]?.serviceName
    }

    fun getBankAccountsController(controllerId: Int): BankAccountsController? {
        return controllers[controllerId]?.bankAccountsController
    }

    fun getConfirmationType(controllerId: Int): PaymentConfirmationType? {
        return controllers[controllerId]?.confirmationType
    }

    fun getTemplateHeader(controllerId: Int): TemplateHeader? {
        return controllers[controllerId]?.templateHeader
    }

    /**
     * Falls back to an empty map instead of null, so analytics events can take the result
     * directly.
     */
    fun getAnalyticsData(controllerId: Int): Map<String, String> {
        return controllers[controllerId]?.analyticsData?: mapOf()
    }

    fun showBillCalculations(
        parameterId: String,
        controllerId: Int
    ) {
        flowManager.execute { ShowBillCalculationsAction(parameterId, controllerId)(it) }
    }

    fun showBillDetails(pageIndex: PageIndex, parameterId: String) {
        flowManager.execute { ShowBillDetailsAction(pageIndex, parameterId)(it) }
    }

    /**
     * The action is looked up only on the page's controller. The page order and alternative flag
     * are not consulted.
     */
    fun getActionData(pageIndex: PageIndex, actionId: String): ActionData? {
        return controllers[pageIndex.controllerId]?.getActionData(actionId)
    }

    /**
     * Refreshes accounts on every controller before popping the top screen. Pages shown afterwards
     * can therefore read the updated account list.
     */
    fun elevateProduct() {
        flowManager.execute { transaction ->
            controllers.entries.forEach {
                it.value.refreshAccounts(it.value.serviceId)
            }
            transaction.popLast()
        }
    }

    /**
     * Submits the SMS code as action "0". The outcome is handled in the lambda below, which is
     * forwarded to processActionResult or processError through callAction.
     */
    fun onSmsCodeEntered(
        smsCode: String,
        errorCallback: () -> Unit,
        pageIndex: PageIndex? = null,
        smsInputType: SmsInputType
    ) {
        pageIndex?.let {
            // Inside this lambda, `it` is the ValidationError?, shadowing the outer PageIndex.
            // When invoked with a non-null error, the caller's errorCallback runs; when invoked
            // with null, the top screen is popped.
            callAction(it, "0", smsCode, smsInputType, {
                if (it != null) {
                    errorCallback()
                } else {
                    // Here `it` is the flow transaction, not the error.
                    flowManager.execute { OnSmsCodeEnteredPopLast(it) }
                }
            })
        } ?: run {
            // Without a page index there is nothing to submit, so the method only logs the problem
            // and offers to close the whole flow.
            log.error(Exception("Missing required page index for sms code entered"))
            AlertPopup(null, baseActivity.getString(R.string.error_default)).addButton(
                baseActivity.getString(R.string.ok_caps)
            ) { flowManager.execute { OnSmsCodeEnteredPopAll(it) } }.showAlert(baseActivity)
        }
    }

    /**
     * @param errorCallback - only needed if there is additional validation
     * implementation
     */
    fun callAction(
        pageIndex: PageIndex,
        actionId: String? = null,
        smsCode: String? = null,
        smsInputType: SmsInputType? = null,
        errorCallback: ((error: ValidationError?) -> Unit)? = null
    ) {
        // There are three paths. With no matching action, the page is submitted locally through
        // its submit navigation. An action of type "1" with an unauthorized user goes to
        // onAuthRequired. Any other action runs asynchronously on the controller.
        try {
            val controller = controllers[pageIndex.controllerId]
                ?: throw InvalidTemplateException("Failed to get controller: id=${pageIndex.controllerId}, count=${controllers.size}", null)
            // An actionId the controller does not know gives null here and falls into the same
            // local submit as a null actionId.
            val action = actionId?.let { controller.getActionData(it) }
            if (action == null) {
                // Calls the controller's getPageData directly, not the flow's, so a missing page
                // throws and is caught below instead of returning null. The same happens when the
                // page has no submit navigation.
                val navigation = controller.getPageData(pageIndex).submit?.navigation
                    ?: throw InvalidTemplateException("Failed to get submit on templateId=${controller.templateId}, page=${pageIndex.order}, isAlternative=${pageIndex.isAlternative}", controller.templateId)
                // Page parameter ids that getParameter cannot resolve are dropped by mapNotNull
                // before validation.
                val validationError = controller.validate(controller.getPageParams(pageIndex).mapNotNull { getParameter(it, pageIndex.controllerId) }, false)
                // If validation fails, processNavigation is never called; the result is
                // ActionResult.ValidationError wrapping the error. Otherwise the controller's
                // navigation result is used. Both cases go through processActionResult.
                processActionResult(
                    pageIndex,
                    validationError?.let(ActionResult::ValidationError)
                        ?: controller.processNavigation(pageIndex, navigation),
                    actionId,
                    errorCallback
                )
            } else if (!userUnit.userController.authorized && action.type == "1") {
                // Passes only the page index, so the AuthResultCallback it creates holds a null
                // actionId.
                onAuthRequired(pageIndex)
            } else {
                // callActionAsync is a suspend function, so it runs in the block that
                // baseActivity.lockAsync accepts.
                baseActivity.lockAsync {
                    callActionAsync(pageIndex, action, controller, smsCode, smsInputType, errorCallback)
                }
            }
        } catch (ex: InvalidTemplateException) {
            // Wraps the exception so the log line carries the templateId, which may be null when
            // the controller was missing.
            val ise = Exception("Failed to call action, templateId=${ex.templateId}", ex)
            log.error(ise)
            AlertPopup(R.string.error_default)
                .addButton(baseActivity.getString(R.string.ok_caps)) {
                    flowManager.execute { CallActionPopAll(it) }
                }
                .showAlert(baseActivity)
        }
    }

    /**
     * Синхронный метод, который вызывает асинхронный
     * Вытаскивает controller из всех controllers
     */
    fun callEvent(pageIndex: PageIndex, event: Event, errorCallback: ((ValidationError?) -> Unit)? = null, successCallback: (() -> Unit)? = null) {
        // Unlike callAction, a missing controller is handled inline, without
        // InvalidTemplateException, but with the same default popup and pop-all on OK.
        val controller = controllers[pageIndex.controllerId]
        if (controller == null) {
            log.error(Exception("Failed to get controller: id=${pageIndex.controllerId}, count=${controllers.size}"))
            AlertPopup(R.string.error_default)
                .addButton(baseActivity.getString(R.string.ok_caps)) {
                    flowManager.execute { CallEventPopAll(it) }
                }
                .showAlert(baseActivity)
        } else {
            baseActivity.lockAsync {
                try {
                    // A server failure arrives as AsyncException and goes to processError with the
                    // event's actionId. In that case the result is not processed and
                    // successCallback is not invoked.
                    val result = controller.callEventAsync(pageIndex, event)
                    processActionResult(pageIndex,result, null, errorCallback)
                    log.info("callEvent: $result")
                    // Runs only after processActionResult has returned for a successful result.
                    successCallback?.invoke()
                } catch (ex: AsyncException) {
                    log.info("callEvent failed: $ex")
                    processError(pageIndex, event.actionId, ex.error, errorCallback)
                }
            }
        }
    }

    //    activity lockAsync
    internal suspend fun callActionAsync(
        pageIndex: PageIndex,
        action: ActionData,
        controller: ProcessController,
        smsCode: String?,
        smsInputType: SmsInputType?,
        errorCallback: ((error: ValidationError?) -> Unit)?
    ) {
        try {
            // Server or transport failures surface as AsyncException, and template problems as
            // InvalidTemplateException. The two are reported differently below.
            val result = controller.callActionAsync(pageIndex, action, smsCode, smsInputType)
            // A process tied to a subscription marks the hosting activity RESULT_OK after a
            // successful call, as initController does at creation.
            if (controller.subscriptionId != null) {
                baseActivity.setResult(Activity.RESULT_OK)
            }

            processActionResult(pageIndex, result,  action.id, errorCallback)
            log.info("callAction: $result")
        } catch (ex: AsyncException) {
            log.info("callAction failed: $ex")
            processError(pageIndex, action.id, ex.error, errorCallback)
        } catch (ex: InvalidTemplateException) {
            val ise = Exception("Failed to call action, templateId=${ex.templateId}", ex)
            log.error(ise)
            // If this lookup also fails, getPageData shows its own error popup and the step is
            // null.
            val step = getPageData(pageIndex)?.step
            PaymentsLogger.log(
                PaymentCheckOutErrorEvent(
                    step,
                    controller.analyticsData,
                    errorMessage = ex.localizedMessage
                )
            )
            // Unlike the other failure popups, the OK handler here is a CallActionAsyncTask bound
            // to this flow.
            AlertPopup(R.string.error_default)
                .addButton(
                    baseActivity.getString(R.string.ok_caps),
                    CallActionAsyncTask(this)
                ).showAlert(baseActivity)
        }
    }

    /**
     * Logs a checkout error event and then hands the error to ProcessErrorAction in a flow
     * transaction. The controller may be null and is passed on as is.
     */
    fun processError(
        pageIndex: PageIndex,
        actionId: String? = null,
        error: AsyncError,
        errorCallback: ((error: ValidationError?) -> Unit)? = null
    ) {
        val controller = controllers[pageIndex.controllerId]
        val index = pageIndex
        val step = getPageData(index)?.step
        PaymentsLogger.log(
            PaymentCheckOutErrorEvent(
                step,
                controller?.analyticsData.orEmpty(),
                errorMessage = "${error.title} ${error.description}",
                fields = error.parameters.map {
                    // Each error parameter key is reported as that parameter's local label,
                    // falling back to the raw key. For example, a key with no matching parameter
                    // controller is sent unchanged.
                    controller?.getParameter(it.key)?.label?.local ?: it.key
                }
            )
        )
        flowManager.execute {
            ProcessErrorAction(
                this@PaymentProcessFlow, controller, error, pageIndex, actionId, errorCallback
            )(it)
        }
    }

    /**
     * Results from both the synchronous submit and the async calls end up here. The controller is
     * looked up again by id and may be null when handed to ProcessActionResultAction.
     */
    private fun processActionResult(
        pageIndex: PageIndex,
        result: ActionResult,
        actionId: String? = null,
        callback: ((error: ValidationError?) -> Unit)? = null
    ) {
        val controller = controllers[pageIndex.controllerId]
        flowManager.execute {
            ProcessActionResultAction(
                this@PaymentProcessFlow, controller, result, pageIndex, actionId, callback
            )(it)
        }
    }

    fun accountSelected(account: BankAccount, pageIndex: PageIndex, actionId: String?) {
        // A blocked account is never selected. The user gets a popup with the account's own alert
        // title and description, or the default blocked-account title.
        if (!account.isBlocked) {
            val billing = getBilling(pageIndex.controllerId)
            billing?.selectedAccount = account
            billing?.isAccountValid = true
            // The selection is stored and marked valid before the transaction pops the account
            // screen and, when an actionId is given, re-runs that action.
            flowManager.execute { transaction ->
                transaction.popLast()
                actionId?.let {
                    callAction(pageIndex, it)
                }
            }
        } else {
            AlertPopup(null, account.alert?.title ?: baseActivity.getString(R.string.account_blocked), null, account.alert?.description).addButton(baseActivity.getString(R.string.ok_caps)).showAlert(baseActivity)
        }
    }

    fun onNoticeConfirmed(pageIndex: PageIndex) {
        flowManager.execute { transaction ->
            transaction.popLast()
            // Alternative pages advance without a server call by feeding ActionResult.Next for the
            // same page. Other pages are submitted through callAction's local submit branch, since
            // no actionId is passed.
            if (pageIndex.isAlternative) {
                processActionResult(pageIndex, ActionResult.Next(pageIndex), null, null)
            } else {
                callAction(pageIndex)
            }
        }
    }

    fun onWillSelectAccount(pageIndex: PageIndex) {
        flowManager.execute { OnWillSelectAccountPush(pageIndex)(it) }
    }

    fun onCancelAccountDialog(pageIndex: PageIndex) {
        flowManager.execute { transaction ->
            transaction.popLast()
            // Marks billing invalid only when nothing was selected. Cancelling after an earlier
            // selection keeps that account and its validity.
            getBilling(pageIndex.controllerId)?.also { billing ->
                if (billing.selectedAccount == null) {
                    billing.isAccountValid = false
                }
            }
        }
    }

    fun onElevateAccount(account: BankAccount, controllerId: Int) {
        flowManager.execute { transaction ->
            transaction.popLast()
            val header = R.string.elevate_account_message
            // When user info or its product set is missing, every elevate product type is assumed,
            // so both the card and the contract options are offered.
            val elevateProducts = userUnit.userController.userInfo?.elevateProductTypes ?: EnumSet.allOf(ElevateProductType::class.java)
            val hasCard = elevateProducts.contains(ElevateProductType.CARD)
            val hasContract = elevateProducts.contains(ElevateProductType.CONTRACT)
            val process = CardScanProcess.ELEVATE_PAYMENTS
            transaction.push(PaymentElevateFragment.create(hasCard, hasContract, process, null, baseActivity.getString(header)))
        }
    }

    fun onNoticeCancelled() {
        flowManager.execute { OnNoticeCancelledPopLast(it) }
    }

    fun validateParam(param: ParameterController, controllerId: Int): ValidationError? {
        // Null when no controller exists or validateParameter returns null. Otherwise the
        // builder's result is returned.
        return controllers[controllerId]?.validateParameter(param)?.build()
    }

    fun onAttributeError(pageIndex: PageIndex, parameter: String) {
        flowManager.execute { OnAttributeErrorPush(pageIndex, parameter)(it) }
    }

    fun onSendSms(pageIndex: PageIndex) {
        // Uses action id "8", the same id as onResendSmsCode. An id the controller does not know
        // falls back to the local page submit.
        callAction(pageIndex, "8")
    }

    fun onWillGoToHistory() {
        PaymentsModule.start(baseActivity.actor, "history")
    }

    fun onResendSmsCode(pageIndex: PageIndex) {
        callAction(pageIndex, "8")
    }

    fun switchNotificationState(
        controllerId: Int,
        subscriptionId: String,
        notification: SubscriptionNotification,
        toChangeState: Boolean
    ) {
        // Enabling is a no-op while system notifications are unavailable.
        // onWillSwitchNotificationState sends that case to a platform request instead of calling
        // here.
        if (toChangeState && !messengerUnit.notifyUtils.isNotificationAvailable()) {
            return
        }

        baseActivity.lockAsync {
            try {
                if (toChangeState) {
                    // Push delivery is enabled before the subscription is switched. A failure here
                    // throws AsyncException and skips the switch.
                    messengerUnit.pushStateController.enablePushAsync()
                }

                // For an unauthorized user, push may already have been enabled above, but no
                // subscription change or confirmation popup happens.
                if (userUnit.userController.authorized) {
                    controllers[controllerId]?.switchNotification(subscriptionId, notification.type, toChangeState)

                    // Example: toChangeState=false skips enablePushAsync and shows disabledText on
                    // the greyish background. Enabling shows enabledText on light green.
                    val messageResId = if (toChangeState) notification.enabledText else notification.disabledText
                    val backgroundColorResId = if (toChangeState) R.color.garroro_light_green_400 else R.color.garroro_greyish

                    val notificationData = Notification.TopPopupNotification(
                        messageResId,
                        R.color.garroro_white,
                        backgroundColorResId
                    )
                    notificationUnit.pushNotification(notificationData)
                }
            } catch (ex: AsyncException) {
                // Either async call may fail. The user sees the AsyncError in a popup and the
                // notification state is left as the server last reported it.
                Log(CoroutineScope::class).error(Exception("Failed to change state of notification, message=${ex.message}"))
                AlertPopup(ex.error).addButton(baseActivity.getString(R.string.ok_caps)).showAlert(baseActivity)
            }
        }
    }

    fun onWillSwitchNotificationState(
        controllerId: Int,
        subscriptionId: String,
        notification: SubscriptionNotification,
        toChangeState: Boolean
    ) {
        if (toChangeState && !messengerUnit.notifyUtils.isNotificationAvailable()) {
            // The request carries every argument needed to repeat the switch once the platform
            // answers. The null argument is passed through unchanged.
            baseActivity.runPlatformRequest(
                ProcessNotificationSystemRequest(
                    baseActivity.actor,
                    controllerId,
                    subscriptionId,
                    notification,
                    toChangeState
                ),
                null
            )
        } else {
            switchNotificationState(controllerId, subscriptionId, notification, toChangeState)
        }
    }

    override fun onSaveState(state: Bundle) {
        // Only slots 0 and 1 are saved, matching what initController creates. Each controller
        // contributes a copy of its data, not the live instance.
        controllers[0]?.let {
            state.putParcelable(PROCESS_DATA0, it.copyData())
        }

        controllers[1]?.let {
            state.putParcelable(PROCESS_DATA1, it.copyData())
        }

        // Absent lists or controllers are not written. On restore, getParcelable then returns null
        // and that slot stays empty.
        validatedParams[0]?.let {
            state.putParcelableArrayList(ANALYTIC_PARAMS0, ArrayList(it))
        }

        validatedParams[1]?.let {
            state.putParcelableArrayList(ANALYTIC_PARAMS1, ArrayList(it))
        }

        combinedItems?.let {
            state.putParcelable(COMBINED_ITEMS, it)
        }
    }

    override fun onRestoreState(state: Bundle) {
        // Restores combinedItems, then rebuilds controllers from the saved ProcessData.
        this.combinedItems = state.getParcelable<CombinedItems>(COMBINED_ITEMS)

        val firstProcessData = state.getParcelable<ProcessData>(PROCESS_DATA0)

        // A missing analytics list becomes an empty mutable list, so every restored controller
        // gets a list that sendParameterErrorsToAnalytics can append to.
        val firstAnalyticParams =
            state.getParcelableArrayList<ValidatedParamAndMsgs>(ANALYTIC_PARAMS0) ?: arrayListOf()
        val secondProcessData = state.getParcelable<ProcessData>(PROCESS_DATA1)
        val secondAnalyticParams =
            state.getParcelableArrayList<ValidatedParamAndMsgs>(ANALYTIC_PARAMS1) ?: arrayListOf()

        initController(firstProcessData, secondProcessData, firstAnalyticParams, secondAnalyticParams)
    }

    /**
     * The two blocks below are identical apart from the slot. Each builds a controller,
     * initializes it with the actor, flags RESULT_OK for subscriptions, refreshes empty account
     * lists, then stores the controller and its validated list.
     */
    private fun initController(
        firstProcessData: ProcessData?,
        secondProcessData: ProcessData?,
        firstAnalyticParams: MutableList<ValidatedParamAndMsgs> = arrayListOf(),
        secondAnalyticParams: MutableList<ValidatedParamAndMsgs> = arrayListOf()
    ) {
        if (firstProcessData != null) {
            ProcessController(firstProcessData).also { controller ->
                controller.init(baseActivity.actor)

                if (controller.subscriptionId != null) {
                    baseActivity.setResult(Activity.RESULT_OK)
                }

                // Example: ProcessData with no bank accounts triggers a refresh by serviceId for
                // an authorized user. An unauthorized user skips the refresh until
                // onUserSessionOpened refreshes all controllers.
                if (firstProcessData.bankAccounts.isEmpty() && userUnit.userController.authorized) {
                    controller.bankAccountsController?.refresh(controller.serviceId)
                }

                controllers[0] = controller

                // The validated list is replaced together with the controller. Its analytics
                // deduplication starts empty unless a saved list was restored.
                validatedParams[0] = firstAnalyticParams
            }
        }


        if (secondProcessData != null) {
            ProcessController(secondProcessData).also { controller ->
                controller.init(baseActivity.actor)

                if (controller.subscriptionId != null) {
                    baseActivity.setResult(Activity.RESULT_OK)
                }

                if (secondProcessData.bankAccounts.isEmpty() && userUnit.userController.authorized) {
                    controller.bankAccountsController?.refresh(controller.serviceId)
                }

                controllers[1] = controller

                validatedParams[1] = secondAnalyticParams
            }
        }
    }

    override fun onUserSessionOpened(configurationsChanged: Boolean): Boolean {
        // After a session opens, every controller's accounts are reloaded, because they may have
        // been skipped or fetched without the user.
        controllers.entries.forEach {
            it.value.refreshAccounts(it.value.serviceId)
        }

        return false
    }

    override fun onBackStackChanged(): Boolean {
        //Check backstack has reached thankYouPage
        if(baseActivity.lastFragment is ThankYouPageFragment) {
            baseActivity.hideBackNavigation()
            baseActivity.setupTitle()
            return true
        }
        return false
    }

    /**
     * @return true, if the event is handled here,
     *         false, if the method fall to the base handler.
     */
    override fun onSessionClosedDialogCancel(): Boolean {
        flowManager.execute { OnSessionClosedDialogCancelPopAll(it) }
        return true
    }

    fun onPageError(controllerId: Int, step: String?, fields: List<ParameterError>) {
        // Nested object-array errors are flattened first, so each simple error is deduplicated and
        // logged on its own.
        convertToSimpleErrors(fields).forEach { simpleError ->
            sendParameterErrorsToAnalytics(controllerId, step, simpleError)
        }
    }

    fun onCardDetailsEntered(pageIndex: PageIndex, card: ExternalCardInfo) {
        // With no controller, the card is dropped, but callAction still runs and shows its
        // missing-controller popup.
        controllers[pageIndex.controllerId]?.billing?.externalCard = card
        callAction(pageIndex, "1")
    }

    fun onCardDetailsReset(pageIndex: PageIndex) {
        controllers[pageIndex.controllerId]?.billing?.externalCard = null
    }

    fun onCardDetailsError(pageIndex: PageIndex, field: String?, errorMessage: String?) {
        val step = getPageData(pageIndex)?.step
        val analyticsData = controllers[pageIndex.controllerId]?.analyticsData.orEmpty()
        PaymentsLogger.log(
            PaymentCheckOutErrorEvent(
                step,
                analyticsData,
                errorMessage,
                field?.let { listOf(it) }
            )
        )
    }

    fun onDescriptionButtonAction(pageIndex: PageIndex) {
        val step = getPageData(pageIndex)?.step
        val analyticsData = controllers[pageIndex.controllerId]?.analyticsData.orEmpty()
        PaymentsLogger.log(PaymentCheckedBalanceEvent(step, analyticsData))
    }

    fun onIinEntered(pageIndex: PageIndex, iin: String, actionId: String?) {
        flowManager.execute { transaction ->
            userUnit.userController.setIin(iin)
            transaction.popLast()
            callAction(pageIndex, actionId)
        }
    }

    fun onAuthRequired(pageIndex: PageIndex, actionId: String? = null) {
        // An authorized user reaching this point has the session closed with SESSION_TIMEOUT. Only
        // an unauthorized user is sent to the entrance screen.
        if (userUnit.userController.authorized) {
            userUnit.userController.close(SessionCloseReason.SESSION_TIMEOUT)
        } else {
            val actor = baseActivity.actor
            // Snapshots of both controllers and the tab items go into the callback so they can be
            // saved with it if the activity is recreated.
            val processData0 = controllers[0]?.copyData()
            val processData1 = controllers[1]?.copyData()
            EntranceActivity.startForResult(
                baseActivity,
                AuthResultCallback(actor, pageIndex, actionId, processData0, processData1, combinedItems),
                AnalyticsData(PaymentsModule.name)
            )
        }
    }

    fun onBackToPayments() {
        PaymentsModule.start(baseActivity.actor)
    }

    fun onNavigateAction(url: String) {
        // All screens of this flow are popped before the URL is resolved.
        flowManager.execute { OnNavigateActionPopAll(it) }

        // URLs the navigation manager knows are launched in the app. Any other URL is opened
        // through an ACTION_VIEW intent.
        val target = navigationUnit.manager.forUrl(url.toUrlWrap())
        if (target != null) {
            target.launch(baseActivity.actor)
        } else {
            try {
                val intent = Intent(Intent.ACTION_VIEW).apply { data = Uri.parse(url) }
                // Nothing is started when the actor has no activity. A failure to start, such as
                // no app handling the URI, is only logged.
                baseActivity.actor.asActivity()?.startActivity(intent)
            } catch (ex: Exception) {
                Log(Flow::class).error(ex)
            }
        }
    }

    fun onNavigate(url: UrlWrap) {
        // Only URLs for which isTrusted(null) returns true are launched. Any other URL is ignored
        // without feedback.
        if (url.isTrusted(null)) {
            navigationUnit.manager.forUrl(url)?.launch(baseActivity.actor, false)
        }
    }

    /**
     * The fields are vars because onRestoreInstanceState refills them after recreation. The actor
     * is not saved and comes back through the restore call.
     */
    class AuthResultCallback(
        private var actor: Actor? = null,
        private var pageIndex: PageIndex? = null,
        private var actionId: String? = null,
        private var processData0: ProcessData? = null,
        private var processData1: ProcessData? = null,
        private var combinedItems: CombinedItems? = null
    ) : ActivityResultCallback() {
        companion object {
            private const val PAGE_INDEX = "kz.garroro.mobile.PaymentsTarget.AuthResultCallback#PageIndex"
            private const val ACTION_ID = "kz.garroro.mobile.PaymentsTarget.AuthResultCallback#ActionId"
        }

        override fun onComplete(resultCode: Int, result: Intent?) {
            // Acts only on RESULT_OK. It targets the actor's current last flow when that flow is a
            // PaymentProcessFlow, so the live controllers are updated, not the snapshots held
            // here.
            if (resultCode == Activity.RESULT_OK) {
                (actor?.asSingleActivity()?.lastFlow as? PaymentProcessFlow)?.let { flow ->
                    flow.controllers[0]?.onUserInfoUpdated()
                    flow.controllers[1]?.onUserInfoUpdated()
                    // The action is replayed only when both actionId and pageIndex are non-null. A
                    // callback created with a null actionId just refreshes user info.
                    checkNotNull(actionId, pageIndex)?.let { (actionId, pageIndex) ->
                        flow.callAction(pageIndex, actionId)
                    }
                }
            }
        }

        override fun onSaveInstanceState(state: Bundle) {
            // Null values are written as well, and read back as null on restore.
            state.putParcelable(PAGE_INDEX, pageIndex)
            state.putString(ACTION_ID, actionId)
            state.putParcelable(PROCESS_DATA0, processData0)
            state.putParcelable(PROCESS_DATA1, processData1)
            state.putParcelable(COMBINED_ITEMS, combinedItems)
        }

        override fun onRestoreInstanceState(actor: Actor, bundle: Bundle) {
            this.actor = actor
            pageIndex = bundle.getParcelable<PageIndex>(PAGE_INDEX)
            actionId = bundle.getString(ACTION_ID)
            processData0 = bundle.getParcelable(PROCESS_DATA0)
            processData1 = bundle.getParcelable(PROCESS_DATA1)
            combinedItems = bundle.getParcelable(COMBINED_ITEMS)
        }
    }

    fun onSmsDialogCanceled() {
        flowManager.execute { OnSmsDialogCanceledPopLast(it) }
    }

    fun onSelectFieldFragment(fragment: BaseFragment) {
        flowManager.execute { OnSelectFieldFragmentPush(fragment)(it) }
    }

    internal fun convertToSimpleErrors(
        parameterErrors: List<ParameterError>
    ): List<ParameterError.Simple> {
        // Example: a Simple error plus an ObjectArray with two rows of two parameters each yields
        // five simple errors, in input order.
        val simpleErrors = mutableListOf<ParameterError.Simple>()
        parameterErrors.forEach { parameterError ->
            when (parameterError) {
                is ParameterError.Simple -> {
                    simpleErrors.add(parameterError)
                }
                is ParameterError.ObjectArray -> {
                    parameterError.objectArrayErrors.forEach { objectArrayError ->
                        simpleErrors.addAll(objectArrayError.parameters)
                    }
                }
            }
        }
        return simpleErrors
    }

    internal fun sendParameterErrorsToAnalytics(
        controllerId: Int,
        step: String?,
        parameterError: ParameterError.Simple
    ) {
        val controller = controllers[controllerId]
        // Without a list for this controller, nothing is recorded or logged.
        val validatedParams = validatedParams[controllerId]
        validatedParams?.run {
            val paramId = parameterError.paramId
            val message = parameterError.message
            // Deduplicates on the paramId and message pair. Repeating the same error is dropped,
            // while the same parameter with a new message is logged again.
            if (none { it.paramId == paramId && it.errorMessage == message }) {
                add(ValidatedParamAndMsgs(paramId = paramId, errorMessage = message))

                PaymentsLogger.log(
                    PaymentCheckOutErrorEvent(step,
                        controller?.analyticsData.orEmpty(),
                        errorMessage = message,
                        fields = controller?.getParameter(paramId)?.label?.local?.let { listOf(it) } ?: controller?.getParameter(paramId)?.id?.let { listOf(it) }
                    ))
            }
        }
    }

}
