/*
 * Keeps one server-loaded region list per alias, read through a cache controller that is given a
 * one-day period, and tracks which region is selected. Subclasses decide where the selection is
 * stored and call fireChanged when it changes; listeners only ever receive non-null regions. A
 * pending region id, from the constructor or setSelectedRegion(String), is matched against each
 * list the cache delivers, but only while nothing is selected. The groups are published as
 * observable ListData in Loading, Loaded or Failed states.
 */
package kz.garroro.mobile.common.region.controller

import android.content.Context
import java.util.concurrent.TimeUnit
import kz.garroro.mobile.common.LocalizedString
import kz.garroro.mobile.common.region.model.Region
import kz.garroro.mobile.common.region.model.RegionGroup
import kz.garroro.mobile.common.region.model.RegionListRequest
import kz.garroro.mobile.common.region.model.RegionListResponse
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.core.async.model.DeferrableResult
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.ListData
import kz.garroro.mobile.core.async.model.ListDataMutable
import kz.garroro.mobile.core.async.model.ListDataObservable
import kz.garroro.mobile.core.async.model.ValueListener
import kz.garroro.mobile.core.async.model.ValueListeners
import kz.garroro.mobile.core.network.MainServerConnection
import kz.garroro.mobile.util.cache.AbstractCacheController
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

abstract class RegionController(
    private val alias: String,
    private val action: String,
    private var regionId: String? = null,
    private val server: MainServerConnection, actor: Actor, context: Context
) {

    companion object {

        /**
         * The payments controller uses this as its initial region id and as the fallback for
         * selectedRegionId.
         */
        val defaultRegion = Region("18", LocalizedString("Алматы", null), "2")

    }

    /**
     * Cache payload: toJSObject writes the groups under the same key READER reads them from, so a
     * saved cache reads back the same groups.
     */
    data class RegionsCache(val groups: List<RegionGroup>) : JSConvertible {

        companion object {
            private const val FLD_GROUPS = "groups"

            val READER: (JSObject) -> RegionsCache =
                { RegionsCache(it.getSafeObjectArrayOpt(FLD_GROUPS, RegionGroup.READER)) }
        }

        override fun toJSObject(): JSObject {
            val jsObject = JSObject()
            jsObject.putObjectArray(FLD_GROUPS, groups)
            return jsObject
        }
    }

    /**
     * The listeners take a Region, so clearing the selection (null) notifies nobody.
     */
    protected fun fireChanged(region: Region?) {
        region?.let { selectRegionListeners.fireValueChanged(it) }
    }

    /**
     * This must be declared before cacheController, because init() may deliver cached data, and
     * loadedFromCache then fires these listeners.
     */
    private val selectRegionListeners = ValueListeners<Region>()

    /**
     * Stores RegionsCache under the alias and requests the list using this controller's action and
     * the hash it is handed.
     */
    private inner class CacheControllerImpl(private val actor: Actor, context: Context) : AbstractCacheController<RegionsCache>(
        RegionsCache.READER,
        TimeUnit.DAYS.toMillis(1), alias, actor, context, "regions"
    ) {

        override fun loadFromServer(hash: String?): DeferredResult<Unit> {
            // Marks the list as loading while keeping the current items visible.
            regionGroupsMutable.data = ListData.Loading(regionGroups.data.items)

            val result = DeferrableResult<Unit>()

            server.sendMessage(RegionListRequest(action, hash), RegionListResponse.READER)
                .onComplete(actor) { response ->
                    when (response) {
                        is AsyncResult.Success -> {
                            // Saving with the response hash lets later loads send it back to the
                            // server; the groups are published as a cache load publishes them.
                            val cache = RegionsCache(response.data.groups)
                            writeToCache(cache, response.data.hash)
                            loadedFromCache(cache)
                            result.resolve(Unit)
                        }
                        is AsyncResult.Failure -> {
                            // On failure the old items stay available next to the error, and the
                            // returned result is rejected.
                            regionGroupsMutable.data = ListData.Failed(regionGroups.data.items, response.error)
                            result.reject(response.error)
                        }
                    }
                }

            return result.deferred
        }

        override fun loadedFromCache(data: RegionsCache) {
            // This only fills an empty selection. With regionId "18" and a list that contains
            // region 18, that region becomes selected; if nothing matches, the null passed on
            // changes nothing.
            if (selectedRegion == null && regionId != null) {
                val regions = data.groups.flatMap { it.regions }
                val newRegion = regions.firstOrNull { it.id == regionId }
                setSelectedRegion(newRegion)
            }
            // Published after the selection, so observers of the list already see the chosen
            // region.
            regionGroupsMutable.data = ListData.Loaded(data.groups)
        }

    }

    fun refresh() {
        cacheController.refresh()
    }

    fun forceRefresh(): DeferredResult<Unit> {
        return cacheController.forceRefresh()
    }

    private val regionGroupsMutable = ListDataMutable<RegionGroup>()
    val regionGroups: ListDataObservable<RegionGroup> = regionGroupsMutable.observable

    // Created after the region lists, since init() may already deliver cached data into them
    private val cacheController: CacheControllerImpl = CacheControllerImpl(actor, context).apply { init() }

    /**
     * Every subclass shown here simply forwards this to setSelectedRegion.
     */
    abstract fun changeRegion(region: Region)

    abstract val selectedRegion: Region?

    abstract fun setSelectedRegion(region: Region?)

    /**
     * Remembers the id so a later list can resolve it, and selects the matching region from the
     * current items if there is one. If there is none, it refreshes the cache so that
     * loadedFromCache gets another chance.
     */
    fun setSelectedRegion(regionId: String) {
        val currentRegionId = selectedRegion?.id
        if (currentRegionId != regionId) {
            this.regionId = regionId
            // Items survive the Loading and Failed states, so during a reload the lookup still
            // sees the last known groups.
            val newRegion = regionGroupsMutable.data.items.flatMap { it.regions }.firstOrNull { it.id == regionId }
            setSelectedRegion(newRegion)
            if (selectedRegion == null) {
                cacheController.refresh()
            }
        }
    }

    fun addListener(listener: ValueListener<Region>) {
        selectRegionListeners.add(listener)
    }

    fun removeListener(listener: ValueListener<Region>) {
        selectRegionListeners.remove(listener)
    }

    fun clearCache(): DeferredResult<Unit> {
        return cacheController.delete()
    }

}
