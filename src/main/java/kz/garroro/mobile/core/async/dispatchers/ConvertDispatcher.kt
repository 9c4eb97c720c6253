/*
 * Runs each submitted block in order on one dedicated thread, never inline on the caller.
 */
package kz.garroro.mobile.core.async.dispatchers

import java.util.concurrent.Executors

object ConvertDispatcher {
    private val executor = Executors.newSingleThreadExecutor { Thread(it, "garroro-convert-dispatcher") }

    fun execute(block: () -> Unit) {
        executor.submit { block() }
    }
}
