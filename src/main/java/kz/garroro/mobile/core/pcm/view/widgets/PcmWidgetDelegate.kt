/*
 * Callback contract through which PcmWidget reports campaign and product views and clicks; the two
 * click callbacks also carry the URL to open.
 */
package kz.garroro.mobile.core.pcm.view.widgets

import kz.garroro.mobile.core.pcm.analytics.model.PcmAnalyticsData
import kz.garroro.mobile.core.pcm.analytics.model.PcmProductAnalyticsData

interface PcmWidgetDelegate {

    fun onCampaignViewed(analyticsData: PcmAnalyticsData)

    fun onCampaignClicked(analyticsData: PcmAnalyticsData, actionUrl: String)

    fun onProductViewed(analyticsData: PcmProductAnalyticsData)
    fun onProductClicked(analyticsData: PcmProductAnalyticsData, actionUrl: String)

}
