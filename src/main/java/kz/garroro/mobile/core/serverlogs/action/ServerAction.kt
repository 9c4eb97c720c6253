/*
 * Sends a batch of server events as one APP_LOG message whose events field holds the list, and
 * expects no data back, only completion.
 */
package kz.garroro.mobile.core.serverlogs.action

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.resolved
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.pcm.network.PcmServer
import kz.garroro.mobile.core.serverlogs.model.ServerEvent
import kz.garroro.mobile.utils.json.JSObject
import kz.garroro.mobile.utils.json.unitReader

internal object ServerAction {

    /**
     * When PcmServer is null nothing is sent and the call resolves at once, so the logger treats
     * the batch as sent.
     */
    fun call(events: List<ServerEvent>): DeferredResult<Unit> =
        PcmServer?.sendMessage(
            Req(events = events),
            unitReader
        ) ?: DeferredResult.resolved(Unit)

    private class Req(
        val events: List<ServerEvent>
    ): ClientMessage {

        override val action: String = "APP_LOG"

        override fun toJSObject(): JSObject = JSObject().apply {
            putObjectArray(
                "events",
                events
            )
        }

    }
}
