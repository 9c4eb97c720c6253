/*
 * Builds a location event whose action defaults to access-request; process and response stay null
 * unless the caller passes them.
 */
package kz.garroro.mobile.core.web.analytics.events

import kz.garroro.mobile.common.analytics.AnalyticsEvent

class GeoLocationAnalyticsEvent(
    action: String = "access-request",
    process: String? = null,
    response: String? = null
) : AnalyticsEvent {

    override val name: String = "location"

    override val parameters: Map<String, String?> = mapOf(
        "action" to action,
        "process" to process,
        "response" to response
    )
}
