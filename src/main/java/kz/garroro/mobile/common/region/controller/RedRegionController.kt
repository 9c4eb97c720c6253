/*
 * Region controller for the "red" alias that stores its selection in AppPreferences.redRegion and
 * starts with no default region id. The preference write and the listener notification happen only
 * when the region actually changes, and clear() also deletes the cached list.
 */
package kz.garroro.mobile.common.region.controller

import kz.garroro.mobile.common.region.model.Region
import kz.garroro.mobile.core.AppPreferences
import kz.garroro.mobile.core.app.App
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.server

object RedRegionController : RegionController(
    "red", "RED_REGIONS_V3",
    server = server, actor = App.actor, context = App.context,
) {

    override fun changeRegion(region: Region) {
        setSelectedRegion(region)
    }

    fun clear(): DeferredResult<Unit> {
        setSelectedRegion(null)
        return clearCache()
    }

    override val selectedRegion: Region?
        get() = AppPreferences.redRegion

    override fun setSelectedRegion(region: Region?) {
        // The equality check keeps a repeated selection of the same region from firing listeners
        // again.
        if (selectedRegion != region) {
            AppPreferences.redRegion = region
            fireChanged(region)
        }
    }

}
