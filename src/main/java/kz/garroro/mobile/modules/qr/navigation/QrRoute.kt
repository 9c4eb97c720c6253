/*
 * Sends the QR deep links and paths listed below to a QR target, and links them to the QR
 * navigation item.
 */
package kz.garroro.mobile.modules.qr.navigation

import kz.garroro.mobile.R
import kz.garroro.mobile.core.navigation.Route
import kz.garroro.mobile.core.navigation.Target
import kz.garroro.mobile.utils.UrlWrap

class QrRoute : Route(
    patternUriList = patternUrls
) {
    override val navigationItemId: Int = R.id.navigation_item_garroro_qr

    override fun createTarget(
        targetUrl: UrlWrap?,
        startFromUrl: String?,
        title: String?
    ): Target {
        // The title is ignored. The target is built only from the parsed URL and the starting URL.
        return QrTarget.forUrl(targetUrl, startFromUrl)
    }

    companion object {
        /**
         * Covers an action scheme and both /qrmain and /qr. Each path appears bare and with a
         * trailing wildcard.
         */
        private val patternUrls = arrayOf(
            "action://qr/*",
            "/qrmain",
            "/qrmain/*",
            "/qr",
            "/qr/*"
        )
    }
}
