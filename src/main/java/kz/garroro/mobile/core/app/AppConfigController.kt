/*
 * Keeps the server-sent app configuration: init loads the persisted copy from AppPreferences and
 * subscribes to EVT_APP_CONFIG. Each event persists the new object, replaces the cache and
 * re-reads its "config-meta" section. Until init runs, getConfig and configHash return null.
 */
package kz.garroro.mobile.core.app

import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.AppPreferences
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.network.ServerEventObserver
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.utils.json.JSObject

object AppConfigController {

    private const val EVT_APP_CONFIG = "EVT_APP_CONFIG"

    private var appConfig: JSObject? = null
    private var meta: ConfigMeta? = null

    /**
     * Identity reader: the event payload is kept as a raw JSObject.
     */
    val READER: (rp: JSObject) -> JSObject = { it }

    fun getConfig(configName: String): JSObject? = appConfig?.getJSObjectOpt(configName)

    val configHash: String? get() = meta?.configHash

    fun init() {
        appConfig = AppPreferences.appConfig
        // meta stays null when the stored config is null.
        meta = appConfig?.getObjectOpt("config-meta", ConfigMeta.READER)
        val observer = object : ServerEventObserver<JSObject>(App.actor) {

            override fun onServerEvent(data: JSObject) {
                Log(this).info("EVT_APP_CONFIG event received with data = $data")
                AppPreferences.appConfig = data
                appConfig = data
                meta = data.getObjectOpt("config-meta", ConfigMeta.READER)
            }

            override fun onError(error: AsyncError) = Unit
        }
        server.subscribe(EVT_APP_CONFIG, observer, READER)
    }
}
