/*
 * Reads the "events" array of the JSON as ServerEvent objects through jsReadCatching and forwards
 * them to logServerEvents; a null read skips the call.
 */
package kz.garroro.mobile.core.web

import kz.garroro.mobile.core.serverlogs.model.ServerEvent
import kz.garroro.mobile.utils.json.JSObject

class LogServerEventsAction(private val mi: WebPageView.MobappInterface, private val json: String) : () -> Unit {
    override fun invoke() {
        mi.webPageView.jsReadCatching { JSObject(json).getObjectArray("events", ServerEvent.READER) }?.let { events ->
            mi.webPageView.jsDelegate?.logServerEvents(events)
        }
    }
}
