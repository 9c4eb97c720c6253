/*
 * Marks reaching one sign-in step as an auth_funnel event with only the step alias; the final step
 * event shares this name but adds more fields.
 */
package kz.garroro.mobile.modules.entrance.analytics.event

import kz.garroro.mobile.common.analytics.AnalyticsEvent
import kz.garroro.mobile.modules.entrance.analytics.model.EntranceSignInStep

class EntranceSignInFunnelStepEvent(checkoutStep: EntranceSignInStep) : AnalyticsEvent {
    override val name: String = "auth_funnel"
    override val parameters: Map<String, String?> =
        mapOf("step" to checkoutStep.alias)
}
