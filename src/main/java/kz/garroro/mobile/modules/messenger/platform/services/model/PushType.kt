/*
 * String constants for the two push type values, message and notification.
 */
package kz.garroro.mobile.modules.messenger.platform.services.model

class PushType {

    companion object {
        const val MESSAGE: String = "message"
        const val NOTIFICATION: String = "notification"
    }
}
