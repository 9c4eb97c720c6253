/*
 * Describes the info web page as a navigation destination, which asks for no authentication and
 * has no module. Its shared WebConfiguration is built once in the companion. There, the landing
 * path and the common entrance paths are each turned into URLs on WebConfiguration.domain with
 * toUrlWrap.
 */
package kz.garroro.mobile.modules.common.webinfo

import kz.garroro.mobile.R
import kz.garroro.mobile.core.AuthOption
import kz.garroro.mobile.core.BaseActivity
import kz.garroro.mobile.core.Module
import kz.garroro.mobile.core.flow.FlowManager
import kz.garroro.mobile.core.web.CookieConfig
import kz.garroro.mobile.core.web.WebConfiguration
import kz.garroro.mobile.core.web.flow.WebPageFlow
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.utils.toUrlWrap

class WebInfoPageFlow(tag: String, flowManager: FlowManager, baseActivity: BaseActivity)
    : WebPageFlow(tag, flowManager, baseActivity) {

    override val authOption = AuthOption.NONE
    override val module: Module? = null
    /**
     * Links this flow to the web info item in the navigation menu.
     */
    override val navigationItemId: Int = R.id.navigation_item_web_info

    companion object {
        private const val TAG = "WebInfo"
        private const val landingPath = "/"

        private val rootPaths = arrayOf(
            landingPath
        )

        /**
         * The config lives in the companion, so it is built once, on the first access to the
         * companion, and every instance shares it. The single path "/" serves both as the only
         * root path and as the landing page.
         */
        val config = WebConfiguration(
            Res.string(R.string.webpage_main_title),
            rootPaths.toUrlWrap(WebConfiguration.domain),
            landingPath.toUrlWrap(WebConfiguration.domain),
            WebConfiguration.commonEntrancePaths.toUrlWrap(WebConfiguration.domain),
            null,
            CookieConfig(null, null),
            true,
            TAG
        )
    }
}
