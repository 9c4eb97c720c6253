/*
 * Reduces a phone number to ten digits, or null; the object exposes this to Java callers as a
 * static method.
 */
package kz.garroro.mobile.utils

fun String?.refinePhoneNumber(): String? {
    return this?.replace("[^0-9]".toRegex(), "")?.let { number ->
        when (number.length) {
            10 -> number
            // For example, "+7 (701) 123-45-67" leaves 77011234567, which becomes 7011234567.
            11 -> if (number.startsWith("7") || number.startsWith("8")) number.substring(1) else null
            else -> null
        }
    }
}

object PhoneNumber {
    @JvmStatic fun refinePhoneNumber(phoneNumber: String?) = phoneNumber.refinePhoneNumber()
}
