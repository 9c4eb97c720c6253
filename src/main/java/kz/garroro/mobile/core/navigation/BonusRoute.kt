/*
 * Routes /bonus URLs to a BonusTarget whose web configuration is built from the bonus root, a
 * side-menu landing URL and the shared entrance paths.
 */
package kz.garroro.mobile.core.navigation

import kz.garroro.mobile.R
import kz.garroro.mobile.core.navigation.targets.bonus.BonusTarget
import kz.garroro.mobile.core.web.WebConfiguration
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.utils.UrlWrap
import kz.garroro.mobile.utils.toUrlWrap

class BonusRoute : Route(patternUrls) {
    override val navigationItemId = R.id.navigation_item_bonus

    /**
     * Unlike BankRoute, this config lives on the instance, so each BonusRoute builds its own and
     * looks up the title again.
     */
    private val config = WebConfiguration(
        title = Res.string(R.string.webpage_bonus_title),
        rootUrls = rootPaths.toUrlWrap(WebConfiguration.domain),
        landingUrl = landingPath.toUrlWrap(WebConfiguration.domain),
        entranceUrls = WebConfiguration.commonEntrancePaths.toUrlWrap(WebConfiguration.domain),
        anonymUrls = null,
        cookieConfig = null,
        hideToolbar = false,
        tag = TAG
    )

    /**
     * Only the URL is passed on, and startFromUrl and title are dropped.
     */
    override fun createTarget(targetUrl: UrlWrap?, startFromUrl: String?, title: String?): Target {
        return BonusTarget(targetUrl, config)
    }

    companion object {
        private val patternUrls = arrayOf("/bonus", "/bonus/*")

        private val rootPaths = arrayOf("/bonus")

        private const val TAG = "Bonus"

        private const val landingPath = "/bonus?startedFrom=side_menu"
    }
}
