/*
 * A web page flow for the red section. It ties the page to RedModule, the red region controller
 * and the red navigation item. It sets authentication to optional and turns on the localized
 * setting that it overrides from WebPageFlow.
 */
package kz.garroro.mobile.modules.red

import kz.garroro.mobile.R
import kz.garroro.mobile.common.region.controller.RedRegionController
import kz.garroro.mobile.common.region.controller.RegionController
import kz.garroro.mobile.core.AuthOption
import kz.garroro.mobile.core.BaseActivity
import kz.garroro.mobile.core.Module
import kz.garroro.mobile.core.flow.FlowManager
import kz.garroro.mobile.core.web.flow.WebPageFlow

class RedPageFlow(tag: String, flowManager: FlowManager, baseActivity: BaseActivity) :
    WebPageFlow(tag, flowManager, baseActivity) {
    override val module: Module = RedModule
    override val regionController: RegionController = RedRegionController
    override val navigationItemId: Int = R.id.navigation_item_red
    override val authOption: AuthOption = AuthOption.OPTIONAL
    override val useLocalized = true
}
