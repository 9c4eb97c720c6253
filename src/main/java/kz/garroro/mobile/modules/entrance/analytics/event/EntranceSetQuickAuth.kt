/*
 * Records that quick authentication was set up as a set_quick_auth event carrying only the alias
 * of the chosen auth method.
 */
package kz.garroro.mobile.modules.entrance.analytics.event

import kz.garroro.mobile.common.AnalyticsAuthMethod
import kz.garroro.mobile.common.analytics.AnalyticsEvent

class EntranceSetQuickAuth(authMethod: AnalyticsAuthMethod) :
    AnalyticsEvent {
    override val name: String = "set_quick_auth"
    override val parameters: Map<String, String?> =
        mapOf(
            "auth_method" to authMethod.alias
        )
}
