/*
 * Turns a failed payment-process call into user-facing handling, as a function over a
 * FlowTransaction that the flow runs inside a transaction. It first checks whether a controller
 * exists, then branches on error.type, and for BUSINESS errors on error.code. Most branches show
 * an AlertPopup on flow.baseActivity. Some attach an OK handler that opens a new
 * flowManager.execute to pop every page or push a page. Others act right away on the given
 * transaction, on the controller's billing or accounts, on the categories controller, or on the
 * optional errorCallback.
 */
package kz.garroro.mobile.modules.payments.process

import kz.garroro.mobile.R
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.core.flow.FlowTransaction
import kz.garroro.mobile.modules.payments.common.analytics.event.PaymentCheckOutEvent
import kz.garroro.mobile.modules.payments.common.analytics.logger.PaymentsLogger
import kz.garroro.mobile.modules.payments.common.analytics.model.PaymentCheckOut
import kz.garroro.mobile.modules.payments.common.model.ValidationError
import kz.garroro.mobile.modules.payments.paymentsUnit
import kz.garroro.mobile.modules.payments.process.controller.PageIndex
import kz.garroro.mobile.modules.payments.process.controller.ProcessController
import kz.garroro.mobile.modules.payments.process.view.AccountSelectDialog
import kz.garroro.mobile.modules.payments.process.view.IinPageFragment
import kz.garroro.mobile.modules.payments.process.view.NewExternalCardFragment
import kz.garroro.mobile.view.widgets.AlertPopup

/**
 * The nullable controller picks the top-level branch. pageIndex and actionId are forwarded to
 * pages and flow callbacks, and errorCallback, when set, receives field errors for VALIDATION and
 * AMOUNT_OUT_OF_RANGE.
 */
class ProcessErrorAction(
    internal val flow: PaymentProcessFlow,
    private val controller: ProcessController?,
    private val error: AsyncError,
    internal val pageIndex: PageIndex,
    private val actionId: String?,
    private val errorCallback: ((ValidationError?) -> Unit)?
) : (FlowTransaction) -> Unit {
    /**
     * Everything here runs synchronously against the given transaction; only the handlers attached
     * to popup buttons run later, on tap.
     */
    override fun invoke(transaction: FlowTransaction) {
        if (controller != null) {
            when (error.type) {
                AsyncErrorType.VALIDATION -> {
                    // The callback gets a ValidationError built from description and title before
                    // the popup is shown, and this popup's OK button gets no handler.
                    errorCallback?.invoke(
                        ValidationError(
                            ValidationError.Builder(
                                error.description,
                                error.title
                            )
                        )
                    )
                    AlertPopup(error)
                        .addButton(flow.baseActivity.getString(R.string.ok_caps))
                        .showAlert(flow.baseActivity)
                }
                AsyncErrorType.BUSINESS -> {
                    // Codes are matched as exact strings, and an unlisted code falls to the else
                    // branch, which logs it and shows a plain popup. PAYMENT_AUTH_REQUIRED shows
                    // no popup and passes the page index and action id to flow.onAuthRequired.
                    when (error.code) {
                        "PAYMENT_AUTH_REQUIRED" ->
                            flow.onAuthRequired(pageIndex, actionId)

                        "CATEGORIES_EXPIRED" -> {
                            AlertPopup(error)
                                .addButton(
                                    flow.baseActivity.getString(R.string.ok_caps)
                                ) {
                                    // On tap, a fresh transaction pops every page off the flow.
                                    flow.flowManager.execute {
                                        it.popAll()
                                    }
                                }
                                .showAlert(flow.baseActivity)

                            // Runs right after the popup is shown, without waiting for the tap, so
                            // the category refresh starts whether or not OK is pressed.
                            paymentsUnit.categoriesController.forceRefresh()
                        }

                        "BANK_ACCOUNT_REQUIRED" -> {
                            AlertPopup(error)
                                .addButton(
                                    flow.baseActivity.getString(R.string.ok_caps)
                                ) {
                                    // Pushes through the flow manager from inside a tap handler,
                                    // since this transaction may already be finished by then.
                                    flow.flowManager.execute {
                                        it.push(AccountSelectDialog.create(pageIndex))
                                    }
                                }
                                .showAlert(flow.baseActivity)
                        }

                        "SERVICE_DISABLED" -> {
                            AlertPopup(error)
                                .addButton(
                                    flow.baseActivity.getString(R.string.ok_caps)
                                ) {
                                    flow.flowManager.execute { it.popAll() }
                                }
                                .showAlert(flow.baseActivity)
                        }

                        "IIN_REQUIRED" -> {
                            AlertPopup(error)
                                .addButton(
                                    flow.baseActivity.getString(R.string.ok_caps)
                                ) {
                                    // Pushes the IIN page for the same page index and action id,
                                    // again deferred until the tap.
                                    flow.flowManager.execute {
                                        it.push(
                                            IinPageFragment.create(
                                                pageIndex, actionId
                                            )
                                        )
                                    }
                                }
                                .showAlert(flow.baseActivity)
                        }

                        "AMOUNT_OUT_OF_RANGE" -> {
                            // The amount error text prefers description over title: with
                            // description "Too much" and any title, the amount error is "Too
                            // much". If both are null, nothing is built and the callback is
                            // skipped. The callback is also skipped when build() returns null.
                            val builder = ValidationError.Builder()
                            (error.description ?: error.title)?.let {
                                builder.addAmountError(it)
                                builder.build()?.let { validationError ->
                                    errorCallback?.invoke(validationError)
                                }
                            }

                            // The popup is shown whether or not the callback fired.
                            AlertPopup(error)
                                .addButton(
                                    flow.baseActivity.getString(R.string.ok_caps)
                                )
                                .showAlert(flow.baseActivity)
                        }

                        "BANK_ACCOUNTS_EXPIRED" -> {
                            // Accounts are refreshed immediately, not on tap. In the loop,
                            // controller names each entry from flow.controllers and shadows this
                            // action's controller, so each refresh uses that entry's own
                            // serviceId.
                            AlertPopup(error)
                                .addButton(flow.baseActivity.getString(R.string.ok_caps))
                                .showAlert(flow.baseActivity)

                            // Refresh bank accounts for all controllers
                            flow.controllers.forEach { (_, controller) ->
                                controller.refreshAccounts(controller.serviceId)
                            }
                        }

                        "TEMPLATE_EXPIRED" -> {
                            AlertPopup(error)
                                .addButton(
                                    flow.baseActivity.getString(R.string.ok_caps)
                                ) {
                                    flow.flowManager.execute { it.popAll() }
                                }
                                .showAlert(flow.baseActivity)
                        }

                        "BONUS_DENIED" -> {
                            AlertPopup(error)
                                .addButton(
                                    flow.baseActivity.getString(R.string.ok_caps)
                                )
                                .showAlert(flow.baseActivity)

                            // Cleared right after the popup is shown, which turns off bonus use on
                            // this controller's billing.
                            controller.billing.bonusEnabled = false
                        }

                        "EXTERNAL_CARD_REQUIRED" -> {
                            // This is the only branch that logs an analytics event. It is also the
                            // only one that pushes onto the given transaction instead of deferring
                            // the push to a popup tap.
                            PaymentsLogger.log(
                                PaymentCheckOutEvent(
                                    PaymentCheckOut.ADD_EXTERNAL_CARD.alias,
                                    controller.analyticsData
                                )
                            )

                            // If the flow has no page data for pageIndex, no page is pushed and no
                            // popup appears. The label comes from the page data and falls back to
                            // the template header's label, and both may be null.
                            flow.getPageData(pageIndex)?.let { data ->
                                val label =
                                    data.label?.local ?: controller.templateHeader.label?.local
                                transaction.push(
                                    NewExternalCardFragment.create(
                                        pageIndex,
                                        label,
                                        controller.analyticsData,
                                        controller.serviceName,
                                        controller.serviceId
                                    )
                                )
                            }
                        }
                        "SMS_ATTEMPTS_ENDED" -> {
                            AlertPopup(error)
                                .addButton(
                                    flow.baseActivity.getString(R.string.ok_caps)
                                ) {
                                    flow.flowManager.execute { it.popAll() }
                                }
                                .showAlert(flow.baseActivity)
                        }

                        "ALTERNATIVE_ACTIONS" -> {
                            // This popup gets no button added, unlike every other branch.
                            AlertPopup(error).showAlert(flow.baseActivity)
                        }
                        else -> {
                            // The whole AsyncError is interpolated into the logged message.
                            flow.log.error(Exception("Unknown error code during a call, event or action: message=$error"))
                            AlertPopup(error)
                                .addButton(
                                    flow.baseActivity.getString(R.string.ok_caps)
                                )
                                .showAlert(flow.baseActivity)
                        }
                    }
                }
                else -> {
                    // Covers any error type other than VALIDATION and BUSINESS; the code is not
                    // checked.
                    flow.log.error(Exception("Failed to call event/action: message=$error"))
                    AlertPopup(error)
                        .addButton(flow.baseActivity.getString(R.string.ok_caps))
                        .showAlert(flow.baseActivity)
                }
            }
        } else {
            // Without a controller the error is not classified: the missing controller id and the
            // number of controllers the flow holds are logged, and OK pops every page.
            flow.log.error(
                Exception(
                    "Failed to get controller: id=${pageIndex.controllerId}, count=${flow.controllers.size}"
                )
            )
            AlertPopup(error)
                .addButton(flow.baseActivity.getString(R.string.ok_caps)) {
                    flow.flowManager.execute { it.popAll() }
                }
                .showAlert(flow.baseActivity)
        }
    }
}
