/*
 * Maps shop URLs to a ShopTarget that shows the shop section in a web view, configured by one
 * WebConfiguration built per route instance. That configuration resolves the root, landing and
 * entrance paths against the common web domain. It also supplies a region cookie key together with
 * a list of default cookies.
 */
package kz.garroro.mobile.core.navigation

import kz.garroro.mobile.R
import kz.garroro.mobile.core.navigation.targets.shop.ShopTarget
import kz.garroro.mobile.core.web.CookieConfig
import kz.garroro.mobile.core.web.WebConfiguration
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.utils.UrlWrap
import kz.garroro.mobile.utils.toUrlWrap

class ShopRoute : Route(patternUrls) {

    private val config: WebConfiguration =
        WebConfiguration(
                Res.string(R.string.webpage_shop_title),
                rootPaths.toUrlWrap(WebConfiguration.domain),
                landingPath.toUrlWrap(WebConfiguration.domain),
                WebConfiguration.commonEntrancePaths.toUrlWrap(WebConfiguration.domain),
                null,
                CookieConfig(regionCookieKey, defaultCookies),
                true,
                TAG)

    /**
     * startFromUrl and title are ignored, and every target created here shares this route's single
     * config.
     */
    override fun createTarget(targetUrl: UrlWrap?, startFromUrl: String?, title: String?): Target =
        ShopTarget(targetUrl, config)

    override val navigationItemId: Int
        get() = R.id.navigation_item_shop

    companion object {
        /**
         * Matches "/shop" itself as well as anything under "/shop/".
         */
        private val patternUrls = arrayOf("/shop/*", "/shop")

        private val rootPaths = arrayOf("/shop/")
        private const val landingPath = "/shop/?startedFrom=side_menu"

        private val defaultCookies = listOf("ksf=mv")

        private const val TAG = "Shop"

        private const val regionCookieKey = "garroro.storefront.cookie.city"
    }
}
