/*
 * Closed set of notifications the app can raise. persistent defaults to true and is false only for
 * the network-unavailable and server availability states.
 */
package kz.garroro.mobile.core

import kz.garroro.mobile.utils.UrlWrap

sealed class Notification(val persistent: Boolean = true) {

    data class AuthIncomplete(
            val message: String,
            val linkLabel: String? = null,
            val linkUrl: UrlWrap? = null
    ) : Notification()

    object OfferPushNotification : Notification()

    data class TopPopupNotification(
            val message: String,
            val textColor: Int,
            val background: Int
    ) : Notification()

    object NetworkUnavailable : Notification(false)

    object ServerUnavailable : Notification(false)

    object ServerAvailable : Notification(false)
}
