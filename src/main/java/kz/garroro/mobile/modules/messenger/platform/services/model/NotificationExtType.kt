/*
 * A string constant for an extension type value, "clickable".
 */
package kz.garroro.mobile.modules.messenger.platform.services.model

object NotificationExtType {
    const val CLICKABLE: String = "clickable"
}
