/*
 * Runs the SMS-code confirmation step of a transfer: create() stores the transfer id and optional
 * description as arguments, onCreateView reads the id into transferId, and later callbacks use it.
 * An entered code is sent through TransferAction, and the outcome reaches TransferProcessFlow
 * through onSmsCodeCheckResult as Success, or as Cancelled when the dialog closes. Codes are
 * requested through SmsAction by requestSmsCode, shared by the first send and by resend. Because
 * transferId is only set in onCreateView, onSmsEntered and requestSmsCode must not run before the
 * view is created.
 */
package kz.garroro.mobile.modules.transfers.process.steps

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Analytics
import kz.garroro.mobile.common.AnalyticsData
import kz.garroro.mobile.core.RemoteConfig
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.awaitAsync
import kz.garroro.mobile.core.async.model.toLocalizeError
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.modules.common.smsdialog.BaseSmsCodeCheckDialog
import kz.garroro.mobile.modules.common.smsdialog.analytics.model.SmsInputType
import kz.garroro.mobile.modules.common.smsdialog.analytics.model.SmsProcessType
import kz.garroro.mobile.modules.transfers.flow.TransferProcessFlow
import kz.garroro.mobile.modules.transfers.model.TransferStatus
import kz.garroro.mobile.modules.transfers.process.actions.SmsAction
import kz.garroro.mobile.modules.transfers.process.actions.TransferAction
import kz.garroro.mobile.modules.transfers.process.model.SmsResult
import kz.garroro.mobile.modules.transfers.process.model.TransferStatusData
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.view.widgets.AlertPopup

/**
 * SMS Verification for transfers
 */
class SmsCodeCheckDialog : BaseSmsCodeCheckDialog() {

    /**
     * May be null, as every use goes through ?.; when it is null, results, analytics and the exit
     * on exhausted attempts are all skipped.
     */
    val flow by Flow.FlowDelegate(TransferProcessFlow::class.java)

    /**
     * Set on the first VALIDATION error and never cleared in this class, so the validation
     * analytics event is sent once per dialog instance.
     */
    var isValidationError = false

    /**
     * Reading this before onCreateView has assigned it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var transferId: String

    override val title: String get() = getString(R.string.transfer_sms_code_required_title)

    /**
     * Empty when the argument is missing or was stored as null.
     */
    override val descriptionText: String get() = arguments?.getString(ARG_DESCRIPTION).orEmpty()

    /**
     * Holds a string resource id, not a duration.
     */
    override val smsCodeTimer: Int? = R.string.transfer_sms_code_timer

    override val resendSmsCodeLabel: String get() = getString(R.string.transfer_sms_code_resend_sms)

    override val smsProcessType: SmsProcessType = SmsProcessType.TRANSFERS

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Sent on every view creation, before the transfer id check.
        flow?.analyticData?.let {
            Analytics.Transfers.CheckOut.SmsCode.send(AnalyticsData(it.toMap()))
        }
        // Without the id the exception is thrown before super.onCreateView, so no view is built.
        return arguments?.getString(ARG_TRANSFER_ID)?.let {
            transferId = it
            super.onCreateView(inflater, container, savedInstanceState)
        } ?: throw IllegalArgumentException("Required transferId is null. Create dialog by using static create() fun")
    }

    override fun onSmsEntered(
            smsCode: String,
            smsInputType: SmsInputType
    ) {
        baseActivity?.lockAsync {
            try {
                val response = TransferAction.call(transferId, smsCode, smsInputType, null).awaitAsync()
                // Any status other than FAILED counts as success, so the flow receives the
                // response status as reported.
                if (response.actionStatus != TransferStatus.FAILED) {
                    flow?.onSmsCodeCheckResult(
                            SmsResult.Success(
                                    transferStatusData = TransferStatusData(
                                            amount = response.transferAmount,
                                            currency = response.transferCurrency,
                                            message = response.message,
                                            transferStatusDetails = response.transferStatusDetails,
                                            status = response.actionStatus
                                    ),
                                    appReviewAlert = response.appReviewAlert,
                                    subscriptionId = response.subscriptionId
                            )
                    )
                } else {
                    // On FAILED the flow is not notified; the input is cleared and a generic
                    // BUSINESS error is shown so the user can enter another code.
                    clearText()
                    AlertPopup(AsyncError(AsyncErrorType.BUSINESS).toLocalizeError(requireContext()))
                            .showAlert(context)
                }
            } catch (ex: AsyncException) {
                when (ex.error.type) {
                    AsyncErrorType.VALIDATION -> {
                        // Only the first validation failure is reported to analytics, but the
                        // alert below is shown every time.
                        if (!isValidationError) {
                            isValidationError = true
                            flow?.analyticData?.let {
                                // The value under the smsCode key must be a String or absent for
                                // this cast to succeed.
                                Analytics.Transfers.CheckOut.SmsCodeError.send(
                                        AnalyticsData(it.toMap()),
                                        ex.error.parameters[SMS_CODE] as String?,
                                        SMS_CODE
                                )
                            }
                        }
                        clearText()
                        val description = ex.error.description
                        AlertPopup(
                                error = ex.error,
                                description = description
                        ).addButton(getString(R.string.ok_caps))
                                .showAlert(context)
                    }
                    AsyncErrorType.BUSINESS -> {
                        // The title gets a trailing space so it joins the description: title
                        // "Error" with description "Wrong code" gives "Error Wrong code", and both
                        // null give "".
                        val title = ex.error.title?.let { "$it " } ?: ""
                        val description = ex.error.description ?: ""
                        flow?.analyticData?.let {
                            Analytics.Transfers.CheckOut.SmsCodeError.send(AnalyticsData(it.toMap()), title + description)
                        }
                        // Codes are matched as plain strings against the error code.
                        when (ex.error.code) {
                            "SMS_ATTEMPTS_ENDED" -> {
                                // No attempts left: leave the whole transfer flow after the user confirms
                                AlertPopup(ex.error.toLocalizeError(requireContext()))
                                        .addButton(getString(R.string.ok_caps)) {
                                            // The input is not cleared here because pressing OK
                                            // leaves the transfer flow through popAll on the flow
                                            // manager.
                                            flow?.flowManager?.execute {
                                                popAll()
                                            }
                                        }
                                        .showAlert(context)
                            }
                            else -> {
                                // Any other business code clears the input and keeps the user in
                                // the dialog.
                                clearText()
                                AlertPopup(ex.error.toLocalizeError(requireContext()))
                                        .addButton(getString(R.string.ok_caps))
                                        .showAlert(context)
                            }
                        }
                    }
                    else -> {
                        val title = ex.error.title?.let { "$it " } ?: ""
                        val description = ex.error.description ?: ""
                        flow?.analyticData?.let {
                            Analytics.Transfers.CheckOut.SmsCodeError.send(
                                    data = AnalyticsData(it.toMap()),
                                    errorMessage = title + description
                            )
                        }
                        // Unexpected error types are also logged as exceptions before the same
                        // clear-and-alert handling as business errors.
                        log.error(Exception("Unknown error code during password verification ${ex.error.code}"))
                        clearText()
                        AlertPopup(ex.error.toLocalizeError(requireContext()))
                                .addButton(getString(R.string.ok_caps))
                                .showAlert(context)
                    }
                }
            }
        }
    }

    override fun onSendSms() {
        // The first send runs on the actor without locking the activity; failures are only logged
        // and the user sees no alert.
        actor.async {
            try {
                log.info("Requesting sms code")
                requestSmsCode()
            } catch (ex: AsyncException) {
                log.warn("Exception occurred while requesting sms code", ex)
            }
        }
    }

    override fun onResendSms() {
        // Unlike onSendSms, a resend locks the activity and shows any failure to the user; nothing
        // happens if baseActivity is null.
        baseActivity?.lockAsync {
            try {
                requestSmsCode()
            } catch (ex: AsyncException) {
                AlertPopup(ex.error.toLocalizeError(requireContext())).showAlert(context)
            }
        }
    }

    suspend fun requestSmsCode() {
        // receiptType is the retriever_id string only when remote config selects RETRIEVER_API,
        // and null otherwise.
        val receiptType = if (RemoteConfig.transfersSmsVerification == RemoteConfig.SmsVerification.RETRIEVER_API) {
            Res.string(R.string.retriever_id)
        } else {
            null
        }
        // Suspends until the request completes; an AsyncException reaches the caller, which
        // decides whether to log it or show it.
        SmsAction.call(SmsAction.Request(transferId, receiptType)).awaitAsync()
    }

    override fun onSmsDialogClose() {
        // Closing the dialog always reports Cancelled, whatever happened before.
        flow?.onSmsCodeCheckResult(SmsResult.Cancelled)
    }

    companion object {

        /**
         * The keys carry the class name as a prefix so they stay distinct within the arguments
         * bundle.
         */
        private const val ARG_TRANSFER_ID = "kz.garroro.mobile.transfers.SmsCodeCheckDialog#TransferId"
        private const val ARG_DESCRIPTION = "kz.garroro.mobile.transfers.SmsCodeCheckDialog#DescriptionText"
        private const val SMS_CODE = "smsCode"

        /**
         * The only supported way to build this dialog: onCreateView throws if the transfer id
         * argument is absent. The description may be null, in which case descriptionText
         * is empty.
         */
        fun create(
                transferId: String,
                description: String? = null
        ): SmsCodeCheckDialog {
            val scd = SmsCodeCheckDialog()
            val args = Bundle()
            args.putString(ARG_TRANSFER_ID, transferId)
            // A null description is stored as null, and descriptionText then turns it into an
            // empty string.
            args.putString(ARG_DESCRIPTION, description)
            scd.arguments = args
            return scd
        }
    }

}
