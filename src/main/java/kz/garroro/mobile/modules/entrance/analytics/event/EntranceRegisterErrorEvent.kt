/*
 * Describes a sign-up error as a sign_up_error event with the register step alias, the failing
 * field and the error message; the last two are kept even when null.
 */
package kz.garroro.mobile.modules.entrance.analytics.event

import kz.garroro.mobile.common.analytics.AnalyticsEvent
import kz.garroro.mobile.modules.entrance.analytics.model.EntranceRegisterStep

class EntranceRegisterErrorEvent(
    checkoutStep: EntranceRegisterStep,
    field: String?,
    errorMessage: String?
) : AnalyticsEvent {
    override val name: String = "sign_up_error"
    override val parameters: Map<String, String?> =
        mapOf(
            "step" to checkoutStep.alias,
            "field" to field,
            "error_message" to errorMessage
        )
}
