/*
 * Handles the myred and red sections under one route. Its patterns cover both path groups, and
 * createTarget hands the URL to forUrl, which picks the target type. Both target types share a
 * single configuration with four root pages, a side-menu landing page, anonymous red paths, and a
 * region cookie with a default visited cookie.
 */
package kz.garroro.mobile.core.navigation

import kz.garroro.mobile.R
import kz.garroro.mobile.common.contains
import kz.garroro.mobile.core.navigation.targets.red.MyRedTarget
import kz.garroro.mobile.core.navigation.targets.red.RedUrlTarget
import kz.garroro.mobile.core.web.CookieConfig
import kz.garroro.mobile.core.web.WebConfiguration
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.utils.toUrlWrap
import kz.garroro.mobile.utils.UrlWrap

class RedRoute : Route(patternUrls) {

    override val navigationItemId: Int get() = R.id.navigation_item_red

    override fun createTarget(targetUrl: UrlWrap?, startFromUrl: String?, title: String?): Target {
        return forUrl(targetUrl)
    }

    companion object {

        private const val TAG = "Red"

        private val myRedPaths = arrayOf(
                "/myred",
                "/myred/*"
        )

        /**
         * Concatenation keeps the myred patterns first, and parse accepts a URL matching any of
         * the four.
         */
        private val patternUrls = myRedPaths + arrayOf(
                "/red",
                "/red/*"
        )

        private val rootPaths = arrayOf(
                "/myred/",
                "/red/",
                "/red/categories/",
                "/red/partners/"
        )

        /**
         * Only the red section is listed as anonymous; the myred paths are not.
         */
        private val anonymPaths = arrayOf(
                "/red",
                "/red/*"
        )

        private val defaultCookies = listOf("kr-visited=true")

        private const val landingPath = "/red/?startedFrom=side_menu"

        private const val regionCookieKey = "red_city"

        private val configuration = WebConfiguration(
                title = Res.string(R.string.webpage_red_title),
                rootUrls = rootPaths.toUrlWrap(WebConfiguration.domain),
                landingUrl = landingPath.toUrlWrap(WebConfiguration.domain),
                entranceUrls = WebConfiguration.commonEntrancePaths.toUrlWrap(WebConfiguration.domain),
                anonymUrls = anonymPaths.toUrlWrap(WebConfiguration.domain),
                cookieConfig = CookieConfig(regionCookieKey, defaultCookies),
                hideToolbar = true,
                tag = TAG
        )

        /**
         * Prefix match against the myred patterns, which are rebuilt from strings on each call.
         * For example, a URL under /myred/ returns true, while one under /red/partners/ returns
         * false.
         */
        private fun isMyRedUrl(url: UrlWrap): Boolean {
            return myRedPaths.toUrlWrap(WebConfiguration.domain).contains {
                it.matches(url, fullMatch = false)
            }
        }

        /**
         * Public in the companion, so a target can be made without a route instance. A null URL,
         * or any URL outside myred, falls through to RedUrlTarget.
         */
        fun forUrl(targetUrl: UrlWrap?): Target {
            return if (targetUrl != null && isMyRedUrl(targetUrl)) {
                MyRedTarget(targetUrl, configuration)
            } else {
                RedUrlTarget(targetUrl, true, configuration)
            }
        }
    }
}
