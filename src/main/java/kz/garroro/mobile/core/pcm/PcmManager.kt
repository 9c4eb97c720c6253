/*
 * PcmManager keeps a campaign list for each registered module, read from a local database store,
 * and refreshes those lists from the server. One shared refresh manager asks the server for
 * campaigns newer than the stored max timestamp and merges them into the store. It then tells
 * every live module manager to reload from the database; on failure it pushes a Failed state that
 * keeps the current items. Module managers are held through weak references and leave the list on
 * dispose. App state events can clear everything or schedule a sync; the schedule time is kept in
 * AppPreferences so setup can resume it, with -1 meaning none pending.
 */
package kz.garroro.mobile.core.pcm

import android.content.Context
import java.lang.ref.WeakReference
import java.util.Date
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kz.garroro.mobile.common.Cancellable
import kz.garroro.mobile.common.Cancelled
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.common.remove
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.AppPreferences
import kz.garroro.mobile.core.app.App
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.core.async.model.DeferrableResult
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.ListData.Failed
import kz.garroro.mobile.core.async.model.ListData.Loaded
import kz.garroro.mobile.core.async.model.ListData.Loading
import kz.garroro.mobile.core.async.model.ListDataMutable
import kz.garroro.mobile.core.async.model.ListDataObservable
import kz.garroro.mobile.core.async.model.awaitAsync
import kz.garroro.mobile.core.async.model.cancelled
import kz.garroro.mobile.core.network.MainServerConnection
import kz.garroro.mobile.core.pcm.analytics.navmenu.PcmNavMenuAnalyticsLoggerImpl
import kz.garroro.mobile.core.pcm.config.PcmConfigController
import kz.garroro.mobile.core.pcm.config.model.PcmCommonConfig
import kz.garroro.mobile.core.pcm.network.PcmServerConnection
import kz.garroro.mobile.core.pcm.repos.GetPcmAction
import kz.garroro.mobile.core.pcm.repos.db.PcmDatabase
import kz.garroro.mobile.core.pcm.repos.db.store.PcmStore
import kz.garroro.mobile.core.pcm.repos.model.PcmCampaign
import kz.garroro.mobile.core.user.UserController

class PcmManager(
    private val modules: List<PcmModule>,
    private val configController: PcmConfigController,
    userController: UserController,
    mainServer: MainServerConnection,
    pcmServer: PcmServerConnection,
    actor: Actor,
    context: Context
) {
    /**
     * Exposes one module's campaigns as observable list data, whose state changes only through the
     * fire* calls from the refresh manager and its own database reads.
     */
    inner class PcmModuleManagerImpl(private val actor: Actor, override val name: String, private val store: PcmStore, private val pcmRefreshManager: PcmRefreshManager) : PcmModuleManager {

        private val campaignsMutable = ListDataMutable<PcmCampaign>()
        override val campaigns: ListDataObservable<PcmCampaign> = campaignsMutable.observable
        /**
         * loadFromDb starts a read only when this is completed, and each started read replaces it.
         */
        private var loading: DeferredResult<Unit> = DeferredResult.cancelled()
        /**
         * Last server failure, null when none; while set, a database reload publishes Failed
         * instead of Loaded.
         */
        private var error: AsyncError? = null

        init {
            loadFromDb()
        }

        /* Refresh manager functions */
        fun fireLoading() {
            error = null
            // Keeps the current items visible while loading and does not re-emit when already
            // Loading.
            if (campaigns.data !is Loading) {
                log.info { "state changed to loading for $name" }
                campaignsMutable.data = Loading(campaigns.data.items)
            }
        }

        // Load campaigns after that
        fun fireLoaded() {
            error = null
            // Drops any pending database read so the reload below sees the newly merged campaigns.
            loading.cancel()
            log.info { "fireLoaded() for $name" }
            loadFromDb()
        }

        fun fireFailed(error: AsyncError) {
            val data = campaigns.data
            // An equal error already shown is ignored, so repeated failures emit nothing new.
            if (data is Failed && data.error == error) {
                return
            }
            log.info { "state changed to failed for $name" }
            this.error = error
            campaignsMutable.data = Failed(campaigns.data.items, error)
        }

        fun fireClear() {
            error = null
            loading.cancel()
            // Emits only when needed: for example, a Loading state with no items still becomes an
            // empty Loaded.
            if (campaigns.data.items.isNotEmpty() || campaigns.data !is Loaded) {
                campaignsMutable.data = Loaded(emptyList())
            }
        }

        /* Delegates to the shared refresh manager */
        override fun refresh() {
            pcmRefreshManager.refresh()
        }

        private fun loadFromDb() {
            // Only one database read runs at a time; a call made during a read is dropped.
            if (loading.isCompleted.not()) return
            val df = DeferrableResult<Unit>()
            loading = df.deferred
            // The callback runs on the actor; a non-success result leaves the data unchanged but
            // still resolves df, so later loads are not blocked.
            store.loadCampaigns(name).onComplete(actor) {
                log.info { "loaded from db for $name, result=${it.javaClass.simpleName}" }
                if (it is AsyncResult.Success) {
                    error?.also { error ->
                        campaignsMutable.data = Failed(it.data, error)
                    } ?: run {
                        campaignsMutable.data = Loaded(it.data)
                    }
                }
                df.resolve(Unit)
            }
        }

        // Remove link on the PcmManager class
        override fun dispose() {
            loading.cancel()
            // Removes this instance from the outer managers list, so refresh events no longer
            // reach it.
            this@PcmManager.dispose(this)
            log.info { "dispose called for PcmModuleManager($name)" }
        }
    }

    /**
     * One instance is shared by all module managers; it owns the server sync, its timer and the
     * max timestamp.
     */
    inner class PcmRefreshManagerImpl(
        private val store: PcmStore,
        private val pcmCacheTimer: PcmCacheTimer,
        private val actor: Actor,
        private val modules: List<PcmModule>
    ) : PcmRefreshManager {

        /**
         * refresh() only proceeds when this timer is done, so a scheduled sync blocks on-demand
         * refreshes.
         */
        internal var refreshTimer: Cancellable = Cancelled
        internal var serverDeferred: DeferredResult<Unit> = DeferredResult.cancelled()
        /**
         * Read from preferences at creation; null is stored as 0, so a stored 0 comes back as
         * Date(0), not null.
         */
        @Volatile
        private var maxTimestamp: Date? = Date(AppPreferences.pcmMaxTimestamp)

        fun setMaxTimestamp(value: Date?) {
            if (maxTimestamp != value) {
                AppPreferences.pcmMaxTimestamp = value?.time ?: 0
                maxTimestamp = value
            }
        }

        fun getMaxTimestamp(): Date? = maxTimestamp

        fun setup() {
            // Holds the time a delayed sync was scheduled, or -1. Example: scheduled at 1000 ms
            // with syncDelaySecs 30 and the current time 20000, the timer waits 1000 + 30000 -
            // 20000 = 11000 ms.
            val now = AppPreferences.pcmSyncDateMillis
            if (now < 0) {
                return
            }
            val config = commonConfig
            val delay = TimeUnit.SECONDS.toMillis(config.syncDelaySecs)
            val currentTime = System.currentTimeMillis()
            refreshTimer.cancel()
            refreshTimer = actor.executeAfter(now + delay - currentTime) {
                // Reset before syncing so a later setup does not schedule the same sync again.
                AppPreferences.pcmSyncDateMillis = -1
                forceRefresh()
            }
        }

        fun clear() {
            setMaxTimestamp(null)
            cancel()
            managers.forEach { it.get()?.fireClear() }
        }

        fun refreshAfter(delayMillis: Long) {
            refreshTimer.cancel()
            // A positive delay records the schedule time for setup to resume; zero or less syncs
            // at once.
            if (delayMillis > 0) {
                AppPreferences.pcmSyncDateMillis = System.currentTimeMillis()
                refreshTimer = actor.executeAfter(delayMillis) {
                    AppPreferences.pcmSyncDateMillis = -1
                    forceRefresh()
                }
            } else {
                AppPreferences.pcmSyncDateMillis = -1
                forceRefresh()
            }
        }

        private fun forceRefresh() {
            log.info { "forceRefresh deferred.isComplete=${serverDeferred.isCompleted}" }
            // Skips while a server request is running; the check is repeated inside actor.async
            // because the state can change before the task runs.
            if (serverDeferred.isCompleted.not()) {
                return
            }
            val df = DeferrableResult<Unit>()
            actor.async {
                if (serverDeferred.isCompleted.not()) {
                    return@async
                }
                serverDeferred = df.deferred
                try {
                    fireLoading()
                    // The max timestamp limits the response to newer campaigns; a null response
                    // counts as success with nothing to merge.
                    val response = GetPcmAction.call(getMaxTimestamp())?.awaitAsync()
                    log.info { "forceRefresh from server: success" }
                    // The cache timer is reset even when nothing new arrives.
                    pcmCacheTimer.setUpdatedMillis(System.currentTimeMillis())
                    val campaigns = response?.campaigns
                    if (campaigns.isNullOrEmpty().not()) {
                        // The store returns the newest timestamp after the merge, which becomes
                        // the next request's lower bound.
                        val timestamp = mergeCampaignsToStore(campaigns!!).awaitAsync()
                        log.info { "merge new campaigns" }
                        setMaxTimestamp(Date(timestamp))
                    }
                    log.info { "need to update from store" }
                    fireLoaded()
                } catch (e: AsyncException) {
                    log.info { "forceRefresh failed" }
                    fireFailed(e.error)
                } finally {
                    df.resolve(Unit)
                }
            }
        }

        /**
         * Clears the persisted schedule too, so setup will not resume it.
         */
        private fun cancel() {
            AppPreferences.pcmSyncDateMillis = -1
            refreshTimer.cancel()
            serverDeferred.cancel()
        }

        override fun refresh() {
            log.info { "refresh timer.isDone=${refreshTimer.isDone}, isExpired=${pcmCacheTimer.isExpired()}" }
            // Syncs only when no timer is pending and the cache timer reports expiry; otherwise
            // the call does nothing.
            if (refreshTimer.isDone && pcmCacheTimer.isExpired()) {
                log.info { "try to refresh from server" }
                forceRefresh()
                log.info { "refresh end" }
            }
        }

        fun mergeCampaignsToStore(campaigns: List<PcmCampaign>) = store.insert(campaigns, modules, maxTimestamp)

        fun fireFailed(error: AsyncError) {
            managers.forEach {
                it.get()?.fireFailed(error)
            }
        }

        fun fireLoaded() {
            managers.forEach {
                // A collected reference means a module manager was dropped without dispose(),
                // which is logged as an error.
                it.get()?.fireLoaded() ?: log.error(Exception("Manager is not exist. Some manager has not call dispose() fun."))
            }
        }

        fun fireLoading() {
            managers.forEach {
                it.get()?.fireLoading()
            }
        }
    }

    /**
     * Rebuilt on every read, so it reflects the controller's current config.
     */
    private val commonConfig: PcmCommonConfig
        get() = PcmCommonConfig(configController.pcmConfig)

    internal val log = Log(this)
    internal val pcmNavigationMenuLogger = PcmNavMenuAnalyticsLoggerImpl()
    /**
     * Created lazily on first use; a single thread runs the store's database work one task at a
     * time.
     */
    private val executorDb: ExecutorService by lazy {
        Executors.newSingleThreadExecutor { r -> Thread(r, "garroro-pcm-db-thread") }
    }
    private val pcmStore: PcmStore = PcmStore(PcmDatabase.getInstance(context), executorDb)
    /**
     * Clears first, then schedules: a negative delay means no sync, and zero syncs immediately.
     */
    private val stateCallback: (PcmAppStateListener.Event) -> Unit = { event ->
        if (event.clearCache) {
            clear()
        }
        if (event.syncServerAfterDelaySecs >= 0) {
            pcmRefreshManager.refreshAfter(TimeUnit.SECONDS.toMillis(event.syncServerAfterDelaySecs))
        }
    }
    private val appStateListener: PcmAppStateListener =
        PcmAppStateListener(userController, mainServer, pcmServer, configController, stateCallback)
    /**
     * Entries leave only through dispose; references cleared by garbage collection stay in the
     * list.
     */
    private val managers = arrayListOf<WeakReference<PcmModuleManagerImpl>>()
    private val pcmCacheTimer: PcmCacheTimerImpl by lazy { PcmCacheTimerImpl() }
    /**
     * Declared after managers and pcmCacheTimer, and the init block below runs after every field
     * above is set.
     */
    private val pcmRefreshManager = PcmRefreshManagerImpl(pcmStore, pcmCacheTimer, actor, modules)

    init {
        pcmRefreshManager.setup()
        appStateListener.setup(actor)
    }

    /**
     * Remove manager from link data on the PcmRefreshManager class
     */
    private fun dispose(manager: PcmModuleManager) {
        // Compared by identity, so only this exact instance is removed.
        managers.remove { (it.get() === manager) }
    }

    /**
     * Resets sync state and module lists synchronously; the returned result completes when the
     * store has been cleared.
     */
    fun clear(): DeferredResult<Unit> {
        log.info { "PcmManager.clear()" }
        pcmRefreshManager.clear()
        pcmCacheTimer.clear()
        pcmNavigationMenuLogger.clear()
        return pcmStore.clear()
    }

    fun getModuleManager(moduleName: String): PcmModuleManager? {
        // Unknown module names are logged and give null instead of a manager.
        if (modules.none { it.name == moduleName }) {
            log.error(Exception("No such '$moduleName' module is registered"))
            return null
        }
        // Each call creates a new manager on App.actor that reads from the database at once and is
        // tracked until disposed.
        val moduleManager = PcmModuleManagerImpl(App.actor, moduleName, pcmStore, pcmRefreshManager)
        managers.add(WeakReference(moduleManager))
        return moduleManager
    }

    val pcmMaxTimestamp: Date?
        get() = pcmRefreshManager.getMaxTimestamp()

    fun rotateCampaigns(campaignId: String, priority: Int) {
        // Delegated directly to the store for the given campaign and priority.
        pcmStore.rotateCampaigns(campaignId, priority)
    }

    companion object {
        const val PCM_SERVER_EVENT = "EVT_PCM_UPDATE"
    }

}
