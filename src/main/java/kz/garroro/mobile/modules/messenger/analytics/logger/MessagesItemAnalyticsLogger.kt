/*
 * Sends messenger item events through its own AnalyticsImpl. Deduplication lasts only as long as
 * this instance, since viewedItems lives in memory and is never emptied.
 */
package kz.garroro.mobile.modules.messenger.analytics.logger

import kz.garroro.mobile.common.analytics.AnalyticsImpl
import kz.garroro.mobile.modules.messenger.analytics.events.MessagesItemClickedEvent
import kz.garroro.mobile.modules.messenger.analytics.events.MessagesItemViewedEvent

internal class MessagesItemAnalyticsLogger {

    // Views are logged once per item of a message (MessagesItemViewedEvent's equals); clicks always
    private val viewedItems: MutableSet<MessagesItemViewedEvent> = mutableSetOf()
    private val analytics: AnalyticsImpl = AnalyticsImpl()

    fun log(event: MessagesItemClickedEvent) {
        analytics.log(event)
    }

    fun log(event: MessagesItemViewedEvent) {
        // add returns false for an event equal to one already seen, which skips the log.
        if (viewedItems.add(event)) {
            analytics.log(event)
        }
    }
}
