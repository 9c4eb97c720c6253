/*
 * Defines the event "informationMessageLinkViewed". It requires a non-null source and forwards
 * type, blockName and analyticsData unchanged to the shared base parameters.
 */
package kz.garroro.mobile.modules.payments.common.analytics.event.infoblocks

import kz.garroro.mobile.common.AnalyticsData

class InformationMessageLinkViewed(
    source: String,
    type: String?,
    blockName: String?,
    analyticsData: AnalyticsData,
) : InfoblockBaseAnalyticsEvent(
    source = source,
    type = type,
    blockName = blockName,
    analyticsData = analyticsData
) {

    override val name: String = "informationMessageLinkViewed"
}
