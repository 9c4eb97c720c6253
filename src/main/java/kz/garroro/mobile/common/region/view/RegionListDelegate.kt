/*
 * Lets the region dialog read the host's region controller and hand back the chosen region.
 */
package kz.garroro.mobile.common.region.view

import kz.garroro.mobile.common.region.controller.RegionController
import kz.garroro.mobile.common.region.model.Region

interface RegionListDelegate {
    val regionController: RegionController?

    fun onRegionSelected(region: Region)
}
