/*
 * Checks the user's pin code on the server before fingerprint login is enabled, using only the
 * first entry row of the pin dialog. PinCodeCheckAction's response code decides the outcome: a
 * missing pin clears saved credentials and reports Failed after OK, a wrong pin clears the input
 * for another try, a correct pin stores it in the flow controller and reports the loaded login and
 * password, and a blocked pin reports PincodeBlocked. Request failures clear the input and show an
 * alert built from the error type. If the controller says there is no authorization data,
 * Unauthorized is reported and no view is built.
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
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.modules.common.pincode.AuthPinDialog
import kz.garroro.mobile.modules.common.settings.actions.PinCodeCheckAction
import kz.garroro.mobile.modules.common.settings.flow.SettingsFlow
import kz.garroro.mobile.modules.common.settings.flow.model.FingerprintSetPincodeCheckResult
import kz.garroro.mobile.modules.common.settings.flow.model.PincodeCheckResponseCode
import kz.garroro.mobile.modules.entrance.AuthPreferences
import kz.garroro.mobile.util.Credentials
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.view.widgets.AlertPopup

class FingerprintSetPincodeCheckDialog : AuthPinDialog() {

    internal val flow by Flow.FlowDelegate(SettingsFlow::class.java)

    override val message = Res.string(R.string.auth_pin_code_unlock)

    /**
     * This is read once when the dialog is constructed and is null when no user info is loaded.
     */
    override val title: String? = userUnit.userController.userInfo?.firstName

    override fun onFirstRowComplete(pinCode: String) {
        // Введен код - проводим процедуру авторизации
        baseActivity?.lockAsync {
            try {
                // A failed request surfaces as AsyncException and goes to the catch block instead
                // of the when.
                val response = PinCodeCheckAction.call(pinCode).awaitAsync()
                when (response.responseCode) {
                    PincodeCheckResponseCode.PIN_NOT_SET -> {
                        // Код не существует
                        // Удаляем и сохраненные данные
                        AuthPreferences.clearCredentials()
                        // The flow hears Failed only when the user taps OK, not when the alert
                        // appears.
                        AlertPopup(R.string.code_not_exist_title)
                            .addButton(getString(R.string.ok_caps)) { flow?.onFingerprintSetPincodeCheck(FingerprintSetPincodeCheckResult.Failed) }
                            .showAlert(actor)
                    }
                    PincodeCheckResponseCode.PIN_WRONG -> {
                        // Неверный код, есть еще попытки
                        processPinCodeError()
                        // обнуляем код и заставляем пользователя ввести код заново
                        bindings.pinCodeCharView.clear()
                    }
                    PincodeCheckResponseCode.PIN_OK -> {
                        // Код верен, выполняем проверку, если все окей, то авторизация
                        flow?.controller?.pinCode = pinCode
                        // If the response has no key or no credentials load for it, nothing is
                        // reported and the dialog stays open, although the pin is already stored.
                        response.key?.let { key -> Credentials.loadCredentials(key) }?.let {
                            flow?.onFingerprintSetPincodeCheck(FingerprintSetPincodeCheckResult.Succeed(it.login, it.password))
                            Analytics.setAuthMethod(AnalyticsAuthMethod.TOUCH_ID)
                        }
                    }
                    PincodeCheckResponseCode.PIN_BLOCKED -> {
                        flow?.onFingerprintSetPincodeCheck(FingerprintSetPincodeCheckResult.PincodeBlocked)
                        // The pin is blocked, so the method recorded is PASSWORD rather than
                        // TOUCH_ID.
                        Analytics.setAuthMethod(AnalyticsAuthMethod.PASSWORD)
                    }
                    else -> {}
                }
            } catch (exc: AsyncException) {
                // Перехватываем ошибки запроса
                val message = exc.message
                // The message is wrapped in a new Exception, so the logged stack trace points here
                // rather than to the request.
                log.error(Exception("Failed to check pin code: message=$message"))
                processPinCodeError()
                // обнуляем код и заставляем пользователя ввести код заново
                bindings.pinCodeCharView.clear()
                // This runs after the input is cleared, so the alert appears over an empty pin
                // field.
                processEnterPinCodeError(exc.error)
            }
        }
    }

    /**
     * Second-row completion is ignored because this check needs only one entry and no repeat.
     */
    override fun onSecondRowComplete(pinCode: String) = Unit

    override fun onCloseButtonPressed() {
        // пользователь закрыл диалог
        baseActivity?.onBackPressed()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View? {
        val bindings = super.onCreateView(inflater, container, state)

        // Comparing with false means that a null flow or null controller does not trigger this
        // branch; only an explicit false does.
        if (flow?.controller?.hasAuthorizationData == false) {
            // The report goes through actor.schedule instead of being called directly from inside
            // view creation.
            actor.schedule {
                flow?.onFingerprintSetPincodeCheck(FingerprintSetPincodeCheckResult.Unauthorized)
            }

            return null
        }

        return bindings
    }

    private fun processEnterPinCodeError(error: AsyncError) {
        when {
            error.type == AsyncErrorType.VALIDATION -> {
                // The pinCode parameter is preferred, with password as the fallback; if both are
                // absent, fieldName is null.
                val fieldName = error.parameters["pinCode"] as String? ?: error.parameters["password"] as String?
                AlertPopup(error, fieldName)
                    .addButton(getString(R.string.ok_caps))
                    .showAlert(actor)
            }
            // Unlike the password fragment, AuthBlocked is reported only after the user
            // acknowledges the alert.
            error.type == AsyncErrorType.BUSINESS && error.code == "AUTH_BLOCKED" -> {
                AlertPopup(error)
                    .addButton(getString(R.string.ok_caps)) { flow?.onFingerprintSetPincodeCheck(FingerprintSetPincodeCheckResult.AuthBlocked) }
                    .showAlert(actor)
            }
            else -> {
                AlertPopup(error)
                    .addButton(getString(R.string.ok_caps))
                    .showAlert(actor)
            }
        }
    }
}
