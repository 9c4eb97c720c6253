/*
 * Matches the site root, with or without a slash, and opens a KidsMainTarget that ignores the
 * incoming URL and borrows BankRoute's shared config.
 */
package kz.garroro.mobile.core.navigation

import kz.garroro.mobile.R
import kz.garroro.mobile.core.navigation.targets.main.KidsMainTarget
import kz.garroro.mobile.utils.UrlWrap

class KidsMainRoute : Route(patterUrlList) {
    override val navigationItemId = R.id.navigation_item_kid_main

    override fun createTarget(targetUrl: UrlWrap?, startFromUrl: String?, title: String?): Target {
        return KidsMainTarget(null, null, BankRoute.config)
    }

    companion object {
        private val patterUrlList = arrayOf("/", "")
    }
}
