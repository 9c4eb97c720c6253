/*
 * Keeps the latest config object in memory. It starts from the copy stored in AppPreferences and
 * is replaced in both places whenever the observer receives a server event; configHash is read
 * from that object's "config-meta" entry.
 */
package kz.garroro.mobile.core.pcm.config

import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.AppPreferences
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.resolved
import kz.garroro.mobile.core.network.ServerEventObserver
import kz.garroro.mobile.core.pcm.ConfigMeta
import kz.garroro.mobile.utils.json.JSObject

class PcmConfigController(actor: Actor) {
    val EVT_PCM_CONFIG = "EVT_PCM_CONFIG"
    val EVT_PCM_READER: (JSObject) -> JSObject = { it }

    /**
     * Volatile so a write made on one thread is seen by reads on other threads.
     */
    @Volatile
    var pcmConfig: JSObject? = AppPreferences.pcmConfig
        private set

    val observer: ServerEventObserver<JSObject> = object : ServerEventObserver<JSObject>(actor) {
        override fun onServerEvent(data: JSObject) {
            Log(this).info("${EVT_PCM_CONFIG} event received with data = $data")
            // Saving here lets the next controller start from this data through the initializer
            // above.
            AppPreferences.pcmConfig = data
            pcmConfig = data
        }

        override fun onError(error: AsyncError) {}
    }

    fun init() {
    }

    /**
     * Clears only the in-memory copy and leaves the stored preference as it is; the result is
     * already resolved.
     */
    fun clear(): DeferredResult<Unit> {
        pcmConfig = null
        Log(this).info("cleared")
        return DeferredResult.resolved(Unit)
    }

    /**
     * Null when there is no config or it has no "config-meta" object; parsed again on every read.
     */
    private val meta: ConfigMeta?
        get() = pcmConfig?.getObjectOpt("config-meta", ConfigMeta.READER)

    val configHash: String?
        get() = meta?.configHash
}
