/*
 * Decides whether the main server is reachable by probing it over TCP. scheduleCheck waits five
 * seconds on the actor, then arms a five-second timeout and submits one Worker per address to a
 * thread pool. If a Worker connects, it schedules setNetworkAvailable on the actor; if the timeout
 * fires first, setNetworkUnavailable is called. Both setters update status and call clear, which
 * closes sockets and cancels both timers so the next check can start.
 */
package kz.garroro.mobile.core.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import java.net.InetSocketAddress
import java.net.Socket
import java.net.URI
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kz.garroro.mobile.common.Cancellable
import kz.garroro.mobile.common.Cancelled
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.app.App
import kz.garroro.mobile.core.configuration.ConfigurationController

object NetworkAvailabilityManager {

    /**
     * Пауза перед началом проверки
     */
    private val DELAY_MILLIS = TimeUnit.SECONDS.toMillis(5)

    /**
     * Таймаут на проверку.
     */
    private val TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(5)

    private val log = Log(this)

    private var checkTimer: Cancellable = Cancelled
    private var timeoutTimer: Cancellable = Cancelled

    /**
     * Each address gets its own socket connect during a check: the main server's host and port,
     * read from the server_url setting, so the probe reaches the machine the app is pointed at.
     */
    private val addresses: List<InetSocketAddress>
        get() = URI(ConfigurationController.websocketUrl).let {
            listOf(InetSocketAddress(it.host, if (it.port > 0) it.port else 443))
        }

    /**
     * A cached pool creates threads as needed, so each blocking Worker runs on its own thread.
     */
    private val executor = Executors.newCachedThreadPool()

    private val tasks = mutableListOf<Worker>()

    /**
     * Only setNetworkAvailable and setNetworkUnavailable change this.
     */
    var status = NetworkAvailability.AVAILABLE
        private set

    /**
     * Closing each Worker's socket aborts a connect that is still pending.
     */
    private fun clear() {
        tasks.forEach {
            it.cancel()
        }
        tasks.clear()

        checkTimer.cancel()
        timeoutTimer.cancel()
    }

    internal fun setNetworkUnavailable() {
        log.info("network unavailable")
        status = NetworkAvailability.UNAVAILABLE

        clear()
    }

    /**
     * Reads the platform's active network state directly, without probing; it neither reads nor
     * changes status.
     */
    fun isNetworkEnabled(): Boolean {
        val cm = App.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork: NetworkInfo? = cm.activeNetworkInfo
        return activeNetwork?.isConnected == true
    }

    fun scheduleCheck(actor: Actor) {
        // While either the start delay or the timeout is still pending, a repeated call does
        // nothing.
        if (!checkTimer.isDone || !timeoutTimer.isDone) {
            log.info("check already started")
            return
        }

        log.info("start check")

        // The timeout starts only after the delay, so each check spans about ten seconds at most.
        checkTimer = actor.executeAfter(DELAY_MILLIS) {

            timeoutTimer = actor.executeAfter(TIMEOUT_MILLIS) {
                setNetworkUnavailable()
            }

            addresses.map { Worker(it, actor) }.forEach {
                tasks.add(it)
                executor.submit(it)
            }

        }
    }

    fun setNetworkAvailable() {
        log.info("network available")
        status = NetworkAvailability.AVAILABLE

        clear()
    }

    /**
     * Attempts one plain socket connect to its address to test reachability.
     */
    internal class Worker(
        private val address: InetSocketAddress,
        private val actor: Actor
    ) : Runnable {

        private var socket: Socket? = null

        fun cancel() {
            try {
                socket?.close()
            } catch (e: Exception) { }
        }

        override fun run() {
            try {
                log.info("Check link: " + address.address.hostAddress)

                try {
                    socket = Socket()
                    // The connect is given no timeout; it ends on success, on failure, or when
                    // cancel closes the socket.
                    socket?.connect(address)

                    log.info("Check link succeed: " + address.address.hostAddress)

                    // The success is passed back to the actor instead of changing status from the
                    // pool thread.
                    actor.schedule {
                        setNetworkAvailable()
                    }
                } catch (e: Exception) {
                    log.info("Check link failed " + address.address.hostAddress + " with message: " + e.message)
                }

            } finally {
                // The socket is closed in every case, because only a successful connect is needed.
                socket?.close()
            }
        }

    }

}
