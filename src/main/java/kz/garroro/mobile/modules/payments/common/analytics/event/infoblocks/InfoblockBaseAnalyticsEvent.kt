/*
 * Shared base for infoblock analytics events. Subclasses supply only the event name. The parameter
 * map is built at construction from the constructor arguments plus three payment fields.
 */
package kz.garroro.mobile.modules.payments.common.analytics.event.infoblocks

import kz.garroro.mobile.common.AnalyticsData
import kz.garroro.mobile.common.analytics.AnalyticsEvent

abstract class InfoblockBaseAnalyticsEvent(
    source: String? = null,
    type: String? = null,
    blockName: String?,
    analyticsData: AnalyticsData,
) : AnalyticsEvent {

    /**
     * All six keys are always present, with null wherever a value is absent. The three payment
     * entries are looked up in analyticsData once, when the event is created.
     */
    override val parameters = mapOf(
        "source" to source,
        "type" to type,
        "blockName" to blockName,
        "paymentCategory" to analyticsData["paymentCategory"],
        "paymentName" to analyticsData["paymentName"],
        "paymentId" to analyticsData["paymentId"]
    )

    abstract override val name: String
}
