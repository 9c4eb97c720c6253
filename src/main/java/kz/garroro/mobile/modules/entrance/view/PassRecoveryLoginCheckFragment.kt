/*
 * Runs the phone-number step of password recovery: it shows a phone field prefilled from the
 * fragment arguments, checks that the number is complete on submit, and runs the recovery action
 * inside baseActivity's lockAsync block. A found login goes straight to EntranceFlow, while a
 * request for a new login is confirmed in a popup first. Errors are logged, mark the field, and
 * choose a popup by error type and code. UserX screen recording runs from onResume to onPause, and
 * the phone field stays registered as sensitive from view creation until onDestroyView.
 */
package kz.garroro.mobile.modules.entrance.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kz.garroro.mobile.R
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.RemoteConfig
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.awaitAsync
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.databinding.AuthLoginCheckFragmentBinding
import kz.garroro.mobile.modules.entrance.actions.PasswordRecoveryAction
import kz.garroro.mobile.modules.entrance.analytics.event.EntrancePassRecoveryErrorEvent
import kz.garroro.mobile.modules.entrance.analytics.event.EntrancePasswordRecoveryStepEvent
import kz.garroro.mobile.modules.entrance.analytics.model.EntrancePasswordRecoveryStep
import kz.garroro.mobile.modules.entrance.flow.EntranceFlow
import kz.garroro.mobile.modules.entrance.flow.model.PassRecoveryLoginCheckResult
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.view.widgets.AlertPopup
import pro.userx.UserX

class PassRecoveryLoginCheckFragment : BaseFragment() {

    companion object {
        /**
         * Puts the phone number, which may be null, into the arguments bundle so that it survives
         * fragment recreation; onCreateView reads it back to prefill the field.
         */
        fun create(phoneNumber: String?): PassRecoveryLoginCheckFragment {
            val fragment = PassRecoveryLoginCheckFragment()
            val args = Bundle()
            args.putString(ARG_PHONE_NUMBER, phoneNumber)
            fragment.arguments = args
            return fragment
        }

        private const val ARG_PHONE_NUMBER =
            "kz.garroro.mobile.LoginCheckPassRecoveryFragment#PhoneNumber"
    }

    private lateinit var bindings: AuthLoginCheckFragmentBinding
    override val flow by Flow.delegate<EntranceFlow>()

    override val title: String
        get() = getString(R.string.auth_password_recovery)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstance: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstance)
        // The step event is logged on every view creation, so returning to this screen logs it
        // again.
        UserX.addScreenName("enter_phone_number")

        flow?.logger?.logWithUserX(
            EntrancePasswordRecoveryStepEvent(
                EntrancePasswordRecoveryStep.ENTER_PHONE_NUMBER
            )
        )

        val initialPhoneNumber: String? = arguments?.getString(ARG_PHONE_NUMBER)
        bindings = AuthLoginCheckFragmentBinding.inflate(inflater, container, false)

        // Must stay paired with the removal in onDestroyView, which uses the same bindings
        // instance.
        UserX.addSensitiveView(bindings.phoneNumber)

        bindings.run {
            phoneNumber.fieldValue = initialPhoneNumber
            // Any edit clears the error mark set by phoneEntered or processError.
            phoneNumber.onValueChanged { _ ->
                phoneNumber.clearError()
            }
            phoneNumber.setFocus()

            submit.setOnClickListener {
                phoneEntered()
            }

            // The keyboard action goes through the submit button, so both paths share one
            // validation in phoneEntered.
            phoneNumber.onEditorAction {
                submit.performClick()
            }
        }
        return bindings.root
    }

    override fun onDestroyView() {
        // Runs before super while bindings still refers to this view's field.
        UserX.removeSensitiveView(bindings.phoneNumber)
        super.onDestroyView()
    }

    private fun phoneEntered() {
        // Only a complete number reaches the network call; an incomplete one is marked and gets a
        // popup with no request made.
        if (bindings.phoneNumber.isComplete()) {
            baseActivity?.lockAsync {
                checkLogin(bindings.phoneNumber.textValue ?: "")
            }
        } else {
            bindings.phoneNumber.setError()
            AlertPopup(R.string.auth_error_login_empty)
                .addButton(getString(R.string.ok_caps))
                .showAlert(context)
        }
    }

    private fun processError(e: AsyncError) {
        flow?.logger?.logWithUserX(
            EntrancePassRecoveryErrorEvent(
                EntrancePasswordRecoveryStep.ENTER_PHONE_NUMBER,
                "PhoneNumberField",
                "${e.title} ${e.description}"
            )
        )
        bindings.phoneNumber.setError()
        when (e.type) {
            AsyncErrorType.VALIDATION -> {
                // The cast yields null when the error carries no login parameter. The popup's Yes
                // button then asks the flow for a new login.
                val newLogin = e.parameters["login"] as String?
                AlertPopup(e, newLogin)
                    .addButton(getString(R.string.yes)) { flow?.onPassRecoveryLoginCheck(PassRecoveryLoginCheckResult.NewLoginRequested) }
                    .showAlert(context)
            }
            AsyncErrorType.BUSINESS -> {
                // Only REGISTRATION_REQUIRED offers a way forward, to registration as
                // UnconfirmedPhoneNumber; other business codes just show the error with OK.
                if (e.code == "REGISTRATION_REQUIRED") {
                    AlertPopup(e)
                        .addButton(getString(R.string.auth_phone_unconfirmed_proceed_to_register)) { flow?.onPassRecoveryLoginCheck(PassRecoveryLoginCheckResult.UnconfirmedPhoneNumber) }
                        .showAlert(context)
                } else {
                    AlertPopup(e)
                        .addButton(getString(R.string.ok_caps))
                        .showAlert(context)
                }
            }
            else -> {
                AlertPopup(e)
                    .addButton(getString(R.string.ok_caps))
                    .showAlert(context)
            }
        }
    }

    private suspend fun checkLogin(phoneNumber: String) {
        try {
            // The app hash for the SMS Retriever API is sent only when remote config selects
            // RETRIEVER_API; every other mode sends null.
            val smsRetrieverAppHash: String? = when (RemoteConfig.passwordRecoverySmsVerification) {
                RemoteConfig.SmsVerification.RETRIEVER_API -> Res.string(R.string.retriever_id)
                else -> null
            }

            val result = PasswordRecoveryAction.call(phoneNumber, smsRetrieverAppHash).awaitAsync()
            // LoginFound is forwarded at once. NewLoginRequested needs confirmation, and Cancel
            // leaves the user on this screen. Any other result type does nothing.
            if (result is PassRecoveryLoginCheckResult.LoginFound) {
                flow?.onPassRecoveryLoginCheck(result)
            } else if (result is PassRecoveryLoginCheckResult.NewLoginRequested) {
                AlertPopup(R.string.auth_account_not_found)
                    .addButton(getString(R.string.cancel))
                    .addButton(getString(R.string.yes)) { flow?.onPassRecoveryLoginCheck(result) }
                    .showAlert(context)
            }
        } catch (e: AsyncException) {
            // Only AsyncException is turned into an error popup here; other exceptions propagate
            // out of the lockAsync block.
            processError(e.error)
        }
    }

    override fun onResume() {
        super.onResume()
        // Recording covers only the resumed state; onPause stops it again.
        UserX.startScreenRecording()
    }

    override fun onPause() {
        super.onPause()
        UserX.stopScreenRecording()
    }
}
