/*
 * Keeps the payment service items for one region in memory, backed by one JSON file per region in
 * a size-bounded file cache. read serves the in-memory copy when it is non-empty and matches the
 * region; otherwise it reads that region's file and replaces the in-memory copy with the result.
 * write updates memory first and then writes the region's file. clear resets memory and deletes
 * the whole directory. Because memory holds only one region, switching regions always goes back to
 * disk.
 */
package kz.garroro.mobile.modules.payments.main.controller.categories

import kz.garroro.mobile.R
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.common.mbToBytes
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.app.App
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.core.async.model.DeferrableResult
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.resolved
import kz.garroro.mobile.modules.payments.common.model.CategoriesCache
import kz.garroro.mobile.modules.payments.main.model.ServiceItem
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.util.cache.AbstractCacheController
import kz.garroro.mobile.util.cache.CacheResult
import kz.garroro.mobile.util.cache.FileCache
import kz.garroro.mobile.util.cache.cache
import kz.garroro.mobile.util.cache.commonDir
import kz.garroro.mobile.util.cache.deleteDir
import kz.garroro.mobile.util.cache.readCache

/**
 * Disk reads complete on this actor, and the in-memory copy is reassigned inside that callback.
 */
internal class CacheRepo(
    val actor: Actor
) {

    companion object {

        private const val FILE_PATH = "payment/item"
    }

    private val fileCache: FileCache
    /**
     * Holds at most one region's data; CacheData.empty marks that nothing is loaded.
     */
    private var cacheData: CacheData

    init {
        // Lower and upper size bounds come from resources in megabytes and are converted to bytes.
        fileCache = App.context.commonDir(FILE_PATH).cache(
            Res.integer(R.integer.cache_min_threshold_mb).mbToBytes(),
            Res.integer(R.integer.cache_max_threshold_mb).mbToBytes()
        )
        cacheData = CacheData.empty
    }

    private fun fileName(regionId: String): String {
        // For example, region "12" is stored in file "r12".
        return "r$regionId"
    }

    fun clear(): DeferredResult<Unit> {
        Log(this).info("clear started")
        // Drops the in-memory copy and deletes the whole directory, so the next read goes to
        // disk and finds nothing.
        cacheData = CacheData.empty
        // When no directory is returned, the result resolves at once with Unit.
        return App.context.commonDir(FILE_PATH)?.deleteDir() ?: DeferredResult.resolved(Unit)
    }

    /**
     * Emptiness is judged by items, so a region with zero items is read from disk on every call.
     */
    fun read(regionId: String): DeferredResult<CacheData> {
        // Serve from memory when the loaded cache belongs to the same region
        if (!cacheData.isEmpty() && cacheData.regionId == regionId) {
            return DeferredResult.resolved(cacheData)
        }

        val result = DeferrableResult<CacheData>()

        fileCache.readCache(fileName(regionId), reader = AbstractCacheController.Cache.getReader(CategoriesCache.READER)).onComplete(actor) {
            // A failed read or a missing cache becomes the empty marker, which also discards the
            // previously loaded region.
            cacheData = when (it) {
                is AsyncResult.Success -> {
                    val cache = it.data.cache
                    if(cache == null) CacheData.empty else {
                        CacheData(
                            regionId,
                            cache.hash,
                            cache.updateDate,
                            cache.data.items
                        )
                    }
                }
                else -> CacheData.empty
            }

            result.resolve(cacheData)
        }

        return result.deferred
    }

    fun write(cacheData: CacheData) {
        val cache = AbstractCacheController.Cache(
            CategoriesCache(cacheData.items),
            cacheData.hash,
            cacheData.updateDate
        )

        // Updating memory before the file write lets an immediate read of the same region skip the
        // disk.
        this.cacheData = CacheData(
            cacheData.regionId,
            cache.hash,
            cache.updateDate,
            cache.data.items
        )

        fileCache.write(
            fileName = fileName(cacheData.regionId),
            text = cache.toJSObject().toString()
        )
    }

    data class CacheData(
        val regionId: String,
        val hash: String?,
        val updateDate: Long,
        val items: List<ServiceItem>
    ) {
        companion object {
            val empty = CacheData("", null, 0L, emptyList())
        }

        fun isEmpty(): Boolean {
            return items.isEmpty()
        }

        override fun toString(): String {
            return "CacheData(regionId=$regionId, hash=$hash, updateDate=$updateDate, items=${items.size})"
        }
    }
}
