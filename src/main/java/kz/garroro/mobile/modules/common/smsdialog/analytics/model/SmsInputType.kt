package kz.garroro.mobile.modules.common.smsdialog.analytics.model

/**
 * Defines a method to enter sms code
 *
 * @property serverValue value of the method passed to the server as a String
 */
enum class SmsInputType(val serverValue: String) {
    AUTO("auto"), MANUAL("manual");

    /**
     * String templates and string concatenation of this enum yield the server value, not the
     * constant name.
     */
    override fun toString(): String {
        return serverValue
    }
}
