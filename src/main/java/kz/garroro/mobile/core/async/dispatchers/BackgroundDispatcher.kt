package kz.garroro.mobile.core.async.dispatchers

import java.util.concurrent.Executors

object BackgroundDispatcher {
    private const val THREAD_NAME = "garroro-background-dispatcher"

    private val executor = Executors.newSingleThreadExecutor { Thread(it, THREAD_NAME) }

    // Runs the block inline when already on the dispatcher thread.
    fun execute(block: () -> Unit) {
        // Matching by name means any other thread given this same name also runs the block inline.
        if (Thread.currentThread().name == THREAD_NAME) {
            block()
        } else {
            // The single worker runs submitted blocks one at a time in submission order; an
            // exception is kept in the discarded Future, not logged.
            executor.submit { block() }
        }
    }
}
