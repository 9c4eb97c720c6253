/*
 * Turns user session changes, ticket invalidation, server push events and server clear-cache
 * signals into Event objects passed to a single callback. Nothing is observed until setup runs: it
 * builds one listener or observer per source, each bound to the given actor, and subscribes them
 * all. Each Event says whether to clear the cache and after how many seconds to sync with the
 * server. Session changes use the configured delay, while the observer paths pass -1 or 0.
 */
package kz.garroro.mobile.core.pcm

import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.ScalarObserver
import kz.garroro.mobile.core.async.model.ValueListener
import kz.garroro.mobile.core.network.MainServerConnection
import kz.garroro.mobile.core.network.ServerEventObserver
import kz.garroro.mobile.core.pcm.config.PcmConfigController
import kz.garroro.mobile.core.pcm.config.model.PcmCommonConfig
import kz.garroro.mobile.core.pcm.network.PcmServerConnection
import kz.garroro.mobile.core.pcm.repos.model.PcmServerEvent
import kz.garroro.mobile.core.user.UserController
import kz.garroro.mobile.core.user.UserSessionEvent
import kz.garroro.mobile.core.user.model.SessionCloseReason
import kz.garroro.mobile.core.user.model.SessionOpenInfo

internal class PcmAppStateListener(
    private val userController: UserController,
    private val mainServer: MainServerConnection,
    private val pcmServer: PcmServerConnection,
    private val pcmConfigController: PcmConfigController,
    private val callback: (Event) -> Unit
) {
    class Event(
        val clearCache: Boolean,
        val syncServerAfterDelaySecs: Long
    )

    /**
     * Re-read on every access, so a session event picks up the delay from the current config
     * rather than a value fixed at construction.
     */
    private val syncDelaySecs: Long get() = PcmCommonConfig(pcmConfigController.pcmConfig).syncDelaySecs

    private operator fun invoke(event: Event) {
        callback.invoke(event)
    }

    fun setup(actor: Actor) {
        val userSessionListener = object : ValueListener<UserSessionEvent>(actor) {
            override fun onValueChanged(value: UserSessionEvent) {
                when (value) {
                    is UserSessionEvent.Closed -> {
                        // Only an explicit user sign-out triggers an event; other close reasons
                        // are ignored.
                        if (value.sessionCloseInfo.reason == SessionCloseReason.USER_SIGN_OUT) {
                            invoke(Event(true, syncDelaySecs))
                        }
                    }
                    is UserSessionEvent.Opened -> {
                        if (value.sessionOpenInfo == SessionOpenInfo.USER_LOG_IN) {
                            invoke(Event(true, syncDelaySecs))
                        }
                    }
                }
            }
        }

        val clearCacheObserver = object : ScalarObserver<Boolean>(actor) {
            override fun onChanged(data: Boolean) {
                // Passes the observed flag through unchanged, so false still yields an event, with
                // no clear and a sync delay of -1.
                invoke(Event(data, -1))
            }
            override fun onError(error: AsyncError) {}
        }

        val ticketObserver = object : ScalarObserver<Boolean>(actor) {
            override fun onChanged(data: Boolean) {
                invoke(Event(data, -1))
            }
            override fun onError(error: AsyncError) {}
        }

        val serverEventObserver = object : ServerEventObserver<PcmServerEvent>(actor) {
            override fun onError(error: AsyncError) {}
            override fun onServerEvent(data: PcmServerEvent) {
                // Server push events carry their own clear flag and request a sync delay of 0.
                invoke(Event(data.clearCache, 0))
            }
        }

        userController.subscribe(userSessionListener)
        mainServer.ticketInvalidated.addObserver(ticketObserver)
        pcmServer.subscribe("EVT_PCM_UPDATE", serverEventObserver, reader = PcmServerEvent.READER)
        pcmServer.pcmClearCache.addObserver(clearCacheObserver)
    }
}
