/*
 * Builds a "contacts" event with the same keys as PhoneNumberPickAnalyticsEvent plus
 * dont_ask_again. The Boolean goes into the map as the string "true" or "false", matching the
 * other String values.
 */
package kz.garroro.mobile.view.fields.picknumber.analytics

import kz.garroro.mobile.common.analytics.AnalyticsEvent

class PhoneNumberPickPermissionClickAnalyticsEvent(
    action: String = "access-request",
    process: String?,
    dontAskAgain: Boolean,
    response: String? = null
) : AnalyticsEvent {
    override val name = "contacts"

    override val parameters = mapOf(
        "action" to action,
        "process" to process,
        "dont_ask_again" to dontAskAgain.toString(),
        "response" to response
    )
}
