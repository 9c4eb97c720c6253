/*
 * Maps /entrance URLs to a KidRegistrationTarget that receives only this route's menu item id. The
 * URL, start URL and title are not used.
 */
package kz.garroro.mobile.core.navigation

import kz.garroro.mobile.R
import kz.garroro.mobile.core.navigation.targets.kidregistration.KidRegistrationTarget
import kz.garroro.mobile.utils.UrlWrap

class KidRegistrationRoute : Route(patternUrls) {
    override val navigationItemId = R.id.navigation_item_kid_registration

    override fun createTarget(targetUrl: UrlWrap?, startFromUrl: String?, title: String?): Target {
        return KidRegistrationTarget(navigationItemId)
    }

    companion object {
        private val patternUrls = arrayOf("/entrance", "/entrance/*")
    }
}
