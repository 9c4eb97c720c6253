/*
 * Builds the same location event as the access-request one, plus a dont_ask_again entry holding
 * the Boolean as the text "true" or "false".
 */
package kz.garroro.mobile.core.web.analytics.events

import kz.garroro.mobile.common.analytics.AnalyticsEvent

class GeoLocationPermissionClickAnalyticsEvent(
    action: String = "access-request",
    process: String? = null,
    response: String? = null,
    dontAskAgain: Boolean

) : AnalyticsEvent {

    override val name: String = "location"

    override val parameters: Map<String, String?> = mapOf(
        "action" to action,
        "process" to process,
        "response" to response,
        "dont_ask_again" to dontAskAgain.toString()
    )
}
