package kz.garroro.mobile.core.async.dispatchers

import android.os.Handler
import android.os.Looper

object MainDispatcher {
    private val handler = Handler(Looper.getMainLooper())

    // Runs the block inline when already on the main thread.
    fun execute(block: () -> Unit) {
        val looper = handler.looper
        // Comparing thread identity, not name, makes the inline path exact for the main looper.
        if (looper.thread == Thread.currentThread()) {
            block()
        } else {
            // Posted blocks run later on the main thread, after the current message finishes.
            handler.post { block() }
        }
    }
}
