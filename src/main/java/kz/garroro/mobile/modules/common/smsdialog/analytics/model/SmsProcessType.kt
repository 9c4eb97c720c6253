package kz.garroro.mobile.modules.common.smsdialog.analytics.model

/**
 * Defines a process where sms widget presented
 *
 * @property alias value passed to analytics as a String
 */
enum class SmsProcessType(val alias: String) {
    /**
     * Aliases are sent to analytics as-is; renaming a constant leaves the reported value
     * unchanged.
     */
    REGISTRATION("registration"),
    RECOVERY("recovery"),
    SIGN_IN("sign_in"),
    TRANSFERS("transfers"),
    PAYMENTS("payments"),
    WEBVIEW("webview")
}
