/*
 * Web-page flow for public services. It takes all page handling from WebPageFlow and only sets its
 * module, its navigation item id and AuthOption.NONE, where PublicServicesFlow uses OPTIONAL.
 */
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

    override val authOption: AuthOption get() = AuthOption.NONE

    override val module: Module get() = PublicServicesModule

    override val navigationItemId get() = R.id.navigation_item_publicservices
}
