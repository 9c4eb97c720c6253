/*
 * Runs the SMS-code step of password sign-in and reports its results to the shared EntranceFlow.
 * The create factory stores the login as parcelable args, and onCreate restores them before the
 * base dialog starts. When a code is entered, the dialog takes the password held by the flow's
 * controller and sends the login, password and code to the entrance gateway; on success it logs
 * analytics and passes an Authorized result. Resend calls ResendAuthSmsAction, and closing the
 * dialog reports Canceled. Server errors become alert popups or flow callbacks, chosen by error
 * type and code, and the input is then cleared.
 */
package kz.garroro.mobile.modules.entrance.view

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.R
import kz.garroro.mobile.common.AnalyticsAuthMethod
import kz.garroro.mobile.core.BaseDialog
import kz.garroro.mobile.core.RemoteConfig
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.awaitAsync
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.modules.common.smsdialog.BaseSmsCodeCheckDialog
import kz.garroro.mobile.modules.common.smsdialog.analytics.model.SmsInputType
import kz.garroro.mobile.modules.common.smsdialog.analytics.model.SmsProcessType
import kz.garroro.mobile.modules.entrance.actions.ResendAuthSmsAction
import kz.garroro.mobile.modules.entrance.analytics.event.EntranceSignInErrorEvent
import kz.garroro.mobile.modules.entrance.analytics.event.EntranceSignInFunnelFinalStepEvent
import kz.garroro.mobile.modules.entrance.analytics.model.EntranceSignInStep
import kz.garroro.mobile.modules.entrance.domain.model.SignInRequest
import kz.garroro.mobile.modules.entrance.flow.EntranceFlow
import kz.garroro.mobile.modules.entrance.flow.model.SignInSmsCodeCheckResult
import kz.garroro.mobile.modules.entrance.model.AuthType
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.view.UiUtils
import kz.garroro.mobile.view.widgets.AlertPopup

class SignInSmsCodeCheckDialog : BaseSmsCodeCheckDialog() {

    /**
     * Every use goes through safe calls, so while this is null no result reaches the flow and
     * sign-in is never attempted.
     */
    val flow: EntranceFlow? by Flow.delegate()

    private lateinit var argums: Args

    /**
     * Reads argums, so it is valid only after onCreate has assigned them; the login is masked with
     * the phone-number mask before it goes into the message.
     */
    override val descriptionText: String
        get() = getString(
            R.string.auth_sign_in_sms_confirmation,
            UiUtils.maskString(argums.login, getString(R.string.mask_phone_number))
        )

    override val smsProcessType: SmsProcessType
        get() = SmsProcessType.SIGN_IN

    override fun onCreate(savedInstanceState: Bundle?) {
        // Args must be read before super.onCreate, because the base class may call
        // descriptionText during creation and that reads argums.login.
        argums = getArgs() as Args
        super.onCreate(savedInstanceState)
    }

    override fun onResendSms() {
        baseActivity?.lockAsync {
            try {
                // A retriever id is sent only when remote config selects RETRIEVER_API, otherwise
                // null; onSmsEntered builds the same value the same way.
                ResendAuthSmsAction.call(
                    argums.login,
                    if (RemoteConfig.authSmsVerification == RemoteConfig.SmsVerification.RETRIEVER_API) Res.string(R.string.retriever_id) else null
                ).awaitAsync()
            } catch (e: AsyncException) {
                // A failed resend only shows the error with an OK button; the flow is not told,
                // and the dialog stays open.
                AlertPopup(e.error)
                    .addButton(getString(R.string.ok_caps))
                    .showAlert(context)
            }
        }
    }

    override fun onSendSms() {
        // Do nothing
    }

    override fun onSmsDialogClose() {
        flow?.onSignInSmsCodeCheck(SignInSmsCodeCheckResult.Canceled)
    }

    override fun onSmsEntered(smsCode: String, smsInputType: SmsInputType) {
        baseActivity?.lockAsync {
            try {
                // The password from the earlier step lives in the flow's controller; if it is
                // gone, the flow gets SignInInterrupted and the gateway is not called.
                val password = flow?.controller?.password
                if (password == null) {
                    flow?.onSignInSmsCodeCheck(SignInSmsCodeCheckResult.SignInInterrupted)
                    return@lockAsync
                }

                // If the flow or gateway is missing, or the awaited result is null, the block
                // returns without reporting anything to the flow.
                val result = flow?.entranceGateway?.singInWithPassword(
                    SignInRequest(
                        argums.login,
                        password,
                        AuthType.PASSWORD,
                        if (RemoteConfig.authSmsVerification == RemoteConfig.SmsVerification.RETRIEVER_API) Res.string(R.string.retriever_id) else null,
                        smsCode,
                        smsInputType
                    )
                )?.awaitAsync() ?: return@lockAsync

                flow?.logger?.setUpUserProperties(result.userInfo.id, AnalyticsAuthMethod.PASSWORD)
                flow?.logger?.log(EntranceSignInFunnelFinalStepEvent(AnalyticsAuthMethod.PASSWORD))
                // offerPinCode is nullable, and == true turns both null and false into false.
                flow?.onSignInSmsCodeCheck(
                    SignInSmsCodeCheckResult.Authorized(
                        result.userInfo,
                        result.offerPinCode == true,
                        result.ticket
                    )
                )
            } catch (e: AsyncException) {
                // Errors are logged under the ENTER_PASSWORD step, with the title and description
                // joined by a space.
                flow?.logger?.log(EntranceSignInErrorEvent(EntranceSignInStep.ENTER_PASSWORD, "${e.error.title} ${e.error.description}"))
                when (e.error.type) {
                    AsyncErrorType.VALIDATION -> {
                        // For validation errors the popup also gets the smsCode entry from the
                        // error parameters, or null when that key is absent.
                        AlertPopup(
                            e.error,
                            e.error.parameters["smsCode"] as String?,
                            description = e.error.description
                        )
                            .addButton(getString(R.string.ok_caps))
                            .showAlert(context)
                    }
                    AsyncErrorType.BUSINESS -> {
                        // AUTH_BLOCKED offers password recovery or cancel, REGISTRATION_REQUIRED
                        // offers only the path to registration, and CLEAR_CACHE goes to the flow
                        // with no popup.
                        when (e.error.code) {
                            "AUTH_BLOCKED" -> {
                                AlertPopup(e.error)
                                    .addButton(getString(R.string.auth_recovery_password)) {
                                        flow?.onSignInSmsCodeCheck(SignInSmsCodeCheckResult.PassRecoveryRequested)
                                    }
                                    .addButton(getString(R.string.cancel))
                                    .showAlert(context)
                            }
                            "REGISTRATION_REQUIRED" -> {
                                AlertPopup(e.error)
                                    .addButton(getString(R.string.auth_phone_unconfirmed_proceed_to_register)) {
                                        flow?.onSignInSmsCodeCheck(SignInSmsCodeCheckResult.UnconfirmedPhoneNumber)
                                    }
                                    .showAlert(context)
                            }
                            "CLEAR_CACHE" -> flow?.onSignInAppClearError(e.error)
                            else -> {
                                AlertPopup(e.error)
                                    .addButton(getString(R.string.ok_caps))
                                    .showAlert(context)
                            }
                        }

                    }
                    else -> {
                        AlertPopup(e.error)
                            .addButton(getString(R.string.ok_caps))
                            .showAlert(context)
                    }
                }
                // Runs after every error branch, CLEAR_CACHE included, so the user always types
                // the code again.
                clearText()
            }
        }
    }

    /**
     * Holds only the login, written to the parcel as a single string, and CREATOR reads it back in
     * the same order.
     */
    private class Args(val login: String) : KParcelable {

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(login)
        }

        companion object {

            @JvmField
            val CREATOR = object : Parcelable.Creator<Args> {
                // A null string read from the parcel throws instead of creating Args with no
                // login.
                override fun createFromParcel(source: Parcel): Args =
                    Args(source.readString() ?: throw IllegalStateException("Expected String, got null"))

                override fun newArray(size: Int): Array<Args?> = arrayOfNulls(size)
            }
        }
    }

    companion object {

        /**
         * The only way shown to supply the login; onCreate casts the args attached here back to
         * Args.
         */
        fun create(login: String): BaseDialog {
            return SignInSmsCodeCheckDialog().withArgs(Args(login = login))
        }
    }
}
