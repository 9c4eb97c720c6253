/*
 * Marks reaching one sign-up step as a sign_up_funnel event whose only parameter is that step's
 * alias.
 */
package kz.garroro.mobile.modules.entrance.analytics.event

import kz.garroro.mobile.common.analytics.AnalyticsEvent
import kz.garroro.mobile.modules.entrance.analytics.model.EntranceRegisterStep

class EntranceRegisterFunnelStepEvent(checkoutStep: EntranceRegisterStep) : AnalyticsEvent {
    override val name: String = "sign_up_funnel"
    override val parameters: Map<String, String?> =
        mapOf("step" to checkoutStep.alias)
}
