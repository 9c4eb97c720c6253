package kz.garroro.mobile.core.pcm.analytics.navmenu

import kz.garroro.mobile.common.Log
import kz.garroro.mobile.common.analytics.AnalyticsImpl
import kz.garroro.mobile.core.pcm.analytics.events.PcmFirebaseAnalyticsData
import kz.garroro.mobile.core.pcm.analytics.model.PcmAnalyticAction

internal class PcmNavMenuAnalyticsLoggerImpl : AnalyticsImpl() {

    private val log: Log = Log(this)
    /**
     * Holds campaign ids, not object ids, so a second object of a viewed campaign is not logged.
     */
    private val viewedCampaignIds: MutableSet<String> = mutableSetOf()

    /**
     * Forgets which campaigns were already logged as viewed
     */
    fun clear() {
        viewedCampaignIds.clear()
    }

    /**
     * Use this function to log nav menu events: CLICKED events are always sent,
     * a VIEWED event is sent only once per campaign until clear() is called
     */
    fun log(event: PcmFirebaseAnalyticsData) {
        when (event.action) {
            PcmAnalyticAction.CLICKED -> super.log(event)
            PcmAnalyticAction.VIEWED -> {
                // add() returns false for a campaign already seen, which drops repeat VIEWED
                // events.
                if (viewedCampaignIds.add(event.campaignId)) {
                    super.log(event)
                }
            }
        }
    }

}
