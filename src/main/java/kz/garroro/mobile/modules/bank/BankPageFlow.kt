/*
 * Sets up a web page flow for the bank module, tied to the bank navigation item and with
 * useLocalized turned on. Its auth requirement depends on the current target URL.
 */
package kz.garroro.mobile.modules.bank

import kz.garroro.mobile.R
import kz.garroro.mobile.core.AuthOption
import kz.garroro.mobile.core.BaseActivity
import kz.garroro.mobile.core.Module
import kz.garroro.mobile.core.flow.FlowManager
import kz.garroro.mobile.core.navigation.targets.bank.BankTarget
import kz.garroro.mobile.core.web.flow.WebPageFlow

internal class BankPageFlow(tag: String, flowManager: FlowManager, baseActivity: BaseActivity) :
    WebPageFlow(tag, flowManager, baseActivity) {

    override val module: Module
        get() = BankModule

    override val useLocalized = true

    override val navigationItemId: Int
        get() = R.id.navigation_item_bank

    /**
     * Evaluated again on each read from targetUrl: if the first value of the pair from
     * BankTarget.checkAuthUrl is true, auth is required, otherwise optional.
     */
    override val authOption: AuthOption
        get() = if (BankTarget.checkAuthUrl(targetUrl).first) {
            AuthOption.REQUIRED
        } else {
            AuthOption.OPTIONAL
        }
}
