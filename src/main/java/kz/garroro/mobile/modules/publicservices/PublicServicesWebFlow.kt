package kz.garroro.mobile.modules.publicservices

import kz.garroro.mobile.R
import kz.garroro.mobile.core.AuthOption
import kz.garroro.mobile.core.BaseActivity
import kz.garroro.mobile.core.Module
import kz.garroro.mobile.core.flow.FlowManager
import kz.garroro.mobile.core.web.flow.WebPageFlow

class PublicServicesWebFlow(tag: String,
                            flowManager: FlowManager,
                            baseActivity: BaseActivity) : WebPageFlow(tag, flowManager, baseActivity) {

    /**
     * Unlike PublicServicesFlow, which allows optional sign-in, this web flow opts out of
     * authorization entirely.
     */
    override fun getAuthOption(): AuthOption = AuthOption.NONE

    override fun getModule(): Module = PublicServicesModule

    override fun getNavigationItemId() = R.id.navigation_item_publicservices
}
