/*
 * Analytics event named PseudoTemplate whose parameters are exactly the caller-supplied map, with
 * no keys added.
 */
package kz.garroro.mobile.modules.payments.common.analytics.event

import kz.garroro.mobile.common.analytics.AnalyticsEvent

internal class FakeSubscriptionEvent(
    val map: Map<String, String>,
) : AnalyticsEvent {

    override val name = "PseudoTemplate"
    override val parameters = map
}
