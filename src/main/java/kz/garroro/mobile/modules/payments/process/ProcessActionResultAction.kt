/*
 * Turns one ActionResult from a payment step into its on-screen result and the matching analytics
 * events. An instance holds the flow, the step's controller, the result and the page index it came
 * from, and is then run as a (FlowTransaction) -> Unit. Screens and dialogs are pushed onto that
 * transaction, while alert popups are shown directly on the flow's activity. Validation errors
 * first get a UI response and then per-type error logging, which records account and amount
 * messages in flow.validatedParams so a repeated message is logged once per controller until a
 * Next result clears it.
 */
package kz.garroro.mobile.modules.payments.process

import android.app.Activity

import kz.garroro.mobile.R
import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.core.flow.FlowTransaction
import kz.garroro.mobile.core.navigation.navigationUnit
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.modules.payments.common.analytics.event.PaymentCheckOutErrorEvent
import kz.garroro.mobile.modules.payments.common.analytics.event.PaymentCheckOutEvent
import kz.garroro.mobile.modules.payments.common.analytics.logger.PaymentsLogger
import kz.garroro.mobile.modules.payments.common.analytics.model.PaymentCheckOut
import kz.garroro.mobile.modules.payments.common.model.NoticeStyle
import kz.garroro.mobile.modules.payments.common.model.ParameterError
import kz.garroro.mobile.modules.payments.common.model.ValidationError
import kz.garroro.mobile.modules.payments.process.controller.PageIndex
import kz.garroro.mobile.modules.payments.process.controller.ProcessController
import kz.garroro.mobile.modules.payments.process.model.ActionResult
import kz.garroro.mobile.modules.payments.process.model.ParameterGroupData
import kz.garroro.mobile.modules.payments.process.model.ValidatedParamAndMsgs
import kz.garroro.mobile.modules.payments.process.view.AccountSelectDialog
import kz.garroro.mobile.modules.payments.process.view.IinPageFragment
import kz.garroro.mobile.modules.payments.process.view.NewExternalCardFragment
import kz.garroro.mobile.modules.payments.process.view.PageFragment
import kz.garroro.mobile.modules.payments.process.view.PaymentNoticeDialog
import kz.garroro.mobile.modules.payments.process.view.SmsCodeCheckDialog
import kz.garroro.mobile.modules.payments.process.view.ThankYouPageFragment
import kz.garroro.mobile.utils.toUrlWrap
import kz.garroro.mobile.view.UiUtils
import kz.garroro.mobile.view.widgets.AlertPopup

/**
 * The optional callback gets the validation error when the error alert is shown, or null on
 * Success and ExternalCardRequired; other results never call it.
 */
internal class ProcessActionResultAction(
    internal val flow: PaymentProcessFlow,
    private val controller: ProcessController?,
    private val result: ActionResult,
    internal val pageIndex: PageIndex,
    private val actionId: String?,
    private val callback: ((ValidationError?) -> Unit)?
) : (FlowTransaction) -> Unit {
    
    /**
     * Dispatches on the concrete ActionResult subtype; the ValidationError branch has two passes,
     * one for the UI and one for logging.
     */
    override fun invoke(transaction: FlowTransaction) {
        // A null controller is treated as fatal; past this check the private val is smart-cast to
        // non-null for every branch below.
        if (controller == null) {
            flow.log.error(Exception("Failed to get controller: id=${pageIndex.controllerId}, count=${flow.controllers.size}"))
            // The only button finishes the activity, and the early return keeps the result from
            // being handled without a controller.
            AlertPopup(R.string.error_default)
                .addButton(
                    flow.baseActivity.getString(R.string.ok_caps)
                ) { flow.baseActivity.finish() }
                .showAlert(flow.baseActivity)
            return
        }
        
        when (result) {
            is ActionResult.ValidationError -> {
                when {
                    // Only when ACCOUNT is the sole error type is the user sent to account
                    // selection instead of an alert; the callback is not called here. For example,
                    // types {ACCOUNT} pushes the dialog, while {ACCOUNT, AMOUNT} takes the alert
                    // branch.
                    result.error.types.size == 1 && result.error.types.contains(ValidationError.Type.ACCOUNT) -> {
                        flow.getBilling(pageIndex.controllerId)?.isAccountValid = true
                        transaction.push(AccountSelectDialog.create(pageIndex, actionId))
                    }
                    
                    else -> {
                        // The callback runs before the alert is built, so the caller learns of the
                        // error even if the popup is never dismissed.
                        callback?.invoke(result.error)
                        
                        // The title falls back to the description, and the description is shown
                        // only when a separate title exists, so the same text never appears twice.
                        // With title null and description "X", the popup shows title "X" and no
                        // description.
                        AlertPopup(
                            title = result.error.errorTitle ?: result.error.errorDescription,
                            description = result.error.errorDescription.takeIf { result.error.errorTitle != null }
                        )
                            .addButtons(flow.baseActivity.getString(R.string.ok_caps), result.error.offerActions, flow.baseActivity.actor)
                            .showAlert(flow.baseActivity)
                    }
                }
                
                // This logging pass runs for every reported type, whichever UI branch was taken
                // above, including the account-selection case.
                result.error.types.forEach { type ->
                    when (type) {
                        ValidationError.Type.PARAMETERS -> {
                            // Parameter errors are flattened into simple errors, and each is sent
                            // with the current page's step, which is null when the flow has no
                            // page data for pageIndex.
                            flow.convertToSimpleErrors(result.error.parameters)
                                .forEach { error: ParameterError.Simple ->
                                    flow.sendParameterErrorsToAnalytics(pageIndex.controllerId, flow.getPageData(pageIndex)?.step, error)
                                }
                        }
                        
                        ValidationError.Type.GROUPS -> {
                            // Each group gives one event whose fields are its member parameters'
                            // local labels, or the raw id when a parameter or its label is
                            // missing.
                            result.error.groups.forEach { group: ParameterGroupData ->
                                logCheckOutError(
                                    group.errorMessage,
                                    group.parameters.map { id -> controller.getParameter(id)?.label?.local ?: id }
                                )
                            }
                        }
                        
                        ValidationError.Type.ATTRIBUTES -> {
                            // Attribute errors come from two places, the entries nested in
                            // object-array parameter errors and the top-level parametersAttr map,
                            // and each key in both is logged on its own.
                            result.error.parameters.filterIsInstance<ParameterError.ObjectArray>().forEach { parameters ->
                                parameters.objectArrayErrors.forEach {
                                    it.parametersAttr.forEach { (key, value) ->
                                        logAttributeError(controller, key, value)
                                    }
                                }
                            }
                            result.error.parametersAttr.forEach { (key, value) ->
                                logAttributeError(controller, key, value)
                            }
                        }
                        
                        ValidationError.Type.AMOUNT -> {
                            // If the flow holds no list for this controller, the amount error is
                            // neither recorded nor logged. Deduplication matches on both the
                            // AMOUNT id and the message, so a changed amount message is logged
                            // again.
                            flow.validatedParams[pageIndex.controllerId]?.let { params: MutableList<ValidatedParamAndMsgs> ->
                                // each amount error is recorded and logged only once per controller
                                if (!params.any { it.paramId == ValidationError.Type.AMOUNT.name && it.errorMessage == result.error.amount }) {
                                    params.add(ValidatedParamAndMsgs(paramId = ValidationError.Type.AMOUNT.name, errorMessage = result.error.amount))
                                    logCheckOutError(
                                        result.error.amount,
                                        listOf(flow.baseActivity.getString(R.string.payment_amount))
                                    )
                                }
                            }
                        }
                        
                        // EXTERNAL_ACCOUNT shares the ACCOUNT bookkeeping: both store
                        // error.account under the ACCOUNT id. A result listing both types with the
                        // same message therefore logs only once.
                        ValidationError.Type.ACCOUNT, ValidationError.Type.EXTERNAL_ACCOUNT -> {
                            flow.validatedParams[pageIndex.controllerId]?.let { params: MutableList<ValidatedParamAndMsgs> ->
                                if (!params.any { it.paramId == ValidationError.Type.ACCOUNT.name && it.errorMessage == result.error.account }) {
                                    params.add(
                                        element = ValidatedParamAndMsgs(
                                            paramId = ValidationError.Type.ACCOUNT.name,
                                            errorMessage = result.error.account
                                        )
                                    )
                                    logCheckOutError(
                                        result.error.account,
                                        listOf(flow.baseActivity.getString(R.string.payment_account))
                                    )
                                }
                            }
                        }
                        
                        else -> Unit
                    }
                }
            }
            
            is ActionResult.AlternativeAction -> {
                // When the navigation manager has no handler for the URL, the call returns null
                // and nothing happens.
                navigationUnit.manager.forUrl(result.targetUrl.toUrlWrap())?.launch(flow.baseActivity.actor)
            }

            is ActionResult.Next -> {
                // Clearing the recorded errors lets the same amount or account messages be logged
                // again on later attempts. The checkout event uses the step of the target page,
                // result.pageIndex, not the current one.
                flow.validatedParams[pageIndex.controllerId]?.clear()
                PaymentsLogger.log(PaymentCheckOutEvent(flow.getPageData(result.pageIndex)?.step, controller.analyticsData))
                transaction.push(PageFragment.create(result.pageIndex))
            }
            
            is ActionResult.Return -> {
                // The OK result is set before leaving, so it is in place by the time the activity
                // finishes.
                flow.baseActivity.setResult(Activity.RESULT_OK)
                flow.onBackToPayments()
            }
            
            is ActionResult.Sms -> {
                // The SMS step is logged under a fixed checkout alias and not a page step.
                PaymentsLogger.log(PaymentCheckOutEvent(PaymentCheckOut.SMS_CODE.alias, controller.analyticsData))

                // The login is masked with a phone-number pattern for the prompt; if no user info
                // is loaded, null is passed as the format argument.
                transaction.push(
                    SmsCodeCheckDialog.create(
                        description = flow.baseActivity.getString(
                            R.string.sms_code_confirmation,
                            userUnit.userController.userInfo?.let { UiUtils.maskString(it.login, "+7 (999) 999-99-99") }
                        ), pageIndex = pageIndex
                    )
                )
            }
            
            is ActionResult.Notice -> {
                PaymentsLogger.log(PaymentCheckOutEvent(PaymentCheckOut.NOTICE.alias, controller.analyticsData))

                // The result's page index is used only when it is flagged as alternative;
                // otherwise the notice stays tied to the current page.
                val targetPageIndex = if (result.pageIndex.isAlternative) result.pageIndex else pageIndex
                // ALERT-style notices block with a popup whose OK returns to payments, and
                // targetPageIndex is unused there. Any other style, or a null notice, goes to the
                // notice dialog with nullable fields passed through.
                if (result.notice?.style == NoticeStyle.ALERT) {
                    AlertPopup(title = result.notice.title?.local ?: result.notice.description?.local)
                        .addButton(flow.baseActivity.getString(R.string.ok_caps)) {
                            flow.onBackToPayments()
                        }
                        .showAlert(flow.baseActivity)
                } else {
                    transaction.push(
                        PaymentNoticeDialog.create(
                            pageIndex = targetPageIndex,
                            title = result.notice?.title?.local,
                            description = result.notice?.description?.local,
                            type = result.notice?.type,
                            confirmText = flow.baseActivity.getString(R.string.proceed_caps),
                            serviceId = controller.serviceId,
                            iconUrl = result.notice?.iconUrl
                        )
                    )
                }
            }
            
            is ActionResult.Success -> {
                // Success reports no error to the callback and sets the activity result before the
                // thank-you page is pushed.
                callback?.invoke(null)
                flow.baseActivity.setResult(Activity.RESULT_OK)

                // The amount and service details for the thank-you page are read from the
                // controller's billing data. The currency falls back to KZT when no account is
                // selected.
                PaymentsLogger.log(PaymentCheckOutEvent(PaymentCheckOut.PAYMENT_COMPLETED.alias, controller.analyticsData))

                transaction.push(
                    ThankYouPageFragment.create(
                        ThankYouPageFragment.ThankYouPageArgs(
                            serviceId = controller.serviceId,
                            serviceName = controller.serviceName,
                            sum = controller.billing.data.amount,
                            currency = controller.billing.data.selectedAccount?.currency ?: Currency.KZT,
                            barcode = result.response.barcode,
                            paymentIds = result.response.paymentIds,
                            navigationAction = result.response.navigationAction,
                            appReviewAlert = result.response.appReviewAlert,
                            analyticsData = controller.analyticsData
                        )
                    )
                )
            }
            
            is ActionResult.IinRequired -> transaction.push(IinPageFragment.create(pageIndex, result.actionId))

            is ActionResult.ExternalCardRequired -> {
                // The callback is cleared with null even though the flow continues to card entry.
                callback?.invoke(null)

                PaymentsLogger.log(PaymentCheckOutEvent(PaymentCheckOut.ADD_EXTERNAL_CARD.alias, controller.analyticsData))

                // Without page data for pageIndex nothing is pushed, although the event above has
                // already been logged. The title falls back to the template header label.
                flow.getPageData(pageIndex)?.let { pageData ->
                    transaction.push(
                        NewExternalCardFragment.create(
                            index = pageIndex,
                            title = pageData.label?.local ?: controller.templateHeader.label?.local,
                            ancestor = controller.analyticsData,
                            serviceName = controller.serviceName,
                            serviceId = controller.serviceId
                        )
                    )
                }
            }
            
            is ActionResult.Stay, is ActionResult.Ecomm -> {
            }
        }
    }
    
    /**
     * Looks the controller up again in flow.controllers by id instead of using the constructor's,
     * so analytics data is an empty map when that lookup fails. The step always comes from the
     * current page.
     */
    private fun logCheckOutError(errorMessage: String?, fields: List<String>?) {
        PaymentsLogger.log(
            PaymentCheckOutErrorEvent(
                flow.getPageData(pageIndex)?.step,
                flow.controllers[pageIndex.controllerId]?.analyticsData ?: emptyMap(),
                errorMessage,
                fields
            )
        )
    }
    
    // the field is reported by its label, falling back to the parameter id
    private fun logAttributeError(controller: ProcessController, key: String, value: String?) {
        // When no parameter matches key, both lookups give null and the event is sent with null
        // fields, not with the key itself.
        val field = controller.getParameter(key)?.label?.local ?: controller.getParameter(key)?.id
        logCheckOutError(value, field?.let { listOf(it) })
    }
}
