package kz.garroro.mobile.common

import java.util.concurrent.Future

/**
 * State comes from the future; cancel does not interrupt a task that is already running.
 */
class CancellableFuture(private val future: Future<*>) : Cancellable {
    override val isCancelled: Boolean
        get() = future.isCancelled

    override val isDone: Boolean
        get() = future.isDone

    override fun cancel() = future.cancel(false)
}
