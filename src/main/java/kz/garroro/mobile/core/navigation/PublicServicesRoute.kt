/*
 * Routes public services URLs and the matching menu item to a public services target. There are
 * two entry points: the URL overload, used by Route.parse and by id lookup, and a ServiceItem
 * overload for opening a chosen service directly. Both share one web configuration.
 */
package kz.garroro.mobile.core.navigation

import kz.garroro.mobile.R
import kz.garroro.mobile.core.navigation.targets.publicservices.PublicServicesTarget
import kz.garroro.mobile.core.web.WebConfiguration
import kz.garroro.mobile.modules.publicservices.model.ServiceItem
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.utils.toUrlWrap
import kz.garroro.mobile.utils.UrlWrap

class PublicServicesRoute : Route(patternUrls) {
    override val navigationItemId: Int
        get() = R.id.navigation_item_publicservices

    override fun createTarget(targetUrl: UrlWrap?, startFromUrl: String?, title: String?): Target {
        return PublicServicesTarget(config, targetUrl)
    }

    fun createTarget(serviceItem: ServiceItem): Target {
        return PublicServicesTarget(config, serviceItem = serviceItem)
    }

    companion object {
        private val patternUrls = arrayOf("/publicservices", "/publicservices/*")

        private const val TAG = "MobInfo"

        /**
         * Both spellings are listed, so the page counts as a root with or without a trailing
         * slash.
         */
        private val rootPaths = arrayOf(
                "/publicservices/",
                "/publicservices"
        )

        private const val landingPath = "/publicservices/"

        /**
         * Lives in the companion, so it is built once on first use, and the localized title is
         * read at that moment. No cookie config and no anonymous URLs are set.
         */
        private val config = WebConfiguration(
                title = Res.string(R.string.publicservices),
                rootUrls = rootPaths.toUrlWrap(WebConfiguration.domain),
                landingUrl = landingPath.toUrlWrap(WebConfiguration.domain),
                entranceUrls = WebConfiguration.commonEntrancePaths.toUrlWrap(WebConfiguration.domain),
                anonymUrls = null,
                cookieConfig = null,
                hideToolbar = true,
                tag = TAG
        )
    }
}
