/*
 * Routes /maps URLs to a MapsTarget. Its per-instance web configuration names the maps_city cookie
 * key instead of giving a fixed cookie list.
 */
package kz.garroro.mobile.core.navigation

import kz.garroro.mobile.R
import kz.garroro.mobile.core.navigation.targets.maps.MapsTarget
import kz.garroro.mobile.core.web.CookieConfig
import kz.garroro.mobile.core.web.WebConfiguration
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.utils.UrlWrap
import kz.garroro.mobile.utils.toUrlWrap

class MapsRoute : Route(patternUrls) {
    override val navigationItemId = R.id.navigation_item_maps

    /**
     * Built per route instance, so the title is looked up each time a MapsRoute is created.
     */
    private val config = WebConfiguration(
        title = Res.string(R.string.webpage_maps_title),
        rootUrls = rootPaths.toUrlWrap(WebConfiguration.domain),
        landingUrl = landingPath.toUrlWrap(WebConfiguration.domain),
        entranceUrls = WebConfiguration.commonEntrancePaths.toUrlWrap(WebConfiguration.domain),
        anonymUrls = null,
        cookieConfig = CookieConfig(regionCookieKey, null),
        hideToolbar = false,
        tag = TAG
    )

    override fun createTarget(targetUrl: UrlWrap?, startFromUrl: String?, title: String?): Target {
        return MapsTarget(targetUrl, config)
    }

    companion object {
        private val patternUrls = arrayOf("/maps", "/maps/*")

        /**
         * Only the slashed form counts as a root, while the bank and guide routes list both forms.
         */
        private val rootPaths = arrayOf("/maps/")

        /**
         * Passed as the first CookieConfig argument, and the cookie list slot stays null.
         */
        private const val regionCookieKey = "maps_city"

        private const val TAG = "Maps"

        /**
         * Keeps the trailing slash after /maps to match rootPaths, and adds the side-menu query
         * used by the other web routes.
         */
        private const val landingPath = "/maps/?startedFrom=side_menu"
    }
}
