/*
 * Opens settings for the settings button id or any /settings URL. The target gets only the item
 * id, so the URL, start point and title passed to createTarget are ignored.
 */
package kz.garroro.mobile.core.navigation

import kz.garroro.mobile.R
import kz.garroro.mobile.core.navigation.targets.settings.SettingsTarget
import kz.garroro.mobile.utils.UrlWrap

class SettingsRoute : Route(patternUrls) {

    override val navigationItemId: Int get() = R.id.settings_button

    override fun createTarget(targetUrl: UrlWrap?, startFromUrl: String?, title: String?): Target {
        return SettingsTarget(navigationItemId)
    }

    companion object {

        private val patternUrls = arrayOf("/settings", "/settings/*")
    }
}
