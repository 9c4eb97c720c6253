/*
 * Builds a "contacts" analytics event whose parameter map holds the action, which defaults to
 * "access-request", plus a nullable process and a nullable response.
 */
package kz.garroro.mobile.view.fields.picknumber.analytics

import kz.garroro.mobile.common.analytics.AnalyticsEvent

class PhoneNumberPickAnalyticsEvent(
    action: String = "access-request",
    process: String?,
    response: String? = null
) : AnalyticsEvent {
    override val name = "contacts"

    override val parameters = mapOf(
        "action" to action,
        "process" to process,
        "response" to response
    )
}
