/*
 * Queues each block onto one named thread, which runs them one at a time in submission order.
 */
package kz.garroro.mobile.core.async.dispatchers

import java.util.concurrent.Executors

object RestDispatcher {
    private val executor = Executors.newSingleThreadExecutor { Thread(it, "garroro-rest-dispatcher") }

    fun execute(block: () -> Unit) {
        executor.submit { block() }
    }
}
