/*
 * Routes promotion URLs and the promo menu item to a promo web target. Every target receives the
 * same web configuration: the promotion root, a side-menu landing page, the common entrance paths
 * and a region cookie key. All of these are resolved against WebConfiguration.domain, and the
 * configuration hides the toolbar.
 */
package kz.garroro.mobile.core.navigation

import kz.garroro.mobile.R
import kz.garroro.mobile.core.navigation.targets.promo.PromoTarget
import kz.garroro.mobile.core.web.CookieConfig
import kz.garroro.mobile.core.web.WebConfiguration
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.utils.toUrlWrap
import kz.garroro.mobile.utils.UrlWrap

class PromoRoute : Route(patternUrls) {

    override val navigationItemId: Int get() = R.id.navigation_item_promo

    /**
     * Built per route instance rather than in the companion, so the localized title is read when
     * the route is constructed.
     */
    private val config = WebConfiguration(
            title = Res.string(R.string.webpage_promo_title),
            rootUrls = rootPaths.toUrlWrap(WebConfiguration.domain),
            landingUrl = landingPath.toUrlWrap(WebConfiguration.domain),
            entranceUrls = WebConfiguration.commonEntrancePaths.toUrlWrap(WebConfiguration.domain),
            anonymUrls = null,
            cookieConfig = CookieConfig(regionCookieKey, null),
            hideToolbar = true,
            tag = TAG
    )

    override fun createTarget(targetUrl: UrlWrap?, startFromUrl: String?, title: String?): Target = PromoTarget(targetUrl, config)

    companion object {

        private const val TAG = "Promo"

        private const val regionCookieKey = "garroro-payment-region"

        private val rootPaths = arrayOf(
                "/promotion/"
        )

        private const val landingPath = "/promotion/?startedFrom=side_menu"

        private val patternUrls = arrayOf("/promotion", "/promotion/*")
    }
}
