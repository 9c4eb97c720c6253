/*
 * Sends side-menu PCM events to two sinks. A Firebase-style event with SIDEMENU placement goes to
 * the navigation menu logger of the current pcmUnit, and a server event goes to serverLogUnit's
 * server logger. Both sinks are looked up on each call and skipped when null.
 */
package kz.garroro.mobile.core.pcm.analytics.logger

import kz.garroro.mobile.core.pcm.analytics.events.toFirebaseAnalyticEvent
import kz.garroro.mobile.core.pcm.analytics.model.PcmAnalyticAction
import kz.garroro.mobile.core.pcm.analytics.model.PcmAnalyticPlacement
import kz.garroro.mobile.core.pcm.analytics.model.PcmAnalyticsData
import kz.garroro.mobile.core.pcm.analytics.model.PcmCampaignTrigger
import kz.garroro.mobile.core.pcm.analytics.navmenu.PcmNavMenuAnalyticsLoggerImpl
import kz.garroro.mobile.core.pcm.pcmUnit
import kz.garroro.mobile.core.serverlogs.model.toServerAnalyticsEvent
import kz.garroro.mobile.core.serverlogs.serverLogUnit

object PcmNavigationAnalyticLogger {

    /**
     * Read on each use, so it follows the current pcmUnit; null while there is none.
     */
    private val pcmNavigationAnalyticsLogger: PcmNavMenuAnalyticsLoggerImpl? get() = pcmUnit?.pcmManager?.pcmNavigationMenuLogger

    /**
     * The client-side click event is always sent when its logger exists. The server copy is sent
     * only for campaigns whose trigger is CLICK.
     */
    fun logClicked(analyticsData: PcmAnalyticsData) {
        pcmNavigationAnalyticsLogger?.log(analyticsData.toFirebaseAnalyticEvent(PcmAnalyticAction.CLICKED, PcmAnalyticPlacement.SIDEMENU))
        if (analyticsData.trigger == PcmCampaignTrigger.CLICK) {
            // If toServerAnalyticsEvent returns null, the server log is skipped.
            analyticsData.toServerAnalyticsEvent(PcmAnalyticAction.CLICKED)?.let { serverLogUnit?.serverLogger?.log(it) }
        }
    }

    /**
     * Views go to both sinks with no condition, and this method does no de-duplication of its own.
     */
    fun logViewed(analyticsData: PcmAnalyticsData) {
        pcmNavigationAnalyticsLogger?.log(analyticsData.toFirebaseAnalyticEvent(PcmAnalyticAction.VIEWED, PcmAnalyticPlacement.SIDEMENU))
        analyticsData.toServerAnalyticsEvent(PcmAnalyticAction.VIEWED)?.let { serverLogUnit?.serverLogger?.log(it) }
    }

}
