/*
 * Push analytics event for opening a link from a notification; group, type and link may each be
 * null and stay in the map as null values.
 */
package kz.garroro.mobile.modules.messenger.analytics.events

internal class NotificationLandingEvent(
    messageId: String,
    group: String?,
    type: String?,
    url: String?,
    msgParams: Map<String, String?>
) : MessengerBaseEvent() {
    override val parameters: Map<String, String?> = mapOf(
        "messageId" to messageId,
        "group" to group,
        "action" to "clicked link at push",
        "type" to type,
        "link" to url
    ) + msgParams
}
