/*
 * Sends /business and its subpaths on the default domain to a BusinessTarget that is built from
 * the URL alone, with no web configuration.
 */
package kz.garroro.mobile.core.navigation

import kz.garroro.mobile.R
import kz.garroro.mobile.core.navigation.targets.business.BusinessTarget
import kz.garroro.mobile.utils.UrlWrap

class BusinessRoute : Route(patternPaths) {
    override val navigationItemId = R.id.navigation_item_business

    /**
     * Same target type as BusinessDomainRoute; only the matched domain differs.
     */
    override fun createTarget(targetUrl: UrlWrap?, startFromUrl: String?, title: String?): Target {
        return BusinessTarget(targetUrl)
    }

    companion object {
        private val patternPaths = arrayOf("/business", "/business/*")
    }
}
