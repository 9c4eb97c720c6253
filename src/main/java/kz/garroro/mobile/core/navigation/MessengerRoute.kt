/*
 * Maps /messages URLs to the messenger menu item and a MessengerTarget built with no arguments, so
 * the matched URL, start URL and title never reach the target.
 */
package kz.garroro.mobile.core.navigation

import kz.garroro.mobile.R
import kz.garroro.mobile.core.navigation.targets.messenger.MessengerTarget
import kz.garroro.mobile.utils.UrlWrap

class MessengerRoute : Route(patternUrls) {
    override val navigationItemId = R.id.navigation_item_messenger

    override fun createTarget(targetUrl: UrlWrap?, startFromUrl: String?, title: String?): Target {
        return MessengerTarget()
    }

    companion object {
        private val patternUrls = arrayOf("/messages", "/messages/*")
    }
}
