/*
 * Maps "/transfers" and its subpaths to a transfers target that is tied to the transfers menu
 * item.
 */
package kz.garroro.mobile.core.navigation

import kz.garroro.mobile.R
import kz.garroro.mobile.core.navigation.targets.transfers.TransfersTarget
import kz.garroro.mobile.utils.UrlWrap

class TransfersRoute : Route(patternUrls) {
    override fun createTarget(targetUrl: UrlWrap?, startFromUrl: String?, title: String?): Target {
        // Target creation is left to TransfersTarget.forUrl, which also receives startFromUrl;
        // title is ignored.
        return TransfersTarget.forUrl(targetUrl, startFromUrl)
    }

    override val navigationItemId: Int
        get() = R.id.navigation_item_transfers

    companion object {
        private val patternUrls = arrayOf("/transfers", "/transfers/*")
    }
}
