/*
 * Outcome of setting a password: Authorized has the same fields as PasswordCheckResult.Authorized,
 * otherwise the step is canceled.
 */
package kz.garroro.mobile.modules.entrance.flow.model

import kz.garroro.mobile.core.user.model.UserInfo

sealed class PasswordSetResult {
    class Authorized(val password: String, val userInfo: UserInfo, val offerPincode: Boolean, val ticket: String?) : PasswordSetResult()
    object Canceled : PasswordSetResult()
}
