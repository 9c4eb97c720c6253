/*
 * Parses the event JSON into a SendAnalyticsEvent through jsReadCatching and passes it to
 * logUserXEvent; a null read skips the call, as in analytic event logging.
 */
package kz.garroro.mobile.core.web

import kz.garroro.mobile.core.web.analytics.events.SendAnalyticsEvent
import kz.garroro.mobile.utils.json.JSObject

class LogUserXEventAction(private val mi: WebPageView.MobappInterface, private val eventJson: String) : () -> Unit {
    override fun invoke() {
        mi.webPageView.jsReadCatching { SendAnalyticsEvent.READER(JSObject(eventJson)) }?.let { event ->
            mi.webPageView.jsDelegate?.logUserXEvent(event)
        }
    }
}
