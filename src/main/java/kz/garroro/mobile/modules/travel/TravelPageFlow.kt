/*
 * A web page flow tied to TravelModule and the travel navigation item, where signing in is
 * optional; everything else is inherited from WebPageFlow.
 */
package kz.garroro.mobile.modules.travel

import kz.garroro.mobile.R
import kz.garroro.mobile.core.AuthOption
import kz.garroro.mobile.core.BaseActivity
import kz.garroro.mobile.core.Module
import kz.garroro.mobile.core.flow.FlowManager
import kz.garroro.mobile.core.web.flow.WebPageFlow

class TravelPageFlow(
    tag: String,
    flowManager: FlowManager,
    baseActivity: BaseActivity
) : WebPageFlow(tag, flowManager, baseActivity) {

    /**
     * Returns the singleton object, so every instance reports the same module.
     */
    override val module: Module get() = TravelModule

    override val navigationItemId: Int get() = R.id.navigation_item_travel

    override val authOption: AuthOption get() = AuthOption.OPTIONAL
}
