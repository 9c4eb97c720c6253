/*
 * Tracks, in uptime milliseconds, when the server last showed it was alive and when each session
 * was last prolonged, and asks the callback for the kind of ping that is due. start schedules a
 * repeating tick on the actor that sends at most one ping per tick, with core prolong checked
 * first. onMessageSent arms a one-shot 5 s check, which any received message or pong cancels.
 * Incoming messages refresh all three timestamps, while pongs refresh only those that match the
 * ping type they answer. stop cancels only the repeating tick, not a pending one-shot check.
 */
package kz.garroro.mobile.core.network

import android.os.SystemClock
import java.util.concurrent.TimeUnit.MINUTES
import java.util.concurrent.TimeUnit.SECONDS
import kz.garroro.mobile.common.Cancellable
import kz.garroro.mobile.common.Cancelled
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.network.PingType.CHECK_CONNECTION
import kz.garroro.mobile.core.network.PingType.PROLONG_BACK_SESSION
import kz.garroro.mobile.core.network.PingType.PROLONG_CORE_SESSION

internal class NetworkPingManager(
        private val actor: Actor,
        private val pingCallback: (PingType) -> Unit
) {
    private val log = Log(this)
    /**
     * -1L marks that there has been no contact yet, so on the first tick the elapsed time equals
     * the whole uptime.
     */
    private var lastCheckConnectionMillis = -1L
    private var lastBackProlongMillis = -1L
    private var lastCoreProlongMillis = -1L
    private var sessionTimer: Cancellable = Cancelled
    private var requestTimer: Cancellable = Cancelled

    fun onMessageReceived() {
        log.info("onMessageReceived")
        //received, so server alive
        requestTimer.cancel()
        lastCheckConnectionMillis = SystemClock.uptimeMillis()
        lastBackProlongMillis = SystemClock.uptimeMillis()
        lastCoreProlongMillis = SystemClock.uptimeMillis()
    }

    fun onMessageSent() {
        log.info("onMessageSent")
        // Only one check may be pending, so a burst of sends within the 5 s window shares a single
        // timer started by the first send.
        if (requestTimer.isDone.not()) {
            log.info("onMessageSent: check already started")
            return
        }
        // do not send ping, just wait for answer after 5s
        // all pings will reset timer automatically
        log.info("onMessageSent: start check connection")
        requestTimer = actor.executeAfter(CHECK_CONNECTION_INTERVAL_MILLIS) {
            log.info("onMessageSent: Sending ping for check connection")
            pingCallback(CHECK_CONNECTION)
        }
    }

    fun onPongReceived(pingType: PingType?) {
        log.info("onPongReceived")
        // timer cancel will also reset timer,
        // as we dont send any ping, timer will be set after next request
        requestTimer.cancel()
        lastCheckConnectionMillis = SystemClock.uptimeMillis()
        when (pingType) {
            PROLONG_BACK_SESSION -> {
                lastBackProlongMillis = SystemClock.uptimeMillis()
            }
            PROLONG_CORE_SESSION -> {
                // A core prolong also renews the back session, so the next tick does not send a
                // back prolong straight after it.
                lastBackProlongMillis = SystemClock.uptimeMillis()
                lastCoreProlongMillis = SystemClock.uptimeMillis()
            }
            else -> {
            }
        }

    }

    fun start(forced: Boolean) {
        log.info("start: forced=$forced")
        // Cancelling first means a repeated start replaces the repeating tick instead of stacking
        // a second one.
        sessionTimer.cancel()

        // forced start pings more often
        sessionTimer = actor.executeEvery(if (forced) FORCED_PING_INTERVAL_MILLIS else PING_INTERVAL_MILLIS) {
            // correctness in priority, prolong core first
            when {
                // With forced=false the tick runs each minute. If the last core prolong was 8 min
                // ago, PROLONG_CORE_SESSION is sent. Otherwise, if the last back prolong was 6 min
                // ago, PROLONG_BACK_SESSION is sent. CHECK_CONNECTION goes out only when both
                // sessions are fresh and there has been no contact for more than 5 s.
                SystemClock.uptimeMillis() - lastCoreProlongMillis > CORE_PROLONG_INTERVAL_MILLIS -> {
                    pingCallback(PROLONG_CORE_SESSION)
                }
                SystemClock.uptimeMillis() - lastBackProlongMillis > BACK_PROLONG_INTERVAL_MILLIS -> {
                    pingCallback(PROLONG_BACK_SESSION)
                }
                SystemClock.uptimeMillis() - lastCheckConnectionMillis > CHECK_CONNECTION_INTERVAL_MILLIS -> {
                    pingCallback(CHECK_CONNECTION)
                }
            }
        }
    }

    fun stop() {
        log.info("stop")
        sessionTimer.cancel()
    }

    private companion object {
        // ping to confirm client alive, but no meaning for session
        private val CHECK_CONNECTION_INTERVAL_MILLIS = SECONDS.toMillis(5)

        // ping to prolong core session
        private val CORE_PROLONG_INTERVAL_MILLIS = MINUTES.toMillis(7)

        // ping to prolong back session
        private val BACK_PROLONG_INTERVAL_MILLIS = MINUTES.toMillis(5)

        private val FORCED_PING_INTERVAL_MILLIS = SECONDS.toMillis(10)

        private val PING_INTERVAL_MILLIS = MINUTES.toMillis(1)
    }
}
