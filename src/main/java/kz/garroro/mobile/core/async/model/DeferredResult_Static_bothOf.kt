/*
 * Combines two deferreds into one that yields their pair when both succeed, or else the first
 * failure found. Its result is recomputed from the sources on each read. onComplete subscribes to
 * both sources, so whichever completion decides the outcome reaches the callback.
 */
package kz.garroro.mobile.core.async.model

import kz.garroro.mobile.core.Actor
import java.util.concurrent.atomic.AtomicBoolean

fun <T1, T2> DeferredResult.Static.bothOf(
        deferred1: DeferredResult<T1>,
        deferred2: DeferredResult<T2>
) = object : DeferredResult<Pair<T1, T2>> {

    override val result: AsyncResult<Pair<T1, T2>>?
        get() {
            val result1 = deferred1.result
            val result2 = deferred2.result
            // Failure of deferred1 is checked first, so if both failed its error wins. One failure
            // decides the outcome even while the other source is pending; for example, pending
            // plus Failure gives Failure.
            return when {
                result1 is AsyncResult.Failure -> AsyncResult.Failure(result1.error)
                result2 is AsyncResult.Failure -> AsyncResult.Failure(result2.error)
                result1 is AsyncResult.Success && result2 is AsyncResult.Success -> {
                    AsyncResult.Success(Pair(result1.data, result2.data))
                }
                else -> null
            }
        }

    override val isCompleted: Boolean
        get() = deferred1.isCompleted && deferred2.isCompleted

    override fun cancel() {
        // do nothing (deferred can't be cancelled)
    }

    override fun onComplete(actor: Actor, callback: (AsyncResult<Pair<T1, T2>>) -> Unit) {
        // An already decided result is passed to the callback on the calling thread, not through
        // actor.
        result?.let { result ->
            callback.invoke(result)
        } ?: run {
            // Both sources re-check the combined result; only the first decided result is
            // delivered to the callback.
            val delivered = AtomicBoolean(false)
            deferred1.onComplete(actor) {
                result?.let { result ->
                    if (delivered.compareAndSet(false, true)) callback.invoke(result)
                }
            }
            deferred2.onComplete(actor) {
                result?.let { result ->
                    if (delivered.compareAndSet(false, true)) callback.invoke(result)
                }
            }
        }
    }
}
