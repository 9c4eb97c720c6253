/*
 * Keeps the global search index in two on-disk slots, cacheA and cacheB, and gives callers the
 * index file path of the slot at the head of cacheList. getDirectory and refresh both run on
 * actor. Each one builds and sorts the slots, checks the head slot, and logs a GlobalSearchEvent.
 * When the head is missing, invalid or expired, it calls forceRefresh. forceRefresh downloads
 * through loader and then either writes a new archive into the tail slot or, on a not-modified
 * answer, only renews the head slot. It then reorders the list so the newest valid slot leads.
 * cacheList and loading are read and written only inside work handed to actor, and every caller
 * shares the download in flight.
 */
package kz.garroro.mobile.modules.common.globalsearch.cache

import java.io.File

import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.ActorImpl
import kz.garroro.mobile.core.app.App
import kz.garroro.mobile.core.async.handlers.Handlers
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.core.async.model.DeferrableResult
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.cancelled
import kz.garroro.mobile.core.configuration.ConfigurationController
import kz.garroro.mobile.modules.common.globalsearch.GlobalSearchException
import kz.garroro.mobile.modules.common.globalsearch.analytics.GlobalSearchAnalyticsLogger
import kz.garroro.mobile.modules.common.globalsearch.analytics.GlobalSearchEvent
import kz.garroro.mobile.modules.common.globalsearch.analytics.model.CacheStatus
import kz.garroro.mobile.modules.common.globalsearch.analytics.model.GlobalSearchUpdateData
import kz.garroro.mobile.modules.common.globalsearch.analytics.model.ResultType
import kz.garroro.mobile.modules.common.globalsearch.analytics.model.UpdateResult
import kz.garroro.mobile.modules.common.globalsearch.analytics.model.UpdateSource

internal object GlobalSearchManager {

    /**
     * Read from ConfigurationController once, when this object is first initialized, so loader
     * never sees a later change to the setting.
     */
    private val DOWNLOAD_URL = ConfigurationController.globalSearchCacheLoadingUrl

    /**
     * Empty until prepareCacheList fills it with two slots. Index 0 is the slot served to callers,
     * and the last index is the slot a new download overwrites.
     */
    private var cacheList: List<GlobalSearchCache> = emptyList()
    /**
     * Holds the update now running or the last one finished. forceRefresh starts a new download
     * only when this is completed; otherwise it hands this same result back.
     */
    private var loading: DeferredResult<GlobalSearchUpdateData> = DeferredResult.cancelled()

    /**
     * Resumed at creation so that work queued through execute, async and onComplete can run on the
     * named handler thread.
     */
    private val actor: Actor = ActorImpl.create(App.context, Handlers.forName("garroro-search-files-thread"))
        .also { it.resume() }

    private val log = Log(this)

    /**
     * Created at initialization so the slot directories and archive.zip have an existing parent.
     */
    private val searchDir = File(App.context.filesDir, "search").also { it.mkdirs() }

    /**
     * With two slots, a new archive can be written into one directory while the other stays
     * available to callers.
     */
    private val cacheDirA = File(searchDir, "cacheA")
    private val cacheDirB = File(searchDir, "cacheB")

    private val archiveFile = File(searchDir, "archive.zip")

    private val loader = GlobalSearchLoader(DOWNLOAD_URL, archiveFile)

    /**
     * Returns a deferred path at once while the work runs on actor. A valid head slot with an
     * index file resolves immediately, even when it is expired, and an expired slot also starts a
     * refresh using its eTag. In every other case the result waits for a full download and then
     * goes through resolveFromCache.
     */
    @Throws(Exception::class)
    fun getDirectory(from: UpdateSource): DeferredResult<String?> =
        DeferrableResult<String?>().apply {

            actor.execute {
                prepareCacheList()
                // prepareCacheList leaves exactly two slots, so first() does not throw here.
                val cache = cacheList.first()
                val path = cache.getIndexFilePath()

                if (cache.isValid && path != null) {
                    log.info { "Using cached directory: $cache" }
                    resolve(path)
                    // Logged after the path is resolved. The status comes from the same isExpired
                    // check used just below.
                    GlobalSearchAnalyticsLogger.log(
                        GlobalSearchEvent(
                            from = from,
                            cacheStatus = if (cache.isExpired()) CacheStatus.EXPIRED else CacheStatus.ACTUAL,
                            archiveVersion = cache.archiveVersion,
                        )
                    )

                    if (cache.isExpired()) {
                        log.info { "Force refresh expired cache: $cache" }
                        // Passing the slot's eTag lets loader fetch the archive only if it has
                        // changed. A NotModified answer only renews the head slot's max age.
                        forceRefresh(cache.eTag)
                            .logAnalytics(
                                from = from,
                                cacheStatus = CacheStatus.EXPIRED,
                                archiveVersion = cache.archiveVersion,
                            )
                            .onComplete(actor) { result ->
                                if (result is AsyncResult.Success) {
                                    resolveFromCache(this, result.data)
                                } else {
                                    throw Exception("Failed to resolveFromCache. GlobalSearchCache is invalid")
                                }
                            }
                    }

                } else {
                    GlobalSearchAnalyticsLogger.log(
                        GlobalSearchEvent(
                            from = from,
                            cacheStatus = CacheStatus.MISSING,
                            archiveVersion = cache.archiveVersion,
                        )
                    )
                    // Nothing usable is on disk, so a null eTag asks for a full download, and the
                    // caller's result stays pending until that download ends.
                    forceRefresh(null)
                        .logAnalytics(
                            from = from,
                            cacheStatus = CacheStatus.MISSING,
                            archiveVersion = cache.archiveVersion,
                        )
                        .onComplete(actor) { result ->
                            if (result is AsyncResult.Success) {
                                // A GlobalSearchException in forceRefresh still resolves, with
                                // UpdateResult.ERROR, so that case also arrives here.
                                // resolveFromCache then rejects and uses the error type as the
                                // code.
                                resolveFromCache(this, result.data)
                            } else {
                                throw Exception("Failed to resolveFromCache. GlobalSearchCache is invalid")
                            }
                        }
                }
            }

        }.deferred

    /**
     * A fire-and-forget check of the head slot. It logs the slot's status and starts a download
     * when the slot is invalid (a full download) or expired (a download conditional on its eTag).
     * Nothing is returned or awaited, and any Exception is caught and logged.
     */
    fun refresh(from: UpdateSource) {
        actor.execute {
            try {
                prepareCacheList()
                val cache = cacheList.first()

                when {
                    !cache.isValid -> {
                        GlobalSearchAnalyticsLogger.log(
                            GlobalSearchEvent(
                                from = from,
                                cacheStatus = CacheStatus.MISSING,
                                archiveVersion = cache.archiveVersion,
                            )
                        )
                        log.info { "Force refresh invalid cache: $cache" }
                        forceRefresh(null)
                            .logAnalytics(
                                from = from,
                                cacheStatus = CacheStatus.MISSING,
                                archiveVersion = cache.archiveVersion,
                            )
                    }

                    // Reached only for a valid slot, because the invalid case is matched first.
                    cache.isExpired() -> {
                        GlobalSearchAnalyticsLogger.log(
                            GlobalSearchEvent(
                                from = from,
                                cacheStatus = CacheStatus.EXPIRED,
                                archiveVersion = cache.archiveVersion,
                            )
                        )
                        log.info { "Force refresh expired cache: $cache" }
                        forceRefresh(cache.eTag)
                            .logAnalytics(
                                from = from,
                                cacheStatus = CacheStatus.EXPIRED,
                                archiveVersion = cache.archiveVersion,
                            )
                    }

                    else -> {
                        GlobalSearchAnalyticsLogger.log(
                            GlobalSearchEvent(
                                from = from,
                                cacheStatus = CacheStatus.ACTUAL,
                                archiveVersion = cache.archiveVersion,
                            )
                        )
                    }
                }

            } catch (e: Exception) {
                // Wraps the failure with a message and keeps the original exception as its cause.
                log.error(
                    Exception(
                        "Global search cache refresh failed, error: ${e.message}",
                        e
                    )
                )
            }
        }
    }

    /**
     * Stores the new deferred in loading before the async work is queued. A second call made
     * during the download therefore gets the same result and does not start another one.
     */
    private fun forceRefresh(eTag: String?): DeferredResult<GlobalSearchUpdateData> {
        if (loading.isCompleted) {
            val result = DeferrableResult<GlobalSearchUpdateData>().apply { loading = deferred }
            actor.async {
                 try {
                     val downloadResult = loader.download(eTag)
                     when (downloadResult) {
                         is DownloadResult.NotModified -> {
                             // NotModified means the head slot's files still match the server
                             // copy, so only its max age is renewed and no files are written.
                             cacheList.first().apply {
                                 update(downloadResult.maxAge)
                                 log.info { "Updated (NotModified) cache: $this" }
                             }
                             result.resolve(
                                 GlobalSearchUpdateData(update = UpdateResult.NOT_MODIFIED, errorType = null)
                             )
                         }

                         is DownloadResult.Loaded -> {
                             // The new archive goes into the tail slot, so the head slot is not
                             // touched while it is being written.
                             cacheList.last().apply {
                                 update(
                                     eTag = downloadResult.eTag,
                                     maxAge = downloadResult.maxAge,
                                     archiveFile = downloadResult.archiveFile
                                 )
                                 log.info { "Updated (Loaded) cache: $this" }
                             }
                             result.resolve(
                                 GlobalSearchUpdateData(update = UpdateResult.UPDATED, errorType = null)
                             )
                         }

                     }
                     // Runs after both branches so the freshest valid slot leads. For example,
                     // with B valid at updateDate 200 and A valid at 100, the keys sort to [B, A].
                     // An invalid slot gets the key 0 and falls behind.
                     cacheList = reorder(cacheList)
                 } catch (error: GlobalSearchException) {
                     // The failure becomes a resolved result, not a rejection, so logAnalytics,
                     // which only handles Success, still records it.
                     result.resolve(
                         GlobalSearchUpdateData(update = UpdateResult.ERROR, errorType = error.error)
                     )
                     log.error(
                        Exception(
                            "Global search update failed during force refresh, error: ${error.message}",
                            error
                        )
                    )
                 }

            }
            return loading
        }

        // An update is still running: share it instead of starting another download
        return loading
    }

    /**
     * Adds a completion handler that logs a second GlobalSearchEvent carrying the update outcome.
     * It returns the same deferred, so later onComplete calls chain onto it. Only Success results
     * are logged.
     */
    private fun DeferredResult<GlobalSearchUpdateData>.logAnalytics(
        from: UpdateSource,
        cacheStatus: CacheStatus,
        archiveVersion: String?,
    ): DeferredResult<GlobalSearchUpdateData> = apply {
        onComplete(actor) { result ->
            if (result is AsyncResult.Success) {
                val update = result.data.update
                val errorType = result.data.errorType
                val resultType = when {
                    // EXPIRED and ACTUAL count as CACHE whatever the update did, because an
                    // existing slot was available. For MISSING, UPDATED gives LOADED, while
                    // NOT_MODIFIED or ERROR give FAILED; for example, MISSING with ERROR logs
                    // FAILED.
                    cacheStatus == CacheStatus.EXPIRED || cacheStatus == CacheStatus.ACTUAL -> ResultType.CACHE
                    update == UpdateResult.UPDATED -> ResultType.LOADED
                    else -> ResultType.FAILED
                }

                GlobalSearchAnalyticsLogger.log(
                    GlobalSearchEvent(
                        from = from,
                        cacheStatus = cacheStatus,
                        update = update,
                        errorType = errorType,
                        resultType = resultType,
                        archiveVersion = archiveVersion,
                    )
                )
            }
        }
    }

    private fun prepareCacheList() {
        // On first use, builds the two slots from what is on disk and sorts them. Later calls see
        // size 2 and do nothing.
        if (cacheList.size != 2) {
            cacheList = listOf(
                GlobalSearchCache(cacheDirA),
                GlobalSearchCache(cacheDirB),
            )
            cacheList = reorder(cacheList)
        }
    }

    // Valid caches first, the most recently updated one at the head
    private fun reorder(caches: List<GlobalSearchCache>): List<GlobalSearchCache> =
        caches.sortedByDescending { if (it.isValid) it.updateDate else 0L }
            .also { log.info { "Reordered cache list: $cacheList" } }

    /**
     * Sorts again before reading so that a slot just written by a Loaded download is taken into
     * account. It resolves with that slot's index path. Otherwise it rejects, with the update's
     * error type name as the code, or null when there is no error type.
     */
    private fun resolveFromCache(deferrable: DeferrableResult<String?>, globalSearchData: GlobalSearchUpdateData) {
        cacheList = reorder(cacheList)
        val cache = cacheList.first()

        val path = cache.getIndexFilePath()
        if (cache.isValid && path != null) {
            log.info { "Using loaded directory: $cache" }
            deferrable.resolve(path)
        } else {
            log.info("Failed to get directory")
            deferrable.reject(
                AsyncError(
                    description = "Failed to resolveFromCache. GlobalSearchCache is invalid",
                    code = globalSearchData.errorType?.name
                )
            )
        }
    }
}
