/*
 * Decides when to request a connection-check ping through pingCallback. A repeating session timer
 * pings only if nothing has been heard for five seconds. Each sent message arms a one-shot
 * five-second check, which a received message or pong cancels. Received traffic also stamps
 * lastCheckConnectionMillis, which the session timer compares against.
 */
package kz.garroro.mobile.core.pcm.network

import android.os.SystemClock
import java.util.concurrent.TimeUnit
import kz.garroro.mobile.common.Cancellable
import kz.garroro.mobile.common.Cancelled
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.network.PingType

internal class PcmNetworkPingManager(
    private val actor: Actor,
    private val pingCallback: (PingType) -> Unit,
) {

    private val CHECK_CONNECTION_INTERVAL_MILLIS = TimeUnit.SECONDS.toMillis(5)

    private val log = Log(this)

    private var sessionTimer: Cancellable = Cancelled
    private var requestTimer: Cancellable = Cancelled
    /**
     * Stays -1 until a message or pong arrives, so the measured gap is the whole uptime.
     */
    private var lastCheckConnectionMillis: Long = -1

    fun start(pingIntervalMillis: Long) {
        // Cancelling first means calling start twice leaves one repeating timer.
        sessionTimer.cancel()
        // Ping only when nothing was heard from the server within the check interval
        sessionTimer = actor.executeEvery(pingIntervalMillis) {
            if (SystemClock.uptimeMillis() - lastCheckConnectionMillis > CHECK_CONNECTION_INTERVAL_MILLIS) {
                pingCallback(PingType.CHECK_CONNECTION)
            }
        }
    }

    fun onMessageSent() {
        log.info("PCM: onMessageSent")
        // A pending check is kept rather than restarted, so a burst of sends yields one ping five
        // seconds after the first.
        if (!requestTimer.isDone) {
            log.info("onMessageSent: check already started")
            return
        }
        log.info("PCM: onMessageSent: start check connection")
        requestTimer = actor.executeAfter(CHECK_CONNECTION_INTERVAL_MILLIS) {
            log.info("PCM: onMessageSent: Sending ping for check connection")
            pingCallback(PingType.CHECK_CONNECTION)
        }
    }

    fun onPongReceived() {
        log.info("PCM: onPongReceived")
        requestTimer.cancel()
        lastCheckConnectionMillis = SystemClock.uptimeMillis()
    }

    fun onMessageReceived() {
        log.info("PCM: onMessageReceived")
        requestTimer.cancel()
        lastCheckConnectionMillis = SystemClock.uptimeMillis()
    }

    fun stop() {
        log.info("PCM: stop")
        sessionTimer.cancel()
    }
}
