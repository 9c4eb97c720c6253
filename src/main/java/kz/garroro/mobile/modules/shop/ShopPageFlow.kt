/*
 * A web page flow for the shop section. It ties the page to ShopModule, the shop region controller
 * and the shop navigation item.
 */
package kz.garroro.mobile.modules.shop

import kz.garroro.mobile.R
import kz.garroro.mobile.common.region.controller.RegionController
import kz.garroro.mobile.common.region.controller.ShopRegionController
import kz.garroro.mobile.core.AuthOption
import kz.garroro.mobile.core.BaseActivity
import kz.garroro.mobile.core.Module
import kz.garroro.mobile.core.flow.FlowManager
import kz.garroro.mobile.core.web.flow.WebPageFlow

class ShopPageFlow(tag: String, flowManager: FlowManager, baseActivity: BaseActivity) :
    WebPageFlow(tag, flowManager, baseActivity) {
    override val module: Module = ShopModule
    override val regionController: RegionController = ShopRegionController
    override val navigationItemId: Int = R.id.navigation_item_shop
    /**
     * Authentication is NONE here, while the red flow uses OPTIONAL. useLocalized is not
     * overridden, so WebPageFlow's value applies.
     */
    override val authOption: AuthOption = AuthOption.NONE
}
