/*
 * Shows the SMS code step of password recovery. The login comes from the arguments and is masked
 * into the description text. Each entered code is checked inside the activity's async lock. A
 * passed check or a closed dialog is reported to the entrance flow as a Checked or Canceled
 * result, and the flow decides what comes next. On failure an alert is shown; a failed check also
 * clears the input. Screen recording runs only between onStart and onStop.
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
import kz.garroro.mobile.modules.entrance.analytics.event.EntrancePassRecoveryErrorEvent
import kz.garroro.mobile.modules.entrance.analytics.event.EntrancePasswordRecoveryStepEvent
import kz.garroro.mobile.modules.entrance.analytics.model.EntrancePasswordRecoveryStep
import kz.garroro.mobile.modules.entrance.flow.EntranceFlow
import kz.garroro.mobile.modules.entrance.flow.model.SmsCodeCheckResult
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.view.UiUtils
import kz.garroro.mobile.view.widgets.AlertPopup
import pro.userx.UserX

class PassRecoverySmsCodeDialog : BaseSmsCodeCheckDialog() {

    private lateinit var login: String
    /**
     * The delegate may yield null; every flow call, logging included, then becomes a no-op through
     * the safe calls.
     */
    private val flow: EntranceFlow? by Flow.FlowDelegate(EntranceFlow::class.java)

    /**
     * The login is masked with the phone mask string before it is formatted into the confirmation
     * text.
     */
    override val descriptionText get() = getString(R.string.sms_code_confirmation, UiUtils.maskString(login, getString(R.string.mask_phone_number)))

    override val smsProcessType get() = SmsProcessType.RECOVERY

    override fun onSendSms() = Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        // The login is passed through the arguments by create()
        login = arguments?.getString("ARGS") ?: throw IllegalArgumentException("Login is null")
        // The login must be set before super.onCreate(), which may already call
        // descriptionText and read it.
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        flow?.logger?.logWithUserX(EntrancePasswordRecoveryStepEvent(EntrancePasswordRecoveryStep.SMS_CODE))
        UserX.addScreenName("sms_code")
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResendSms() {
        baseActivity?.lockAsync {
            try {
                // A retriever id is sent only when remote config selects RETRIEVER_API; in any
                // other mode the action gets null.
                val retriever = if (RemoteConfig.passwordRecoverySmsVerification == RemoteConfig.SmsVerification.RETRIEVER_API) {
                    Res.string(R.string.retriever_id)
                } else null

                ResendSmsAction
                        .call(login = login, retrieverId = retriever)
                        .awaitAsync()
            } catch (ex: AsyncException) {
                // A failed resend only shows the error; the typed code is left as it is, unlike
                // after a failed check.
                AlertPopup(ex.error)
                        .addButton(getString(R.string.ok_caps))
                        .showAlert(context)
            }
        }
    }

    override fun onSmsEntered(smsCode: String, smsInputType: SmsInputType) {
        baseActivity?.lockAsync {
            try {
                val result = SmsCodeCheckAction.call(smsCode, smsInputType).awaitAsync()
                // Only the registration type from the check response is passed on, wrapped as
                // Checked, for the flow to act on.
                flow?.onPassRecoverySmsCodeCheck(SmsCodeCheckResult.Checked(result.registrationType))
            } catch (ex: AsyncException) {
                flow?.logger?.logWithUserX(EntrancePassRecoveryErrorEvent(EntrancePasswordRecoveryStep.SMS_CODE, "SmsWidgetView", "${ex.error.title} ${ex.error.description}"))
                // For validation errors the popup title comes from the "smsCode" error parameter,
                // which is null when that key is absent, and the description is given explicitly;
                // other error types use the popup's defaults.
                if (ex.error.type == AsyncErrorType.VALIDATION) {
                    AlertPopup(ex.error, title = ex.error.parameters["smsCode"] as String?, description = ex.error.description)
                            .addButton(getString(R.string.ok_caps))
                            .showAlert(context)
                } else {
                    AlertPopup(ex.error)
                            .addButton(getString(R.string.ok_caps))
                            .showAlert(context)
                }
                // Runs after either alert, so every failed check leaves an empty field for a new
                // attempt.
                clearText()
            }
        }
    }

    override fun onSmsDialogClose() {
        // Closing without a passed check reports Canceled, so the flow always gets an outcome for
        // this step.
        flow?.onPassRecoverySmsCodeCheck(SmsCodeCheckResult.Canceled)
    }

    override fun onStart() {
        super.onStart()
        // Recording is paired with visibility: it starts each time the dialog becomes visible and
        // stops in onStop.
        UserX.startScreenRecording()
    }

    override fun onStop() {
        super.onStop()
        UserX.stopScreenRecording()
    }

    companion object {

        /**
         * Use this instead of the bare constructor; onCreate throws when the "ARGS" entry is
         * missing.
         */
        fun create(login: String) = PassRecoverySmsCodeDialog().apply {
            arguments = Bundle().apply {
                putString("ARGS", login)
            }
        }
    }
}
