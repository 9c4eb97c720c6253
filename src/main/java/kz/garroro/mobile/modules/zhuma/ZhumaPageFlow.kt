/*
 * A web page flow for the zhuma navigation item that belongs to no module and requires no
 * authentication; the rest comes from WebPageFlow.
 */
package kz.garroro.mobile.modules.zhuma

import kz.garroro.mobile.R
import kz.garroro.mobile.core.AuthOption
import kz.garroro.mobile.core.BaseActivity
import kz.garroro.mobile.core.Module
import kz.garroro.mobile.core.flow.FlowManager
import kz.garroro.mobile.core.web.flow.WebPageFlow

class ZhumaPageFlow(
    tag: String,
    flowManager: FlowManager,
    baseActivity: BaseActivity
) : WebPageFlow(tag, flowManager, baseActivity) {

    /**
     * Null: this flow reports no owning module.
     */
    override val module: Module? get() = null

    override val navigationItemId: Int get() = R.id.navigation_item_zhuma

    override val authOption: AuthOption get() = AuthOption.NONE
}
