/*
 * Matches every path on a separate business domain read from ConfigurationController, instead of
 * the default domain, and opens a BusinessTarget.
 */
package kz.garroro.mobile.core.navigation

import kz.garroro.mobile.R
import kz.garroro.mobile.core.configuration.ConfigurationController
import kz.garroro.mobile.core.navigation.targets.business.BusinessTarget
import kz.garroro.mobile.utils.UrlWrap
import kz.garroro.mobile.utils.toUrlWrap

class BusinessDomainRoute : Route(patternPaths) {
    override val navigationItemId = R.id.navigation_item_business

    /**
     * Built on first access and then kept, so a later change in the domain getter's value does not
     * rebuild the list.
     */
    override val patternUriList: List<UrlWrap> by lazy {
        patternPaths.toUrlWrap(domain)
    }

    /**
     * Read from ConfigurationController on every access.
     */
    override val domain: String
        get() = ConfigurationController.webviewDomainBusinessRoute

    override fun createTarget(targetUrl: UrlWrap?, startFromUrl: String?, title: String?): Target {
        return BusinessTarget(targetUrl)
    }

    companion object {
        private val patternPaths = arrayOf("", "/*")
    }
}
