/*
 * Routes /guide URLs to a GuideTarget whose web configuration sends a fixed list of cookies and
 * names no cookie key.
 */
package kz.garroro.mobile.core.navigation

import kz.garroro.mobile.R
import kz.garroro.mobile.core.navigation.targets.guide.GuideTarget
import kz.garroro.mobile.core.web.CookieConfig
import kz.garroro.mobile.core.web.WebConfiguration
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.utils.UrlWrap
import kz.garroro.mobile.utils.toUrlWrap

class GuideRoute : Route(patternUrls) {
    override val navigationItemId = R.id.navigation_item_guide

    /**
     * Built per instance. Its CookieConfig is a separate object from the companion's cookieConfig,
     * although both hold the same defaultCookies list.
     */
    private val config = WebConfiguration(
        title = Res.string(R.string.webpage_guide_title),
        rootUrls = rootPaths.toUrlWrap(WebConfiguration.domain),
        landingUrl = landingPath.toUrlWrap(WebConfiguration.domain),
        entranceUrls = WebConfiguration.commonEntrancePaths.toUrlWrap(WebConfiguration.domain),
        anonymUrls = null,
        cookieConfig = CookieConfig(null, defaultCookies),
        hideToolbar = false,
        tag = TAG
    )

    override fun createTarget(targetUrl: UrlWrap?, startFromUrl: String?, title: String?): Target {
        return GuideTarget(targetUrl, config)
    }

    companion object {
        private val patternUrls = arrayOf("/guide", "/guide/*")

        /**
         * The root is listed with and without a trailing slash.
         */
        private val rootPaths = arrayOf("/guide", "/guide/")

        /**
         * Passed as the second CookieConfig argument. MapsRoute leaves that slot null because it
         * supplies a key instead.
         */
        private val defaultCookies = listOf("external_request_flg=true")
        /**
         * A public instance of the same cookie setup, usable without a GuideRoute.
         */
        val cookieConfig = CookieConfig(null, defaultCookies)

        private const val TAG = "Guide"

        private const val landingPath = "/guide?startedFrom=side_menu"
    }
}
