/*
 * Lists the nine reasons a SessionCloseInfo can carry for a session ending.
 */
package kz.garroro.mobile.core.user.model

enum class SessionCloseReason {
    APP_CLOSE,
    USER_SESSION_CLOSE,
    USER_SIGN_OUT,
    SESSION_TIMEOUT,
    AUTH_BLOCKED,
    DOUBLE_TAP,
    CHANGE_PERSONAL_DATA,
    APP_CLEAR,
    APP_CLEAR_CACHE
}
