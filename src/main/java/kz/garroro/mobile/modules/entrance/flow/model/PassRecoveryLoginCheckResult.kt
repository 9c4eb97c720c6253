/*
 * Outcome of the password-recovery login check; only LoginFound carries a login, and the other two
 * cases are singleton objects.
 */
package kz.garroro.mobile.modules.entrance.flow.model

sealed class PassRecoveryLoginCheckResult {
    class LoginFound(val login: String) : PassRecoveryLoginCheckResult()
    object NewLoginRequested : PassRecoveryLoginCheckResult()
    object UnconfirmedPhoneNumber : PassRecoveryLoginCheckResult()
}
