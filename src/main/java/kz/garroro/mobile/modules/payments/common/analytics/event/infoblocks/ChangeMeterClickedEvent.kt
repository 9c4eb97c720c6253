/*
 * Defines the analytics event "changeMeterClicked". It passes only the block name and payment
 * data, so source and type stay null.
 */
package kz.garroro.mobile.modules.payments.common.analytics.event.infoblocks

import kz.garroro.mobile.common.AnalyticsData

class ChangeMeterClickedEvent(blockName: String?, analyticsData: AnalyticsData) :
    InfoblockBaseAnalyticsEvent(
        blockName = blockName,
        analyticsData = analyticsData
    ) {
    override val name: String = "changeMeterClicked"
}
