/*
 * Hands out one Handler per name, each backed by its own looper thread, started on first request
 * and reused afterwards. forName blocks the caller until the new thread has prepared its looper,
 * which a latch signals. The thread logs any exception thrown out of the loop and re-enters it, so
 * one failing task does not end the thread.
 */
package kz.garroro.mobile.core.async.handlers

import android.os.Handler
import android.os.Looper
import android.os.Process
import java.util.LinkedHashMap
import java.util.concurrent.CountDownLatch
import kz.garroro.mobile.common.Log

object Handlers {
    private val handlers = LinkedHashMap<String, Handler>()

    fun forName(name: String): Handler = handlers.getOrPut(name) {
        val thread = LooperThread(name)
        thread.start()
        Handler(thread.awaitLooper())
    }

    private class LooperThread(name: String) : Thread(name) {
        @Volatile
        private var looper: Looper? = null
        private val latch = CountDownLatch(1)

        fun awaitLooper(): Looper {
            while (isAlive && looper == null) {
                latch.await()
            }

            return looper ?: throw IllegalStateException("looper is null")
        }

        override fun run() {
            Process.setThreadPriority(Process.THREAD_PRIORITY_DEFAULT)
            Looper.prepare()

            // The looper is stored before the latch is released, so awaitLooper finds it once
            // woken.
            looper = Looper.myLooper()
            latch.countDown()

            // Restart the loop whenever a posted task throws.
            while (true) {
                try {
                    Looper.loop()
                } catch (e: Exception) {
                    Log("LooperThread").error(e)
                }
            }
        }
    }
}
