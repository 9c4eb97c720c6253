/*
 * Handles the password-check step of fingerprint setup. A successful check passes its string data
 * to the flow as Succeed. A blocked-auth failure reports AuthBlocked. Any other failure shows an
 * alert with an OK button, and the user stays on the screen to retry.
 */
package kz.garroro.mobile.modules.common.settings.view

import kz.garroro.mobile.R
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.modules.common.settings.flow.model.FingerprintSetPasswordCheckResult
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.view.widgets.AlertPopup

class FingerprintSetPasswordCheckFragment : AbstractPasswordCheckFragment() {

    override fun onPasswordCheckResult(result: AsyncResult<String>) {
        // Асинхронный результат проверки пароля
        when (result) {
            is AsyncResult.Success -> flow?.onFingerprintSetPasswordCheck(FingerprintSetPasswordCheckResult.Succeed(result.data))
            is AsyncResult.Failure -> {
                when {
                    // Both the type and the code must match, so for example a VALIDATION error
                    // carrying AUTH_BLOCKED still ends in the alert.
                    result.error.type == AsyncErrorType.BUSINESS && result.error.code == "AUTH_BLOCKED" ->
                        flow?.onFingerprintSetPasswordCheck(FingerprintSetPasswordCheckResult.AuthBlocked)
                    else -> AlertPopup(result.error).addButton(Res.string(R.string.ok_caps)).showAlert(actor)
                }
            }
        }
    }
}
