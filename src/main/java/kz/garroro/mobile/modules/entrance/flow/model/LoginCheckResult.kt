/*
 * Outcome of a login lookup; both cases carry the checked login string.
 */
package kz.garroro.mobile.modules.entrance.flow.model

sealed class LoginCheckResult {
    class LoginNotFound(val login: String) : LoginCheckResult()
    class LoginFound(val login: String) : LoginCheckResult()
}
