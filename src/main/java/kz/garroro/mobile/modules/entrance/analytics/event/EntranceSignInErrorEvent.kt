/*
 * Describes a sign-in error as an auth_error event with the sign-in step alias and a possibly null
 * error message; unlike the other error events, it has no field entry.
 */
package kz.garroro.mobile.modules.entrance.analytics.event

import kz.garroro.mobile.common.analytics.AnalyticsEvent
import kz.garroro.mobile.modules.entrance.analytics.model.EntranceSignInStep

class EntranceSignInErrorEvent(checkoutStep: EntranceSignInStep, errorMessage: String?) :
    AnalyticsEvent {
    override val name: String = "auth_error"
    override val parameters: Map<String, String?> =
        mapOf(
            "step" to checkoutStep.alias,
            "error_message" to errorMessage
        )
}
