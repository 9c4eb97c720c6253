/*
 * Defines error causes; parsing treats any value other than exactly "user" as SERVER.
 */
package kz.garroro.mobile.modules.qr.analytics.model

/**
 * Cause how error occurred.
 */
enum class Reason(val alias: String) {

    USER("user"),

    SERVER("server");

    companion object {

        fun fromStringValue(value: String): Reason {
            return if (value == "user") USER else SERVER
        }
    }
}
