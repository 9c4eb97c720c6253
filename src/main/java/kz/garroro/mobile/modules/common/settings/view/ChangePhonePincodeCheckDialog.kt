/*
 * Asks for the user's PIN before a phone-number change, checks it through PinCodeCheckAction
 * inside the activity's lockAsync block, and turns the response code into a
 * ChangePhonePincodeCheckResult for the attached SettingsFlow. A wrong PIN keeps the dialog open
 * with cleared input. Async failures go to processEnterPinCodeError, which picks an alert by error
 * type. The URL given to create travels in the arguments bundle and is handed on only in a Succeed
 * result. Only the first PIN row is acted on.
 */
package kz.garroro.mobile.modules.common.settings.view

import android.os.Bundle
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Analytics
import kz.garroro.mobile.common.AnalyticsAuthMethod
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.awaitAsync
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.modules.common.pincode.AuthPinDialog
import kz.garroro.mobile.modules.common.settings.actions.PinCodeCheckAction
import kz.garroro.mobile.modules.common.settings.flow.SettingsFlow
import kz.garroro.mobile.modules.common.settings.flow.model.PincodeCheckResponseCode
import kz.garroro.mobile.modules.entrance.AuthPreferences
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.view.widgets.AlertPopup

class ChangePhonePincodeCheckDialog : AuthPinDialog() {

    /**
     * Can be null, so every result delivery below uses flow?. and is dropped when no flow is
     * attached.
     */
    private val flow by Flow.FlowDelegate(SettingsFlow::class.java)

    override val message = Res.string(R.string.auth_pin_code_unlock)

    /**
     * Null while user info is not loaded.
     */
    override val title: String? get() = userUnit.userController.userInfo?.firstName

    override fun onCloseButtonPressed() {
        baseActivity?.onNavBackButtonPressed()
    }

    override fun onFirstRowComplete(pinCode: String) {
        baseActivity?.lockAsync {

            try {
                // awaitAsync waits for the action's response; failures arrive as AsyncException
                // and are handled in the catch block.
                val result: PinCodeCheckAction.Res = PinCodeCheckAction.call(pinCode).awaitAsync()

                when (result.responseCode) {
                    // The user stays in the dialog and the entered digits are wiped so they can
                    // retry.
                    PincodeCheckResponseCode.PIN_WRONG -> {
                        processPinCodeError()
                        bindings.pinCodeCharView.clear()
                    }
                    // Besides notifying the flow, the analytics auth method is set to PASSWORD.
                    PincodeCheckResponseCode.PIN_BLOCKED -> {
                        flow?.onChangePhoneNumberPincodeCheck(ChangePhonePincodeCheckResult.PincodeBlocked)
                        Analytics.setAuthMethod(AnalyticsAuthMethod.PASSWORD)
                    }
                    // Stored credentials are cleared at once, but the flow gets Failed only when
                    // OK is pressed on the alert.
                    PincodeCheckResponseCode.PIN_NOT_SET -> {
                        AuthPreferences.clearCredentials()
                        AlertPopup(R.string.code_not_exist_title)
                            .addButton(getString(R.string.ok_caps)) {
                                flow?.onChangePhoneNumberPincodeCheck(ChangePhonePincodeCheckResult.Failed)
                            }
                            .showAlert(actor)
                    }
                    // Success needs a credentials key from the response; a null key throws a plain
                    // Exception, which the AsyncException handler below does not catch.
                    PincodeCheckResponseCode.PIN_OK -> {
                        // Also thrown when no flow is attached
                        result.key?.let { credentialsKey ->
                            flow?.onChangePhoneNumberPincodeCheck(
                                ChangePhonePincodeCheckResult.Succeed(pinCode, credentialsKey, arguments?.getString(ARG_URL))
                            )
                        } ?: throw Exception("Cannot find value for key")
                    }
                    else -> {}
                }
            } catch (e: AsyncException) {
                // After logging, the input is reset the same way as for a wrong PIN before the
                // error alert is chosen.
                log.error(Exception("Failed to check pin code: message=${e.message}"))
                processPinCodeError()
                bindings.pinCodeCharView.clear()
                processEnterPinCodeError(e.error)
            }
        }
    }

    override fun onSecondRowComplete(pinCode: String) {}

    private fun processEnterPinCodeError(error: AsyncError) {
        when {
            error.type == AsyncErrorType.VALIDATION -> {
                // Takes the message from the "pinCode" parameter, falling back to "password"; if
                // neither is present, null is passed to AlertPopup.
                val errorMessage = (error.parameters["pinCode"] as String?)
                    ?: (error.parameters["password"] as String?)
                AlertPopup(error, errorMessage)
                    .addButton(getString(R.string.ok_caps))
                    .showAlert(actor)
            }

            // A business error with code AUTH_BLOCKED sends AuthBlocked to the flow, but only
            // after OK is pressed.
            error.type == AsyncErrorType.BUSINESS && "AUTH_BLOCKED" == error.code -> {
                AlertPopup(error)
                    .addButton(getString(R.string.ok_caps)) {
                        flow?.onChangePhoneNumberPincodeCheck(ChangePhonePincodeCheckResult.AuthBlocked)
                    }
                    .showAlert(actor)
            }
            else -> {
                // Any other error only shows the alert and leaves the dialog open.
                AlertPopup(error)
                    .addButton(getString(R.string.ok_caps))
                    .showAlert(actor)
            }
        }
    }

    companion object {
        private const val ARG_URL = "kz.garroro.mobile.settings.ChangePhonePincodeCheckDialog#url "
        /**
         * pdcUrl is stored in arguments; a dialog built without create has no arguments, so
         * Succeed carries a null URL.
         */
        fun create(pdcUrl: String): ChangePhonePincodeCheckDialog {
            return ChangePhonePincodeCheckDialog().apply {
                arguments = Bundle().apply {
                    putString(ARG_URL, pdcUrl)
                }
            }
        }
    }

}
