/*
 * Sends a GET_PCM_CAMPAIGNS request with an optional timestamp and reads the reply as a
 * PcmServerResponse.
 */
package kz.garroro.mobile.core.pcm.repos

import java.util.Date
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.pcm.network.PcmServer
import kz.garroro.mobile.core.pcm.repos.model.PcmServerResponse
import kz.garroro.mobile.utils.json.JSObject

internal object GetPcmAction {

    private class Request(val timestamp: Date?) : ClientMessage {
        override val action: String = "GET_PCM_CAMPAIGNS"
        override fun toJSObject(): JSObject = JSObject().putDate("timestamp", timestamp)
    }

    fun call(timestamp: Date?): DeferredResult<PcmServerResponse>? {
        // Returns null instead of a deferred result when there is no PCM server, so callers must
        // handle a missing connection.
        val pcmServer = PcmServer ?: return null
        return pcmServer.sendMessage(Request(timestamp), PcmServerResponse.Companion.READER)
    }
}
