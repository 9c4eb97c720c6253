/*
 * Shared base for push analytics events: fixes the event name to push and lets each event send
 * itself by passing itself to Analytics.sendEvent.
 */
package kz.garroro.mobile.modules.messenger.analytics.events

import kz.garroro.mobile.common.Analytics
import kz.garroro.mobile.common.analytics.AnalyticsEvent

internal abstract class MessengerBaseEvent : AnalyticsEvent {
    override val name: String = "push"

    fun send() {
        Analytics.sendEvent(this)
    }
}
