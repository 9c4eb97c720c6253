/*
 * Web page flow for the main page: it needs no authorization, uses MainModule and the main
 * navigation item, and takes its region controller from paymentsUnit. The companion repeats the
 * same auth, module and navigation values and builds a WebConfiguration with "/" on
 * WebConfiguration.domain as both root and landing path, plus the common entrance paths and a
 * region cookie key.
 */
package kz.garroro.mobile.modules.main

import kz.garroro.mobile.R
import kz.garroro.mobile.common.region.controller.RegionController
import kz.garroro.mobile.core.AuthOption
import kz.garroro.mobile.core.BaseActivity
import kz.garroro.mobile.core.Module
import kz.garroro.mobile.core.flow.FlowManager
import kz.garroro.mobile.core.web.CookieConfig
import kz.garroro.mobile.core.web.WebConfiguration
import kz.garroro.mobile.core.web.flow.WebPageFlow
import kz.garroro.mobile.modules.payments.paymentsUnit
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.utils.toUrlWrap

class MainPageFlow(
    tag: String,
    flowManager: FlowManager,
    baseActivity: BaseActivity
) : WebPageFlow(tag, flowManager, baseActivity) {

    override val authOption: AuthOption
        get() = AuthOption.NONE
    override val module: Module
        get() = MainModule
    override val navigationItemId: Int
        get() = R.id.navigation_item_main
    /**
     * Returns paymentsUnit's payment region controller on each read rather than a controller of
     * its own.
     */
    override val regionController: RegionController
        get() = paymentsUnit.paymentRegionController

    companion object {
        private const val TAG = "Main"
        private const val landingPath = "/"
        private val rootPaths = arrayOf(landingPath)
        private const val COOKIE_REGION_KEY = "garroro-payment-region"
        val authOption = AuthOption.NONE
        val module: MainModule = MainModule
        val navigationItemId = R.id.navigation_item_main
        /**
         * The arguments are positional, and the title is resolved through Res when the companion
         * is first initialized.
         */
        val config = WebConfiguration(
            Res.string(R.string.webpage_main_title),
            rootPaths.toUrlWrap(WebConfiguration.domain),
            landingPath.toUrlWrap(WebConfiguration.domain),
            WebConfiguration.commonEntrancePaths.toUrlWrap(WebConfiguration.domain),
            null,
            CookieConfig(COOKIE_REGION_KEY, null),
            false,
            TAG
        )
    }
}
