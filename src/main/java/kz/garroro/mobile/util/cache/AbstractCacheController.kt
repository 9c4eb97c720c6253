/*
 * Keeps a JSON-convertible model in a file cache together with a hash and update time. It loads
 * the model from disk on init and from the server when the file is absent, unreadable or older
 * than the TTL. Subclasses fetch data in loadFromServer, receive restored data in loadedFromCache,
 * and call writeToCache with fresh results. Two deferred fields serve as in-flight guards, so
 * overlapping calls share one disk read and one server load. Completion callbacks run on the
 * actor, and delete cancels both loads and resets the state.
 */
package kz.garroro.mobile.util.cache

import android.content.Context
import kz.garroro.mobile.R
import kz.garroro.mobile.common.mbToBytes
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.core.async.model.DeferrableResult
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

abstract class AbstractCacheController<T : JSConvertible>(
    private val reader: (JSObject) -> T,
    private val ttlMillis: Long,
    private val fileName: String,
    private val actor: Actor,
    context: Context,
    path: String,
) {
    /**
     * Non-null only while the disk read runs; refresh waits on it.
     */
    private var loadFromCacheDeferred: DeferredResult<Unit>? = null
    /**
     * Non-null only while a server load runs; forceRefresh returns it rather than starting a
     * second load.
     */
    private var loadFromServerDeferred: DeferredResult<Unit>? = null
    /**
     * Limits come from integer resources in megabytes and are converted to bytes.
     */
    private val cache = context.commonDir(path).cache(
        Res.integer(R.integer.cache_min_threshold_mb).mbToBytes(),
        Res.integer(R.integer.cache_max_threshold_mb).mbToBytes()
    )
    /**
     * Zero means no data yet, so with any ordinary TTL isExpired reports true.
     */
    private var updateDate: Long = 0
    private var hash: String? = null

    fun init() {
        firstLoad()
    }

    fun refresh() {
        // While the disk read is pending, the check is retried after it completes so the restored
        // updateDate decides expiry.
        loadFromCacheDeferred.let { loadFromCacheDeferred ->
            if (loadFromCacheDeferred != null && !loadFromCacheDeferred.isCompleted) {
                // Retry once the pending cache load has finished
                this.loadFromCacheDeferred?.onComplete(actor) { refresh() }
            } else if (loadFromServerDeferred == null && isExpired(updateDate, ttlMillis)) {
                forceRefresh()
            }
        }
    }

    fun forceRefresh(): DeferredResult<Unit> {
        if (loadFromServerDeferred == null) {
            // The deferred is stored before the load starts, so a call made during the load gets
            // the same deferred.
            val result = DeferrableResult<Unit>().apply {
                loadFromServerDeferred = deferred
            }
            // Passes the last known hash, which is null until the cache or writeToCache sets one.
            loadFromServer(hash).onComplete(actor) {
                // Resolves whatever the load's outcome, because the callback ignores the result.
                result.resolve(Unit)
                loadFromServerDeferred = null
            }
            return result.deferred
        }

        return loadFromServerDeferred!!
    }

    abstract fun loadFromServer(hash: String?): DeferredResult<Unit>
    abstract fun loadedFromCache(data: T)

    /**
     * A null hash keeps the previous one, while updateDate always moves to now; with a 60000 ms
     * TTL, a write at 1000 expires at 61000.
     */
    fun writeToCache(data: T, hash: String? = null) {
        if (hash != null) {
            this.hash = hash
        }
        updateDate = System.currentTimeMillis()
        val model = Cache(data, this.hash, updateDate)
        cache.write(fileName, model.toJSObject().toString())
    }

    /**
     * Clearing both guards and zeroing updateDate makes the next init or refresh start from
     * scratch.
     */
    fun delete(): DeferredResult<Unit> {
        hash = null
        loadFromCacheDeferred?.cancel()
        loadFromCacheDeferred = null
        loadFromServerDeferred?.cancel()
        loadFromServerDeferred = null
        updateDate = 0

        return cache.deleteCache(fileName)
    }

    private fun firstLoad() {
        if (loadFromCacheDeferred == null) {
            val result = DeferrableResult<Unit>().apply {
                loadFromCacheDeferred = deferred
            }
            // An empty cache or a failed read both fall through to forceRefresh.
            cache.readCache(fileName, Cache.getReader(reader)).onComplete(actor) {
                when (it) {
                    is AsyncResult.Success -> {
                        val cache = it.data.cache
                        if (cache == null) {
                            forceRefresh()
                        } else {
                            this.hash = cache.hash
                            this.updateDate = cache.updateDate
                            loadedFromCache(cache.data)
                        }
                    }
                    is AsyncResult.Failure -> {
                        forceRefresh()
                    }
                }
                // Resolved only after state is restored, so a refresh that was waiting sees the
                // loaded updateDate.
                result.resolve(Unit)
                loadFromCacheDeferred = null
            }
        }
    }

    private fun isExpired(lastUpdate: Long, ttl: Long): Boolean {
        // Equality counts as expired: with lastUpdate 1000 and ttl 500, it is expired from 1500
        // on.
        return lastUpdate + ttl <= System.currentTimeMillis()
    }

    /**
     * The on-disk envelope; toJSObject and getReader use the same three keys, and only hash is
     * optional when read.
     */
    class Cache<T : JSConvertible>(
        val data: T,
        val hash: String?,
        val updateDate: Long
    ) : JSConvertible {

        override fun toJSObject(): JSObject {
            return JSObject().apply {
                putObject("data", data)
                putString("hash", hash)
                putLong("updateDate", updateDate)
            }
        }

        companion object {
            fun <T : JSConvertible> getReader(dataReader: (JSObject) -> T): (JSObject) -> Cache<T> {
                return { obj ->
                    Cache(
                        obj.getObject("data", dataReader),
                        obj.getStringOpt("hash"),
                        obj.getLong("updateDate")
                    )
                }
            }
        }
    }
}
