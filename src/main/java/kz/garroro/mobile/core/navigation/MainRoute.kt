/*
 * Matches the same root patterns as KidsMainRoute, but opens a MainTarget with the incoming URL
 * under the main menu item.
 */
package kz.garroro.mobile.core.navigation

import kz.garroro.mobile.R
import kz.garroro.mobile.core.navigation.targets.main.MainTarget
import kz.garroro.mobile.utils.UrlWrap

class MainRoute : Route(patterUrlList) {
    override val navigationItemId = R.id.navigation_item_main

    override fun createTarget(targetUrl: UrlWrap?, startFromUrl: String?, title: String?): Target {
        return MainTarget(targetUrl)
    }

    companion object {
        /**
         * Both "/" and "" are listed so the root matches with or without a trailing slash.
         */
        private val patterUrlList = arrayOf("/", "")
    }
}
