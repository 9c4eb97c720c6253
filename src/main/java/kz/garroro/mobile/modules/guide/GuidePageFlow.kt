/*
 * Web page flow for the guide module: it needs no authorization, reports GuideModule as its module
 * and marks the guide navigation item.
 */
package kz.garroro.mobile.modules.guide

import kz.garroro.mobile.R
import kz.garroro.mobile.core.AuthOption
import kz.garroro.mobile.core.BaseActivity
import kz.garroro.mobile.core.Module
import kz.garroro.mobile.core.flow.FlowManager
import kz.garroro.mobile.core.web.flow.WebPageFlow

class GuidePageFlow(
    tag: String,
    flowManager: FlowManager,
    baseActivity: BaseActivity
) : WebPageFlow(tag, flowManager, baseActivity) {

    override val authOption: AuthOption
        get() = AuthOption.NONE
    override val module: Module
        get() = GuideModule
    override val navigationItemId: Int
        get() = R.id.navigation_item_guide
    /**
     * Unlike the getter overrides above, this is a stored value, fixed to true when the flow is
     * built.
     */
    override val useLocalized: Boolean = true
}
