/*
 * Forwards process lifecycle events to one AppListener: ON_CREATE becomes onAppStart, ON_STOP
 * becomes onAppPause and ON_START becomes onAppResume. The stop time is kept so each start can log
 * how long the app was away.
 */
package kz.garroro.mobile.core.app

import android.os.SystemClock
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import kz.garroro.mobile.common.Log

class AppStateObserver(private val listener: AppListener) : LifecycleObserver {

    private val log = Log(this)
    private var pausedMillis = 0L

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onBackground() {
        log.info("on pause")
        pausedMillis = SystemClock.elapsedRealtime()
        listener.onAppPause()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onForeground() {
        val elapsedMillis = SystemClock.elapsedRealtime()
        // Before any stop, pausedMillis is still 0, so the first start logs the whole elapsed
        // realtime since boot.
        log.info("on start (${elapsedMillis - pausedMillis})")
        listener.onAppResume()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        log.info("on create")
        listener.onAppStart()
    }
}
