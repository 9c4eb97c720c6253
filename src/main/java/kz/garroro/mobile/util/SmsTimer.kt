/*
 * Counts down seconds on a repeating actor task and passes each remaining value to a callback.
 * saveState converts the remaining seconds into an absolute elapsedRealtime deadline, and
 * restoreState turns that deadline back into seconds, so time that passed while the state was
 * saved is subtracted. stop cancels the task and zeroes the count.
 */
package kz.garroro.mobile.util

import android.os.Bundle
import android.os.SystemClock
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kz.garroro.mobile.common.Cancellable
import kz.garroro.mobile.common.Cancelled
import kz.garroro.mobile.core.Actor

class SmsTimer(private val actor: Actor, duration: Int) {

    private var timer: Cancellable = Cancelled
    private val timerCountdown: AtomicInteger = AtomicInteger(duration)

    fun restoreState(savedInstanceState: Bundle) {
        val deadlineTime = savedInstanceState.getLong(PARAM_SMS_TIMER_DEADLINE)
        val current = SystemClock.elapsedRealtime()
        // For example, a deadline 30 500 ms ahead gives 30, because toSeconds truncates. A past
        // deadline, or a missing key read as 0, clamps to 0.
        val remainingTime = TimeUnit.MILLISECONDS.toSeconds(deadlineTime - current).toInt().coerceAtLeast(0)
        timerCountdown.set(remainingTime)
    }

    fun saveState(bundle: Bundle) {
        if (!timer.isCancelled) {
            val current = SystemClock.elapsedRealtime()
            val deadline = current + TimeUnit.SECONDS.toMillis(timerCountdown.get().toLong())
            bundle.putLong(PARAM_SMS_TIMER_DEADLINE, deadline)
        }
    }

    fun start(onTimerCount: (Int) -> Unit) {
        if (timerCountdown.get() > 0) {
            timer = actor.executeEvery(1000) {
                val countdown = timerCountdown.decrementAndGet()
                // A count of 0 is still reported; the next tick drops it to -1 and stops the
                // timer.
                if (countdown >= 0) {
                    onTimerCount(countdown)
                } else {
                    stop()
                }
            }
        } else {
            onTimerCount(timerCountdown.get())
            stop()
        }
    }

    fun stop() {
        timer.cancel()
        timerCountdown.set(0)
    }

    companion object {
        private const val PARAM_SMS_TIMER_DEADLINE = "SmsTimer#TimerDeadline"
    }

}
