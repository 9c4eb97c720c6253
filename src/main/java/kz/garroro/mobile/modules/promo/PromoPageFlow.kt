/*
 * Shows the promo as a web page flow, bound to the promo navigation item and opened without
 * authentication.
 */
package kz.garroro.mobile.modules.promo

import kz.garroro.mobile.R
import kz.garroro.mobile.core.AuthOption
import kz.garroro.mobile.core.BaseActivity
import kz.garroro.mobile.core.Module
import kz.garroro.mobile.core.flow.FlowManager
import kz.garroro.mobile.core.web.flow.WebPageFlow

class PromoPageFlow(tag: String, flowManager: FlowManager, baseActivity: BaseActivity) : WebPageFlow(tag, flowManager, baseActivity) {

    override val navigationItemId: Int
        get() = R.id.navigation_item_promo

    /**
     * Links the flow to PromoModule, whose start launches the promo route with the other flows
     * cleared.
     */
    override val module: Module
        get() = PromoModule

    /**
     * No authentication is required to show this page.
     */
    override val authOption: AuthOption
        get() = AuthOption.NONE
}
