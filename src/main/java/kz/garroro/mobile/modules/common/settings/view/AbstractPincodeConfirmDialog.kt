/*
 * A two-entry PIN creation dialog: the first entry is stored on the settings flow's controller and
 * the second must match it before the PIN is registered through PinCodeSetAction. Registration
 * runs inside baseActivity's lockAsync block and passes the login, password, PIN and returned key
 * to the subclass's onPinCodeSetCheckResult. A mismatch or an ordinary async error hides the
 * confirm row so the user can retry.
 */
package kz.garroro.mobile.modules.common.settings.view

import kz.garroro.mobile.R
import kz.garroro.mobile.common.checkNotNull
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.core.async.model.awaitAsync
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.modules.common.pincode.AuthPinDialog
import kz.garroro.mobile.modules.common.settings.actions.PinCodeSetAction
import kz.garroro.mobile.modules.common.settings.flow.SettingsFlow
import kz.garroro.mobile.modules.entrance.AuthPreferences
import kz.garroro.mobile.util.Credentials
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.view.widgets.AlertPopup

abstract class AbstractPincodeConfirmDialog : AuthPinDialog() {

    /**
     * Carries the stored login and password, the confirmed PIN and the key returned by
     * PinCodeSetAction to the subclass.
     */
    data class PinDialogData(val credentials: Credentials, val pinCode: String, val credentialsKey: String)

    /**
     * Receives every success, but only the BUSINESS "AUTH_INCOMPLETE" failure; other async errors
     * are handled here and never reach it.
     */
    abstract fun onPinCodeSetCheckResult(result: AsyncResult<PinDialogData>)

    protected val flow by Flow.FlowDelegate(SettingsFlow::class.java)

    override val message = Res.string(R.string.auth_pin_code_create)
    override val title: String? = null

    override fun onFirstRowComplete(pinCode: String) {
        // If flow or controller is null, nothing is stored, and the comparison in
        // onSecondRowComplete then sees null and takes the mismatch path.
        flow?.controller?.pinCode = pinCode
        showConfirmRow()
    }

    override fun onSecondRowComplete(pinCode: String) {
        if (flow?.controller?.pinCode == pinCode) {
            processPinCodeSet(pinCode)
        } else {
            processPinCodeError { hideConfirmRow() }
        }
    }

    private fun processPinCodeSet(pinCode: String) {
        baseActivity?.lockAsync {
            try {
                // The saved login and the controller's password must both be non-null; otherwise
                // authInterrupted() supplies the value instead.
                val (login, password) = checkNotNull(AuthPreferences.login, flow?.controller?.password)
                    ?: authInterrupted()
                // The key field of the action's awaited result becomes credentialsKey.
                val credentialsKey = PinCodeSetAction.call(pinCode).awaitAsync().key

                onPinCodeSetCheckResult(AsyncResult.Success(PinDialogData(
                    credentials = Credentials(login, password),
                    pinCode = pinCode,
                    credentialsKey = credentialsKey
                )))
            } catch (e: AsyncException) {
                // An incomplete authorization is left to the subclass; other errors reset the confirm row
                if (e.error.type == AsyncErrorType.BUSINESS && e.error.code == "AUTH_INCOMPLETE") {
                    onPinCodeSetCheckResult(AsyncResult.Failure(e.error))
                } else {
                    processPinCodeError { hideConfirmRow() }
                    // The entered characters are cleared as well, so the next attempt starts from
                    // an empty row.
                    bindings.pinCodeCharView.clear()
                    log.error(Exception("Failed to pin code set, message=${e.message}"))
                    AlertPopup(e.error).addButton(getString(R.string.ok_caps)).showAlert(actor)
                }
            }
        }
    }
}
