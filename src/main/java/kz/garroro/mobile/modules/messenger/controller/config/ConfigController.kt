/*
 * Keeps the messenger config in memory, backed by a file cache with a one-day lifetime whose
 * server load sends a hash. Building the controller creates and initialises the cache controller.
 * Its callbacks set the config field from cached data or from a server reply, and the reply's hash
 * is written with the cache entry. getMessageStyle reads styles from that field and falls back to
 * the default style.
 */
package kz.garroro.mobile.modules.messenger.controller.config

import android.content.Context
import java.util.concurrent.TimeUnit
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.core.async.model.DeferrableResult
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.modules.messenger.controller.config.actions.GetConfigAction
import kz.garroro.mobile.modules.messenger.controller.config.model.MessageStyle
import kz.garroro.mobile.modules.messenger.controller.config.model.MessengerConfig
import kz.garroro.mobile.util.cache.AbstractCacheController
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

class ConfigController(actor: Actor, context: Context) {

    private val cacheController = CacheControllerImpl(actor, context).also {
        it.init()
    }

    /**
     * Null until the cache or the server supplies a config; getMessageStyle reads it.
     */
    private var config: MessengerConfig? = null

    /**
     * Only the cached copy is deleted; the in-memory config stays until something replaces it.
     */
    fun clear(): DeferredResult<Unit> {
        Log(this).info("clear started")
        return cacheController.delete()
    }

    /**
     * Searches MessageStyle based on the style passed
     *
     * @param style key of the style in the config's message styles
     */
    fun getMessageStyle(style: String?): MessageStyle {
        // A null style, no config, no messageStyles or an absent key all yield the default, and so
        // does an entry that READER throws on.
        return (
                style
                    ?.let { config?.messageStyles?.getJSObjectOpt(it) }
                    ?.let { source ->
                        try {
                            MessageStyle.READER(source)
                        } catch (e: Exception) {
                            MessageStyle.default()
                        }
                    }
                ) ?: MessageStyle.default()
    }

    fun refresh() = cacheController.refresh()

    class ConfigCache(
        val config: MessengerConfig?
    ) : JSConvertible {
        override fun toJSObject(): JSObject = JSObject().putObject("config", config)

        companion object {
            // READER mirrors toJSObject through the "config" key; when the key is missing, it
            // gives a ConfigCache whose config is null.
            val READER: (JSObject) -> ConfigCache = {
                ConfigCache(
                    config = it.getObjectOpt("config", MessengerConfig.READER),
                )
            }
        }
    }

    private inner class CacheControllerImpl(
        private val actor: Actor,
        context: Context
    ) : AbstractCacheController<ConfigCache>(
        reader = ConfigCache.READER,
        ttlMillis = TimeUnit.DAYS.toMillis(1),
        fileName = "config",
        actor = actor,
        context = context,
        path = "config/messenger",
    ) {
        /**
         * Stores the config the server sent, with its hash; a "not-modified" answer keeps the one
         * held. An error rejects the result.
         */
        private fun loadFromServerCallback(result: DeferrableResult<Unit>): (AsyncResult<GetConfigAction.GetConfigResponse>) -> Unit = {
            when (it) {
                is AsyncResult.Success -> {
                    val messenger = it.data.messenger
                    if (messenger.status != "not-modified") {
                        writeToCache(ConfigCache(messenger.data), messenger.hash)
                        config = messenger.data
                    }
                    result.resolve(Unit)
                }
                is AsyncResult.Failure -> result.reject(it.error)
            }
        }

        override fun loadFromServer(hash: String?): DeferredResult<Unit> {
            // The returned deferred settles only when the server callback runs, passed to
            // onComplete together with this actor.
            val resultImpl = DeferrableResult<Unit>()
            GetConfigAction
                .call(hash)
                .onComplete(actor, loadFromServerCallback(resultImpl))
            return resultImpl.deferred
        }

        override fun loadedFromCache(data: ConfigCache) {
            // A cache hit replaces the in-memory config, with null when the stored entry had none.
            config = data.config
        }

    }
}
