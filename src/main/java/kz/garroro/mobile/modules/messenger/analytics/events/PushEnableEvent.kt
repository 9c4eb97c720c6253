/*
 * Messenger event for pushes switched on, sending action pushNotificationsOn and the source
 * screen's value.
 */
package kz.garroro.mobile.modules.messenger.analytics.events

import kz.garroro.mobile.modules.messenger.analytics.model.PushEnableSource

internal class PushEnableEvent(source: PushEnableSource) : MessengerBaseEvent() {
    override val parameters: Map<String, String> = mapOf(
        "action" to "pushNotificationsOn",
        "source" to source.value
    )
}
