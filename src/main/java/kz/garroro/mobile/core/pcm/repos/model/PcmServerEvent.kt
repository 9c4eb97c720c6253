/*
 * Wraps a single clearCache flag read from a server event JSON object.
 */
package kz.garroro.mobile.core.pcm.repos.model

import kz.garroro.mobile.utils.json.JSObject

class PcmServerEvent(
    val clearCache: Boolean
) {
    companion object {
        /**
         * A missing key yields false.
         */
        val READER = { obj: JSObject ->
            PcmServerEvent(
                clearCache = obj.getBooleanOpt("clearCache") ?: false
            )
        }
    }
}
