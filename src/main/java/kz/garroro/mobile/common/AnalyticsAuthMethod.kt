/*
 * Lists the authentication methods with a string alias each, where NONE has no alias.
 */
package kz.garroro.mobile.common

enum class AnalyticsAuthMethod(val alias: String?) {
    PASSWORD("password"), PIN("pin"), TOUCH_ID("touch_id"), BIOMETRICS("biometrics"), NONE(null)
}
