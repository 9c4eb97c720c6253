/*
 * Routes URLs on the travel domain, which is read from ConfigurationController, to a TravelTarget
 * shown in a web view. Its WebConfiguration resolves the root and landing paths against that
 * travel domain, while entrance paths use the common web domain. The region cookie is configured
 * with a key but no default cookies.
 */
package kz.garroro.mobile.core.navigation

import kz.garroro.mobile.R
import kz.garroro.mobile.core.configuration.ConfigurationController
import kz.garroro.mobile.core.navigation.targets.travel.TravelTarget
import kz.garroro.mobile.core.web.CookieConfig
import kz.garroro.mobile.core.web.WebConfiguration
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.utils.UrlWrap
import kz.garroro.mobile.utils.toUrlWrap

class TravelRoute : Route(patternUrls) {
    override val domain: String = ConfigurationController.webviewDomainTravel

    private val config: WebConfiguration =
        WebConfiguration(
            Res.string(R.string.webpage_travel_title),
            rootPaths.toUrlWrap(domain),
            landingPath.toUrlWrap(domain),
            WebConfiguration.commonEntrancePaths.toUrlWrap(WebConfiguration.domain),
            null,
            CookieConfig(regionCookieKey, null),
            true,
            TAG
        )

    // без url открывается главная страница travel-домена
    override fun createTarget(targetUrl: UrlWrap?, startFromUrl: String?, title: String?): Target =
        TravelTarget(targetUrl ?: UrlWrap.wrap("$domain?startedFrom=side_menu"), config)

    override val navigationItemId: Int
        get() = R.id.navigation_item_travel

    /**
     * The patterns are resolved against the travel domain, and this is done on first access.
     */
    protected override val patternUriList: List<UrlWrap> by lazy {
        patternUrls.toUrlWrap(domain)
    }

    companion object {
        private val patternUrls = arrayOf("/*", "")

        private val rootPaths = arrayOf("/travel/")
        private const val landingPath = "/?startedFrom=side_menu"

        private const val TAG = "Travel"

        private const val regionCookieKey = "travel_city"
    }
}
