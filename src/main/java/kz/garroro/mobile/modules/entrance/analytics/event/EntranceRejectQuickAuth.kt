/*
 * Records that the user turned down quick authentication as a rejected_quick_auth event carrying
 * only the alias of the offered auth method.
 */
package kz.garroro.mobile.modules.entrance.analytics.event

import kz.garroro.mobile.common.AnalyticsAuthMethod
import kz.garroro.mobile.common.analytics.AnalyticsEvent

class EntranceRejectQuickAuth(authMethod: AnalyticsAuthMethod) :
    AnalyticsEvent {
    override val name: String = "rejected_quick_auth"
    override val parameters: Map<String, String?> =
        mapOf(
            "auth_method" to authMethod.alias
        )
}
