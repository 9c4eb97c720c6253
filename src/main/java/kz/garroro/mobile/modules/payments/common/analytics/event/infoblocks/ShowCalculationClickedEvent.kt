/*
 * Defines the analytics event "showCalculationClicked". It passes only the block name and payment
 * data, so source and type default to null.
 */
package kz.garroro.mobile.modules.payments.common.analytics.event.infoblocks

import kz.garroro.mobile.common.AnalyticsData

class ShowCalculationClickedEvent(blockName: String?, analyticsData: AnalyticsData) :
    InfoblockBaseAnalyticsEvent(
        blockName = blockName,
        analyticsData = analyticsData
    ) {
    override val name: String = "showCalculationClicked"
}
