/*
 * Messenger event for pushes switched off, sending action pushNotificationsOff and the source
 * screen's value.
 */
package kz.garroro.mobile.modules.messenger.analytics.events

import kz.garroro.mobile.modules.messenger.analytics.model.PushEnableSource

internal class PushDisableEvent(source: PushEnableSource) : MessengerBaseEvent() {
    override val parameters: Map<String, String> = mapOf(
        "action" to "pushNotificationsOff",
        "source" to source.value
    )
}
