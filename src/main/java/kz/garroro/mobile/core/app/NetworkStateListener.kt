/*
 * Sets up the app's reactions to three server streams. An AUTH_REQUIRED event closes the user
 * session. Connection status changes push notifications and can clear BackupPreference. A
 * ticket-invalidation flag wipes stored secrets, push messages and session cookies, then syncs
 * push state. Every observer is bound to App.actor, and nothing is unsubscribed, so calling init
 * twice registers each handler twice.
 */
package kz.garroro.mobile.core.app

import kz.garroro.mobile.R
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.common.security.SecretStore
import kz.garroro.mobile.core.Notification
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AuthBlocked
import kz.garroro.mobile.core.async.model.ScalarObserver
import kz.garroro.mobile.core.network.NetworkStatus
import kz.garroro.mobile.core.network.ServerEventObserver
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.core.user.model.SessionCloseReason
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.core.web.WebPageCookieManager
import kz.garroro.mobile.modules.messenger.messengerUnit

class NetworkStateListener {
    fun init() {
        // The event payload is read with AuthBlocked.READER. If the server omits a title or
        // description, the session closes with the local auth_required strings instead.
        server.subscribe("AUTH_REQUIRED", object : ServerEventObserver<AuthBlocked>(App.actor) {
            override fun onServerEvent(data: AuthBlocked) {
                userUnit.userController.close(
                    SessionCloseReason.SESSION_TIMEOUT,
                    data.title ?: App.context.getString(R.string.auth_required_title),
                    data.description ?: App.context.getString(R.string.auth_required_description)
                )
            }

            // Errors from this subscription, and from the two observers below, are ignored.
            override fun onError(error: AsyncError) {}
        }, AuthBlocked.READER)

        server.status.addObserver(object : ScalarObserver<NetworkStatus>(App.actor) {
            override fun onChanged(data: NetworkStatus) {
                // Only Connected, the two network-loss cases and ServerUnavailable push a
                // notification. Connecting, Closed and SslError change nothing.
                when (data) {
                    is NetworkStatus.Connecting -> { /* todo notify in navigation UI, something like blinking line */
                    }
                    is NetworkStatus.Connected -> {
                        notificationUnit.pushNotification(Notification.ServerAvailable)
                        // Reaching the server clears BackupPreference, unless a failed clear is
                        // still to be retried: its mark and the ids kept before it stay until then.
                        if (!BackupPreference.appClearInterrupted) BackupPreference.clear()
                    }
                    is NetworkStatus.Disconnected.Closed -> { /* todo this can be general client or user initialised close */
                    }
                    is NetworkStatus.Disconnected.NetworkDisabled,
                    is NetworkStatus.Disconnected.NetworkUnavailable -> {
                        // A disabled network and an unavailable one give the same notification.
                        notificationUnit.pushNotification(Notification.NetworkUnavailable)
                    }
                    is NetworkStatus.Disconnected.ServerUnavailable -> {
                        notificationUnit.pushNotification(Notification.ServerUnavailable)
                    }
                    is NetworkStatus.Disconnected.SslError -> {
                        /* todo is this useful? */
                    }
                }
            }

            override fun onError(error: AsyncError) {}
        })

        server.ticketInvalidated.addObserver(object : ScalarObserver<Boolean>(App.actor) {
            override fun onChanged(data: Boolean) {
                // A false value skips the wipe but still reaches the push state sync below.
                if (data) {
                    Log(this).info("ticket is invalid now, all data are going to remove")

                    SecretStore.clear()
                    messengerUnit.clearPushMessages()
                    // If there is no cookie manager instance, cookies are left as they are.
                    WebPageCookieManager.instance?.removeSessionCookies()
                }

                // This runs on every emission, and after the wipe when the ticket was invalidated.
                messengerUnit.pushStateController.syncState()
            }

            override fun onError(error: AsyncError) {}
        })
    }
}
