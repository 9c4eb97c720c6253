/*
 * Two constants, USER_SIGN_IN and USER_LOG_IN, naming how a session opened.
 */
package kz.garroro.mobile.core.user.model

enum class SessionOpenInfo {
    USER_SIGN_IN,
    USER_LOG_IN
}
