/*
 * Wraps a nav-menu campaign action as an analytics event named "pcm", exposing its identifiers and
 * action as string parameters.
 */
package kz.garroro.mobile.core.pcm.analytics.navmenu

import kz.garroro.mobile.common.analytics.AnalyticsEvent
import kz.garroro.mobile.core.pcm.analytics.model.PcmAnalyticAction

internal class PcmNavMenuAnalyticEvent(
    val action: PcmAnalyticAction,
    val objectId: String,
    val campaignId: String,
) : AnalyticsEvent {

    override val name = "pcm"
    /**
     * Built once at construction; the action appears as its lowercase value, for example
     * "clicked".
     */
    override val parameters = mapOf(
        "objectId" to objectId,
        "action" to action.toString(),
        "campaignId" to campaignId
    )
    override fun toString(): String = parameters.toString()
}
