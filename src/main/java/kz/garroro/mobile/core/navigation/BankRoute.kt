/*
 * Maps bank and repayment URL patterns to a web-page target. createTarget and forUrl both wrap the
 * given URL in a BankTarget that carries one shared WebConfiguration, which KidsMainRoute also
 * reuses.
 */
package kz.garroro.mobile.core.navigation

import kz.garroro.mobile.R
import kz.garroro.mobile.core.navigation.targets.bank.BankTarget
import kz.garroro.mobile.core.web.WebConfiguration
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.utils.UrlWrap
import kz.garroro.mobile.utils.toUrlWrap

class BankRoute : Route(patternUrls) {
    override val navigationItemId = R.id.navigation_item_bank

    /**
     * startFromUrl and title are ignored, so every bank target gets the companion's config.
     */
    override fun createTarget(targetUrl: UrlWrap?, startFromUrl: String?, title: String?): Target {
        return BankTarget(targetUrl, config)
    }

    companion object {
        private val patternUrls = arrayOf("/bank", "/bank/*", "/repayment", "/repayment/*")

        /**
         * The dashboard root is listed with and without a trailing slash, and each path is
         * resolved against WebConfiguration.domain.
         */
        private val rootPaths = arrayOf("/bank", "/bank/dashboard", "/bank/dashboard/")

        /**
         * Built once when the companion initializes, so the title string comes from Res.string at
         * that moment.
         */
        val config = WebConfiguration(
            title = Res.string(R.string.webpage_bank_title),
            rootUrls = rootPaths.toUrlWrap(WebConfiguration.domain),
            landingUrl = landingPath.toUrlWrap(WebConfiguration.domain),
            entranceUrls = WebConfiguration.commonEntrancePaths.toUrlWrap(WebConfiguration.domain),
            anonymUrls = null,
            cookieConfig = null,
            hideToolbar = false,
            tag = TAG
        )

        /**
         * Gives the same result as createTarget, for callers that hold no route instance.
         */
        fun forUrl(url: UrlWrap?) =
            BankTarget(url, config)

        const val TAG = "Bank"

        private const val landingPath = "/bank?startedFrom=side_menu"
    }
}
