/*
 * Pin-code dialog that checks the current pin before a new one is set and hands the outcome to
 * SettingsFlow. The first completed row starts the check inside the activity's lockAsync. The
 * response code then chooses between clearing stored credentials, resetting the entry, succeeding
 * with the returned key, or reporting a block. Failed calls reset the entry and show an alert
 * chosen by error type.
 */
package kz.garroro.mobile.modules.common.settings.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import kz.garroro.mobile.R
import kz.garroro.mobile.common.Analytics
import kz.garroro.mobile.common.AnalyticsAuthMethod
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.awaitAsync
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.modules.common.pincode.AuthPinDialog
import kz.garroro.mobile.modules.common.settings.actions.PinCodeCheckAction
import kz.garroro.mobile.modules.common.settings.flow.SettingsFlow
import kz.garroro.mobile.modules.common.settings.flow.model.PincodeCheckResponseCode
import kz.garroro.mobile.modules.common.settings.flow.model.PincodeSetPincodeCheckResult
import kz.garroro.mobile.modules.entrance.AuthPreferences
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.view.widgets.AlertPopup

class PincodeSetPincodeCheckDialog : AuthPinDialog() {

    /**
     * Resolved through Flow.FlowDelegate, so it may be null; every report goes through a safe
     * call.
     */
    private val flow: SettingsFlow? by Flow.FlowDelegate(SettingsFlow::class.java)

    override val message = Res.string(R.string.auth_pin_code_unlock)
    override val title: String? = null

    override fun onFirstRowComplete(pinCode: String) {
        // With no activity attached, the entered pin is ignored.
        baseActivity?.lockAsync {
            try {
                val res = PinCodeCheckAction.call(pinCode).awaitAsync()

                when(res.responseCode) {
                    PincodeCheckResponseCode.PIN_NOT_SET -> {
                        // With no pin set, saved credentials are cleared at once, but Failed
                        // reaches the flow only when the user presses OK.
                        AuthPreferences.clearCredentials()
                        AlertPopup(R.string.code_not_exist_title)
                                .addButton(getString(R.string.ok_caps)) {
                                    flow?.onPincodeSetPincodeCheck(PincodeSetPincodeCheckResult.Failed)
                                }
                                .showAlert(actor)
                    }
                    PincodeCheckResponseCode.PIN_WRONG -> {
                        // A wrong pin keeps the dialog open: the error is processed and the
                        // entered digits are cleared for another try.
                        processPinCodeError()
                        bindings.pinCodeCharView.clear()
                    }
                    // A missing key, or a null flow, throws a plain Exception, which the
                    // AsyncException handler below does not catch.
                    PincodeCheckResponseCode.PIN_OK ->
                        flow?.onPincodeSetPincodeCheck(PincodeSetPincodeCheckResult.Succeed(pinCode, res.key ?: throw (Exception("Cannot find value for key"))))
                            ?: throw (Exception("Cannot find value for key"))
                    PincodeCheckResponseCode.PIN_BLOCKED -> {
                        flow?.onPincodeSetPincodeCheck(PincodeSetPincodeCheckResult.PincodeBlocked)
                        // After a block, analytics records password as the auth method.
                        Analytics.setAuthMethod(AnalyticsAuthMethod.PASSWORD)
                    }
                    else -> {}
                }
            } catch (e: AsyncException) {
                log.error(Exception("Failed to check pin code: message=${e.message}"))
                processPinCodeError()
                bindings.pinCodeCharView.clear()

                // Beyond the same reset as a wrong pin, the error itself decides which alert is
                // shown.
                processEnterPinCodeError(e.error)
            }
        }
    }

    override fun onSecondRowComplete(pinCode: String) {
        //Not used
    }

    override fun onCloseButtonPressed() {
        baseActivity?.onBackPressed()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View? {
        // The view is inflated first and then discarded when the session has no authorization
        // data, with Unauthorized reported on a later scheduled pass.
        val view = super.onCreateView(inflater, container, state)
        val flow = flow
        if (flow != null) {
            if (flow.controller?.hasAuthorizationData == false) {
                actor.schedule {
                    this.flow?.onPincodeSetPincodeCheck(PincodeSetPincodeCheckResult.Unauthorized)
                }
                return null
            }
        }
        return view
    }

    private fun processEnterPinCodeError(error: AsyncError) {
        if (error.type == AsyncErrorType.VALIDATION) {
            val pinCode =
                    (error.parameters["pinCode"] as? String ?: error.parameters["password"] as? String)
            AlertPopup(error, pinCode)
                    .addButton(getString(R.string.ok_caps))
                    .showAlert(actor)
        } else if (error.type == AsyncErrorType.BUSINESS && error.code == "AUTH_BLOCKED") {
            AlertPopup(error)
                    .addButton(getString(R.string.ok_caps)) {
                        // AuthBlocked is sent only when OK is pressed, so the dialog stays until
                        // the alert is dismissed.
                        flow?.onPincodeSetPincodeCheck(PincodeSetPincodeCheckResult.AuthBlocked)
                    }
                    .showAlert(actor)
        } else {
            AlertPopup(error)
                    .addButton(getString(R.string.ok_caps))
                    .showAlert(actor)
        }
    }

}
