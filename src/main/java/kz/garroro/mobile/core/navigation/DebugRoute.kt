/*
 * Ties the debug configurations menu item to a DebugTarget. The route lists no URL patterns, and
 * the target takes no URL.
 */
package kz.garroro.mobile.core.navigation

import kz.garroro.mobile.R
import kz.garroro.mobile.core.navigation.targets.debug.DebugTarget
import kz.garroro.mobile.utils.UrlWrap

class DebugRoute : Route(emptyArray()) {
    override val navigationItemId = R.id.navigation_item_debug_configurations

    override fun createTarget(targetUrl: UrlWrap?, startFromUrl: String?, title: String?): Target {
        return DebugTarget()
    }
}
