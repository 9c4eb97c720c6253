/*
 * Result of a phone number pick: either cancelled, or the chosen number.
 */
package kz.garroro.mobile.view.fields

sealed class PhoneNumberPickResult {
    object Cancelled : PhoneNumberPickResult()
    data class Picked(val phoneNumber: String) : PhoneNumberPickResult()
}
