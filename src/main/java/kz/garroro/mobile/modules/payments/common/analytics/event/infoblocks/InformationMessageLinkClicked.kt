/*
 * Defines the event "informationMessageLinkClicked". Unlike the calculation and meter events, it
 * requires a non-null source and also forwards type to the base parameters.
 */
package kz.garroro.mobile.modules.payments.common.analytics.event.infoblocks

import kz.garroro.mobile.common.AnalyticsData

class InformationMessageLinkClicked(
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

    override val name: String = "informationMessageLinkClicked"
}
