/*
 * Message with action EVT_CONFIRM that sends a server event's id and type back as the JSON fields
 * eventId and eventType.
 */
package kz.garroro.mobile.core.network

import kz.garroro.mobile.utils.json.JSObject

data class EventConfirmRequest<T>(val event: ServerEvent<T>) : ClientMessage {

    override val action: String = "EVT_CONFIRM"

    override fun toJSObject(): JSObject {
        return JSObject().apply {
            putString("eventId", event.eventId)
            putString("eventType", event.eventType)
        }
    }
}
