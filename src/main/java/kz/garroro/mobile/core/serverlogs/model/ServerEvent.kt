/*
 * Holds a named server event with string parameters and decides how duplicates are detected.
 * ONCE_FOR_SESSION events with equal parameters count as equal and hash alike, so a set keeps only
 * one of them. ALWAYS events keep identity equality, so each one stays distinct.
 */
package kz.garroro.mobile.core.serverlogs.model

import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

class ServerEvent(
    val name: String,
    val sendType: EventSendType,
    val parameters: Map<String, String>
) : JSConvertible {

    override fun equals(other: Any?): Boolean {
        return when (other) {
            is ServerEvent -> {
                // The branch is chosen by the other event's sendType, and the ONCE_FOR_SESSION
                // case compares only parameters, ignoring name.
                when (other.sendType) {
                    EventSendType.ONCE_FOR_SESSION -> {
                        other.parameters == this.parameters
                    }
                    EventSendType.ALWAYS -> {
                        super.equals(other)
                    }
                }
            }
            else -> {
                super.equals(other)
            }
        }
    }

    override fun hashCode(): Int {
        return when (sendType) {
            // The hash is taken over the parameters alone, matching the parameter-only equality
            // above, so equal ONCE_FOR_SESSION events share a hash bucket.
            EventSendType.ONCE_FOR_SESSION -> HashMap(parameters).hashCode()
            else -> super.hashCode()
        }
    }

    override fun toJSObject(): JSObject {
        return JSObject().apply {
            putString("name", name)
            putMapString("parameters", parameters)
        }
    }

    companion object {

        /**
         * Rebuilds an event from JSON; when fromStringValue yields null, the sendType falls back
         * to ALWAYS, and missing parameters become an empty map.
         */
        val READER: (JSObject) -> ServerEvent = {
            ServerEvent(
                name = it.getString("name"),
                sendType = EventSendType.fromStringValue(it.getString("sendType")) ?: EventSendType.ALWAYS,
                parameters = it.getMapOpt("parameters") ?: emptyMap()
            )
        }
    }
}
