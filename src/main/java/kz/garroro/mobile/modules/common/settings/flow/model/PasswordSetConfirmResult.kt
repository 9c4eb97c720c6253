/*
 * Result of setting a password: the new value on success, otherwise cancellation.
 */
package kz.garroro.mobile.modules.common.settings.flow.model

sealed class PasswordSetConfirmResult {

    class Succeed(val newPassword: String) : PasswordSetConfirmResult()

    object Cancelled : PasswordSetConfirmResult()

}
