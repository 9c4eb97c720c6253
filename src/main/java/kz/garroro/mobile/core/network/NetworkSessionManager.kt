/*
 * Tracks how long a session has gone without user activity and reports when it expires. start
 * records a session id and the current time, prolongSession refreshes that time, and a task
 * repeated every minute on the actor checks isActive and calls listener.onSessionExpired once the
 * configured threshold passes without a refresh. pause and stop cancel the repeating task; resume
 * starts it again only when a session id is held. The timer field begins as Cancelled, and a new
 * task is created only when timer.isDone.
 */
package kz.garroro.mobile.core.network

import java.lang.System.currentTimeMillis
import java.util.concurrent.TimeUnit
import kz.garroro.mobile.common.Cancellable
import kz.garroro.mobile.common.Cancelled
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.configuration.ConfigurationController

/**
 * Provides API for managing network session period.
 * It controls the situation when the user was left inactive
 * for a long enough period.
 *
 * @property actor The actor the expiry check is scheduled on.
 * @property listener The delegate that implements behaviours when session got expired.
 */
class NetworkSessionManager internal constructor(
    private val actor: Actor,
    private val listener: NetworkSessionListener
) {
    private companion object {
        private val INTERVAL_MILLIS = TimeUnit.MINUTES.toMillis(1)
        private val THRESHOLD_MILLIS = ConfigurationController.userSessionThresholdMillis
    }

    private val log = Log(this)
    private var lastActionMillis = currentTimeMillis()
    private var sessionId: String? = null
    private var timer: Cancellable = Cancelled

    /**
     * Compares with strict greater-than: if the threshold is 600000 ms and the last action was at
     * t, the session is active until t+599999 and inactive from t+600000; it is always false after
     * stop clears the id.
     */
    val isActive: Boolean
        get() = sessionId != null && lastActionMillis + THRESHOLD_MILLIS > currentTimeMillis()

    /**
     * The session id is kept, so a later resume can restart the timer for the same session.
     */
    fun pause() {
        log.info("pause: sessionId=$sessionId, lastActionMillis=$lastActionMillis")
        timer.cancel()
    }

    fun prolongSession() {
        lastActionMillis = currentTimeMillis()
        log.info("prolong: sessionId=$sessionId, timer=${!timer.isDone}, lastActionMillis=$lastActionMillis")
    }

    fun resume() {
        if (sessionId == null) {
            log.info("resume: sessionId is null")
            return
        }
        // Checking isDone stops a second repeating task from running alongside one that is already
        // scheduled.
        if (timer.isDone) {
            log.info("resume: sessionId=$sessionId, lastActionMillis=$lastActionMillis")
            timer = startTimer()
        } else {
            log.info("resume: already started sessionId=$sessionId")
        }
    }

    /**
     * Any previous session id is replaced; an already running timer is kept rather than restarted.
     */
    fun start(sessionId: String) {
        lastActionMillis = currentTimeMillis()
        sessionId.let { this.sessionId = it }
        log.info("start: sessionId=$sessionId, lastActionMillis=$lastActionMillis")
        if (timer.isDone) {
            timer = startTimer()
        }
    }

    /**
     * Clearing the id makes isActive false and makes resume do nothing until the next start.
     */
    fun stop() {
        log.info("stop: sessionId=$sessionId, lastActionMillis=$lastActionMillis")
        sessionId = null
        timer.cancel()
    }

    /**
     * The task is not cancelled on expiry, so while the session stays inactive the listener is
     * called again on every one-minute tick until pause, stop or prolongSession.
     */
    private fun startTimer() = actor.executeEvery(INTERVAL_MILLIS) {
        if (!isActive) {
            log.info("expired: sessionId=$sessionId, lastActionMillis=$lastActionMillis")
            listener.onSessionExpired()
        }
    }
}
