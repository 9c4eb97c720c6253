/*
 * Shows the SMS code step of registration for one login and reports its outcome to the entrance
 * flow. The login travels in the arguments bundle: create stores it, onCreate reads it, and the
 * description shows it masked. An entered code is checked by SmsCodeCheckAction inside the
 * activity's lockAsync block. A success or a close goes to EntranceFlow; a failure is logged,
 * shown in an alert and the input is cleared. Resending calls ResendSmsAction and may include a
 * retriever id.
 */
package kz.garroro.mobile.modules.entrance.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kz.garroro.mobile.R
import kz.garroro.mobile.core.RemoteConfig
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.awaitAsync
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.modules.common.smsdialog.BaseSmsCodeCheckDialog
import kz.garroro.mobile.modules.common.smsdialog.analytics.model.SmsInputType
import kz.garroro.mobile.modules.common.smsdialog.analytics.model.SmsProcessType
import kz.garroro.mobile.modules.entrance.actions.ResendSmsAction
import kz.garroro.mobile.modules.entrance.actions.SmsCodeCheckAction
import kz.garroro.mobile.modules.entrance.analytics.event.EntranceRegisterErrorEvent
import kz.garroro.mobile.modules.entrance.analytics.event.EntranceRegisterFunnelStepEvent
import kz.garroro.mobile.modules.entrance.analytics.model.EntranceRegisterStep
import kz.garroro.mobile.modules.entrance.flow.EntranceFlow
import kz.garroro.mobile.modules.entrance.flow.model.SmsCodeCheckResult
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.view.UiUtils
import kz.garroro.mobile.view.widgets.AlertPopup

class RegistrationSmsCodeDialog : BaseSmsCodeCheckDialog() {

    /**
     * Every use goes through a safe call, so when no flow is found, reporting and logging are
     * skipped without an error.
     */
    private val flow: EntranceFlow? by Flow.FlowDelegate(EntranceFlow::class.java)
    /**
     * Read by descriptionText, so it is only usable after onCreate has assigned it.
     */
    private lateinit var login: String

    override val descriptionText: String
        get() = getString(R.string.sms_code_confirmation, UiUtils.maskString(login, getString(R.string.mask_phone_number)))

    override val smsProcessType: SmsProcessType
        get() = SmsProcessType.REGISTRATION

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate, so the login is already set when the base class's
        // onCreate runs. A dialog built without create has no "ARGS" entry and throws here.
        login = arguments?.getString("ARGS") ?: throw IllegalArgumentException("Login is null")
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Logged on every view creation, so a recreated view logs the funnel step again.
        flow?.logger?.log(EntranceRegisterFunnelStepEvent(EntranceRegisterStep.SMS_CODE))
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResendSms() {
        // With no activity attached, nothing happens: no request is sent and no alert is shown.
        baseActivity?.also { activity ->
            activity.lockAsync {
                try {
                    // The retriever id is only sent when SMS Retriever API verification is enabled
                    val retrieverId = if (RemoteConfig.registrationSmsVerification == RemoteConfig.SmsVerification.RETRIEVER_API) Res.string(R.string.retriever_id) else null
                    ResendSmsAction.call(login, retrieverId).awaitAsync()
                } catch (e: AsyncException) {
                    // A failed resend only shows the error with an OK button; the input is left as
                    // it is.
                    AlertPopup(e.error)
                            .addButton(getString(R.string.ok_caps))
                            .showAlert(context)
                }
            }
        }
    }

    override fun onSendSms() {

    }

    override fun onSmsDialogClose() {
        // Closing the dialog reports Canceled, so the flow sees a close as a distinct outcome from
        // a checked code.
        flow?.onRegistrationSmsCodeCheck(SmsCodeCheckResult.Canceled)
    }

    override fun onSmsEntered(smsCode: String, smsInputType: SmsInputType) {
        baseActivity?.also { activity ->
            activity.lockAsync {
                try {
                    val result = SmsCodeCheckAction.call(smsCode, smsInputType).awaitAsync()
                    val registrationType = result.registrationType
                    // Only the registration type from the check result is passed on to the flow.
                    flow?.onRegistrationSmsCodeCheck(SmsCodeCheckResult.Checked(registrationType))
                } catch (e: AsyncException) {
                    // The log text is the error title and description joined by one space, written
                    // before any alert is shown.
                    flow?.logger?.log(EntranceRegisterErrorEvent(EntranceRegisterStep.SMS_CODE, "SmsWidgetView", "${e.error.title} ${e.error.description}"))
                    if (e.error.type == AsyncErrorType.VALIDATION) {
                        // For validation errors, the "smsCode" parameter becomes the second alert
                        // argument; a missing key yields null.
                        AlertPopup(e.error, e.error.parameters["smsCode"] as String?, description = e.error.description)
                                .addButton(getString(R.string.ok_caps))
                                .showAlert(context)

                    } else {
                        AlertPopup(e.error)
                                .addButton(getString(R.string.ok_caps))
                                .showAlert(context)
                    }
                    // Runs after either alert, so every failed check empties the input for a new
                    // attempt.
                    clearText()
                }
            }
        }
    }

    companion object {

        /**
         * Puts the login under "ARGS", the key onCreate reads.
         */
        fun create(login: String): RegistrationSmsCodeDialog {
            val dialog = RegistrationSmsCodeDialog()
            val args = Bundle()
            args.putString("ARGS", login)
            dialog.arguments = args
            return dialog
        }
    }
}
