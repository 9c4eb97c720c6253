/*
 * Region controller for the "payments" alias that keeps its selection in
 * AppPreferences.paymentRegion. It passes the default region's id to the base class, so the first
 * list loaded while nothing is selected picks that region. Every actual change is also reported to
 * Analytics.
 */
package kz.garroro.mobile.common.region.controller

import android.content.Context
import kz.garroro.mobile.common.Analytics
import kz.garroro.mobile.common.region.model.Region
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.AppPreferences
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.MainServerConnection

class PaymentsRegionController(server: MainServerConnection, actor: Actor, context: Context) : RegionController(
    "payments", "REGIONS_V3",
    defaultRegion.id,
    server, actor, context
) {

    override fun changeRegion(region: Region) {
        setSelectedRegion(region)
    }

    fun clear(): DeferredResult<Unit> {
        setSelectedRegion(null)
        return clearCache()
    }

    override val selectedRegion: Region?
        get() = AppPreferences.paymentRegion

    /**
     * Never empty: a missing selection or an empty id falls back to the default id "18".
     */
    val selectedRegionId: String
        get() = selectedRegion?.id?.takeIf { it.isNotEmpty() } ?: defaultRegion.id

    override fun setSelectedRegion(region: Region?) {
        if (selectedRegion != region) {
            AppPreferences.paymentRegion = region
            fireChanged(region)
            // Reads the preference back after writing, so Analytics receives null when the
            // selection was cleared.
            Analytics.setRegion(selectedRegion?.name?.local)
        }
    }

}
