/*
 * Marks reaching one password recovery step as a password_recovery_funnel event whose only
 * parameter is that step's alias.
 */
package kz.garroro.mobile.modules.entrance.analytics.event

import kz.garroro.mobile.common.analytics.AnalyticsEvent
import kz.garroro.mobile.modules.entrance.analytics.model.EntrancePasswordRecoveryStep

class EntrancePasswordRecoveryStepEvent(
    checkoutStep: EntrancePasswordRecoveryStep
) : AnalyticsEvent {
    override val name: String = "password_recovery_funnel"
    override val parameters: Map<String, String?> =
        mapOf("step" to checkoutStep.alias)
}
