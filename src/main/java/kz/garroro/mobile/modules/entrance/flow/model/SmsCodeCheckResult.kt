/*
 * Outcome of an SMS code check, either canceled or checked.
 */
package kz.garroro.mobile.modules.entrance.flow.model

import kz.garroro.mobile.modules.entrance.model.RegistrationType

sealed class SmsCodeCheckResult {
    object Canceled : SmsCodeCheckResult()
    /**
     * registrationType defaults to null, so Checked() can be built without one.
     */
    class Checked(val registrationType: RegistrationType? = null) : SmsCodeCheckResult()
}
