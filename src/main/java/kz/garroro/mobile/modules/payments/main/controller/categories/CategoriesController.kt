/*
 * Keeps the list of payment service categories for the selected payments region. It fills the list
 * first from the per-region cache, then from the server when the cached copy is older than the
 * time-to-live. Observers read categories, whose Loading, Loaded or Failed state follows each
 * step. The deferred field holds the load in flight, so repeated calls share it. currentRegionId
 * records which region the list belongs to, so a region switch clears everything first. Region
 * changes and sign-outs reach refresh and clearAll only after init has registered the listeners.
 */
package kz.garroro.mobile.modules.payments.main.controller.categories

import java.util.concurrent.TimeUnit

import kz.garroro.mobile.common.Log
import kz.garroro.mobile.common.region.controller.PaymentsRegionController
import kz.garroro.mobile.common.region.model.Region
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.core.async.model.DeferrableResult
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.ListData
import kz.garroro.mobile.core.async.model.ListDataMutable
import kz.garroro.mobile.core.async.model.ListDataObservable
import kz.garroro.mobile.core.async.model.ValueListener
import kz.garroro.mobile.core.async.model.allOf
import kz.garroro.mobile.core.async.model.awaitAsync
import kz.garroro.mobile.core.async.model.resolved
import kz.garroro.mobile.core.network.MainServerConnection
import kz.garroro.mobile.core.user.UserController
import kz.garroro.mobile.core.user.UserSessionEvent
import kz.garroro.mobile.core.user.model.SessionCloseReason
import kz.garroro.mobile.modules.payments.main.model.ServiceItem
import kz.garroro.mobile.modules.payments.main.model.ServicesRequest
import kz.garroro.mobile.modules.payments.main.model.ServicesResponse

class CategoriesController(
    private val paymentsRegionController: PaymentsRegionController,
    private val server: MainServerConnection,
    private val actor: Actor,
    private val userController: UserController
) {

    private val log = Log(this)

    /**
     * Stores items, hash and update time per region; refresh reads it back and each successful
     * server reply writes it.
     */
    private val cacheRepo = CacheRepo(actor)

    private val categoriesMutable = ListDataMutable<ServiceItem>()
    val categories: ListDataObservable<ServiceItem> = categoriesMutable.observable

    /**
     * 180 minutes, or 10,800,000 ms; cached data at least this old is fetched again.
     */
    private val ttl = TimeUnit.MINUTES.toMillis(180)

    /**
     * Region the shown items belong to; refresh and forceRefresh compare it with the selected
     * region to detect a switch.
     */
    private var currentRegionId: String = paymentsRegionController.selectedRegionId
    private var regionListener: ValueListener<in Region>? = null
    private var userSessionListener: ValueListener<in UserSessionEvent>? = null

    /**
     * Hash and time of the last cache read or server update; its hash goes with the next server
     * request, and null means no hash is sent.
     */
    private var updateInfo: CategoriesUpdateInfo? = null

    /**
     * While this is not completed, refresh and forceRefresh return it instead of starting another
     * load.
     */
    private var deferred: DeferredResult<Unit>? = null

    /**
     * Empties the list, cancels the running load and drops the hash, so the next request goes out
     * without one; the cache is left alone.
     */
    private fun clear(): DeferredResult<Unit> {
        categoriesMutable.data = ListData.Loaded(emptyList())
        deferred?.cancel()
        deferred = null
        updateInfo = null
        return DeferredResult.resolved(Unit)
    }

    private fun getRegionId(): String {
        return paymentsRegionController.selectedRegionId
    }

    private fun isExpired(info: CategoriesUpdateInfo): Boolean {
        // Example: with updateDate 1,000,000, the data expires once the clock reaches 11,800,000,
        // and equality already counts as expired.
        return info.updateDate + ttl <= System.currentTimeMillis()
    }

    private fun loadFromServer(regionId: String, hash: String?): DeferredResult<Unit> {
        val result = DeferrableResult<Unit>()
        log("loadFromServer started")
        server.sendMessage(ServicesRequest(regionId, hash), ServicesResponse.READER)
            .onComplete(actor) {
                log("loadFromServer res=${it::class.java.simpleName}")
                // A reply for a region that is no longer current is dropped.
                if (regionId == currentRegionId) updateFromServer(regionId, hash, it)
                result.resolve(Unit)
            }
        return result.deferred
    }

    private fun log(message: String) {
        log.info(message)
    }

    private fun setup() {
        // Each listener is created and registered at most once, so calling init again adds no
        // duplicates.
        if (regionListener == null) {
            regionListener = object : ValueListener<Region?>(actor) {
                override fun onValueChanged(value: Region?) {
                    log("region changed id=${value?.id}")
                    // refresh sees the new id differ from currentRegionId and clears the list
                    // before loading.
                    this@CategoriesController.refresh()
                }
            }.also {
                paymentsRegionController.addListener(it)
            }
        }
        if (this.userSessionListener == null) {
            this.userSessionListener = object : ValueListener<UserSessionEvent>(actor) {

                override fun onValueChanged(value: UserSessionEvent) {
                    when (value) {
                        is UserSessionEvent.Closed -> {
                            // Only an explicit sign-out wipes the list and the cache; other close
                            // reasons keep them.
                            if (value.sessionCloseInfo.reason == SessionCloseReason.USER_SIGN_OUT) {
                                this@CategoriesController.clearAll()
                            }
                        }
                        else -> {}
                    }
                }
            }.also {
                userController.subscribe(it)
            }
        }
    }

    private fun updateFromServer(regionId: String, hash: String?, serverResult: AsyncResult<ServicesResponse>) {
        when (serverResult) {
            is AsyncResult.Success -> {
                val data = serverResult.data
                log("updateFromServer ${data::class.java}")
                when {
                    // the server sends no items when the hash is unchanged, so the current ones are kept
                    "not-modified" == data.status -> {
                        // Re-wraps the existing items as Loaded, which ends the Loading state that
                        // refresh set.
                        categoriesMutable.data = ListData.Loaded(categories.data.items)
                    }
                    else -> {
                        categoriesMutable.data = ListData.Loaded(data.items)
                    }
                }
                // A reply without a hash keeps the hash that was sent.
                val resultHash = data.hash ?: hash
                val currentTimeMillis = System.currentTimeMillis()
                // The cache gets whatever is now shown, including items kept after not-modified,
                // stamped with the same time as updateInfo.
                cacheRepo.write(CacheRepo.CacheData(regionId, resultHash, currentTimeMillis, categories.data.items))
                updateInfo = CategoriesUpdateInfo(resultHash, currentTimeMillis)
            }
            is AsyncResult.Failure -> {
                // Keeps the shown items next to the error and leaves updateInfo and the cache
                // unchanged.
                categoriesMutable.data = ListData.Failed(categories.data.items, serverResult.error)
            }
        }
    }

    fun clearAll(): DeferredResult<List<Any>> {
        // Resolves once both the in-memory reset and the cache clear have completed.
        return DeferredResult.allOf(clear(), cacheRepo.clear())
    }

    /**
     * Unlike refresh, skips the cache and the expiry check and asks the server directly with the
     * last known hash.
     */
    fun forceRefresh(): DeferredResult<Unit> {
        log("forceRefresh")
        if (currentRegionId != getRegionId()) {
            clear()
            categoriesMutable.data = ListData.Loaded(emptyList())
            currentRegionId = getRegionId()
            // The recursion ends after one level, since currentRegionId now equals the selected
            // id.
            return forceRefresh()
        } else {
            val currentDeferred = deferred
            // An absent or finished load starts a new one; a running load is shared.
            if (currentDeferred == null || currentDeferred.isCompleted) {
                val regionId = getRegionId()
                deferred = loadFromServer(regionId, updateInfo?.hash)
                return deferred!!
            }
            return currentDeferred
        }
    }

    fun init() {
        setup()
    }

    fun refresh(): DeferredResult<Unit> {
        log("refresh regId=${getRegionId()}")
        val currentDeferred = deferred

        // Drops the old region's items, then recurses with the new id, which falls through to a
        // later branch.
        if (currentRegionId != getRegionId()) {
            clear()
            currentRegionId = getRegionId()
            return refresh()

        } else if (currentDeferred != null && !currentDeferred.isCompleted) {
            return currentDeferred

        } else {
            val result = DeferrableResult<Unit>()
            val regId = currentRegionId
            deferred = result.deferred

            // Keeps the current items visible while they are marked Loading.
            categoriesMutable.data = ListData.Loading(categories.data.items)
            actor.async {
                try {
                    log("read cache started")
                    // Any exception here or in the server load below jumps to the catch.
                    val cacheData = cacheRepo.read(regId).awaitAsync()
                    log("read cache result=$cacheData")
                    // Cached items appear at once but stay Loading until expiry is decided.
                    categoriesMutable.data = ListData.Loading(cacheData.items)

                    val cacheInfo = CategoriesUpdateInfo(cacheData.hash, cacheData.updateDate)
                    updateInfo = cacheInfo
                    when {
                        isExpired(cacheInfo) -> {
                            // The server is asked, with the cached hash, only when the cache is
                            // stale.
                            loadFromServer(regId, updateInfo?.hash).awaitAsync()
                        }
                        else -> {
                            categoriesMutable.data = ListData.Loaded(categories.data.items)
                        }
                    }
                    log("refresh completed")
                    result.resolve(Unit)

                } catch (ignored: Exception) {
                    log("refresh completed failed")
                    // Clearing deferred lets the next call start afresh; the returned result still
                    // resolves and never fails.
                    deferred = null
                    result.resolve(Unit)
                }
            }
            return result.deferred
        }
    }
}
