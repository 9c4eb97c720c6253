/*
 * Holds one clear event type read from JSON; READER falls back to ALL when the stored type matches
 * no known value.
 */
package kz.garroro.mobile.core.app

import kz.garroro.mobile.utils.json.JSObject

class ClearEvent(val clearEventType: ClearEventType) {

    companion object {

        val READER = { obj: JSObject ->
            val clearEventType = ClearEventType.fromStringValue(obj.getString("clearEventType"))
                ?: ClearEventType.ALL

            ClearEvent(clearEventType)
        }

    }

}
