/*
 * Analytics event named "avatar" for a permission request, carrying the action, the type and a
 * response that stays null when none is given.
 */
package kz.garroro.mobile.modules.common.settings.view.profileimage.analytics

import kz.garroro.mobile.common.analytics.AnalyticsEvent

class ProfileImageRequestPermissionEvent(action: String = "access-request", type: String, response: String? = null) :
    AnalyticsEvent {
    override val name = "avatar"

    override val parameters = mapOf(
        "action" to action,
        "type" to type,
        "response" to response,
    )
}
