package kz.garroro.mobile.modules.common.settings.view.profileimage.analytics

import kz.garroro.mobile.common.analytics.AnalyticsEvent

class ProfileImageRequestPermissionClickEvent(
    action: String = "access-request",
    type: String,
    dontAskAgain: Boolean,
    newState: String? = null,
) :
    AnalyticsEvent {
    override val name = "avatar"

    /**
     * The "response" value (newState) may be null when no response was given; "dont_ask_again" is sent as the
     * text "true" or "false".
     */
    override val parameters = mapOf(
        "action" to action,
        "type" to type,
        "response" to newState,
        "dont_ask_again" to dontAskAgain.toString()
    )
}
