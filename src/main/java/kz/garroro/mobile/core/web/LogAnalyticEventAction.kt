/*
 * Parses the JSON into a SendAnalyticsEvent through jsReadCatching and logs it with
 * logAnalyticEvent; a null parse result skips logging.
 */
package kz.garroro.mobile.core.web

import kz.garroro.mobile.core.web.analytics.events.SendAnalyticsEvent
import kz.garroro.mobile.utils.json.JSObject

class LogAnalyticEventAction(private val mi: WebPageView.MobappInterface, private val json: String) : () -> Unit {
    override fun invoke() {
        mi.webPageView.jsReadCatching { SendAnalyticsEvent.READER(JSObject(json)) }?.let { event ->
            mi.webPageView.jsDelegate?.logAnalyticEvent(event)
        }
    }
}
