/*
 * Web page flow for maps: it needs no authorization, uses MapsModule as its module and the maps
 * navigation item, and uses MapsRegionController for regions.
 */
package kz.garroro.mobile.modules.maps

import kz.garroro.mobile.R
import kz.garroro.mobile.common.region.controller.MapsRegionController
import kz.garroro.mobile.common.region.controller.RegionController
import kz.garroro.mobile.core.AuthOption
import kz.garroro.mobile.core.BaseActivity
import kz.garroro.mobile.core.Module
import kz.garroro.mobile.core.flow.FlowManager
import kz.garroro.mobile.core.web.flow.WebPageFlow

class MapsPageFlow(
    tag: String,
    flowManager: FlowManager,
    baseActivity: BaseActivity
) : WebPageFlow(tag, flowManager, baseActivity) {

    override val authOption: AuthOption
        get() = AuthOption.NONE
    override val module: Module
        get() = MapsModule
    override val navigationItemId: Int
        get() = R.id.navigation_item_maps
    /**
     * This refers to the singleton MapsRegionController, so every maps flow shares one controller,
     * unlike MainPageFlow, which reads its controller from paymentsUnit.
     */
    override val regionController: RegionController
        get() = MapsRegionController
}
