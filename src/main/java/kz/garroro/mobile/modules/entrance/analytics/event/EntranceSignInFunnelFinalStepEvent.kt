/*
 * Marks a completed sign-in as an auth_funnel event with the COMPLETED step alias, the auth method
 * alias and whether biometric hardware is present.
 */
package kz.garroro.mobile.modules.entrance.analytics.event

import kz.garroro.mobile.common.AnalyticsAuthMethod
import kz.garroro.mobile.common.analytics.AnalyticsEvent
import kz.garroro.mobile.modules.entrance.analytics.model.EntranceSignInStep
import kz.garroro.mobile.modules.entrance.utils.fingerprint.FingerprintController

class EntranceSignInFunnelFinalStepEvent(authMethod: AnalyticsAuthMethod) : AnalyticsEvent {
    override val name: String = "auth_funnel"
    /**
     * FingerprintController is read once, when the event is built, so "true" or "false" shows the
     * hardware state at that moment, not when the event is sent.
     */
    override val parameters: Map<String, String?> =
        mapOf(
            "step" to EntranceSignInStep.COMPLETED.alias,
            "auth_method" to authMethod.alias,
            "is_biometrics_available" to if (FingerprintController.isBiometricHardwareAvailable) "true" else "false"
        )
}
