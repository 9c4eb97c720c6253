/*
 * Region controller for the "maps" alias that keeps its selection in AppPreferences.mapsRegion and
 * has no default region id. A new selection is written and announced only when it differs from the
 * stored one, and clear() also deletes the cached region list.
 */
package kz.garroro.mobile.common.region.controller

import kz.garroro.mobile.common.region.model.Region
import kz.garroro.mobile.core.AppPreferences
import kz.garroro.mobile.core.app.App
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.server

object MapsRegionController : RegionController(
    "maps", "MAPS_REGIONS_V3",
    server = server, actor = App.actor, context = App.context,
) {

    override fun changeRegion(region: Region) {
        setSelectedRegion(region)
    }

    fun clear(): DeferredResult<Unit> {
        // Null is stored as no selection but notifies no listener, because fireChanged skips null.
        setSelectedRegion(null)
        return clearCache()
    }

    override val selectedRegion: Region?
        get() = AppPreferences.mapsRegion

    override fun setSelectedRegion(region: Region?) {
        if (selectedRegion != region) {
            AppPreferences.mapsRegion = region
            fireChanged(region)
        }
    }

}
