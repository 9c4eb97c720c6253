/*
 * Sets up a web page flow for the bonus module, tied to the bonus navigation item.
 */
package kz.garroro.mobile.modules.bonus

import kz.garroro.mobile.R
import kz.garroro.mobile.core.AuthOption
import kz.garroro.mobile.core.BaseActivity
import kz.garroro.mobile.core.Module
import kz.garroro.mobile.core.flow.FlowManager
import kz.garroro.mobile.core.web.flow.WebPageFlow

internal class BonusPageFlow(tag: String, flowManager: FlowManager, baseActivity: BaseActivity) :
    WebPageFlow(tag, flowManager, baseActivity) {

    override val module: Module
        get() = BonusModule

    override val navigationItemId: Int
        get() = R.id.navigation_item_bonus

    /**
     * Unlike the bank flow, auth stays optional no matter what the target URL is.
     */
    override val authOption: AuthOption
        get() = AuthOption.OPTIONAL
}
