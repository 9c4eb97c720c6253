package kz.garroro.mobile.core.async.model

import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.app.App
import java.util.concurrent.atomic.AtomicInteger

/**
 * Combines several deferreds into one result that completes after all of them have completed.
 */
internal class ListDeferredResult(private val deferredArray: Array<out DeferredResult<Any?>>) : DeferredResult<List<AsyncResult<Any?>>> {

    private val deferrable = DeferrableResult<List<AsyncResult<Any?>>>()

    init {
        // Resolves once every deferred in the array has completed
        val counter = AtomicInteger()
        for (each in deferredArray) {
            each.onComplete(App.actor) {
                // The atomic counter makes exactly one callback, the last to finish, see the count
                // reach the array size, e.g. the third of three.
                val value = counter.incrementAndGet()
                if (value == deferredArray.size) {
                    // Results that are still null are dropped, so the list can be shorter than the
                    // array.
                    deferrable.resolve(deferredArray.mapNotNull {
                        it.result
                    })
                }
            }
        }
        // An empty array has no callback to do it, so it resolves at once with an empty list.
        if (deferredArray.isEmpty()) deferrable.resolve(emptyList())
    }

    /**
     * Cancels every source deferred as well as the combined one.
     */
    override fun cancel() {
        deferredArray.forEach(DeferredResult<*>::cancel)
        deferrable.cancel()
    }

    override val result: AsyncResult<List<AsyncResult<Any?>>>?
        get() = deferrable.deferred.result

    override val isCompleted: Boolean
        get() = deferrable.deferred.isCompleted

    override fun onComplete(actor: Actor, callback: (AsyncResult<List<AsyncResult<Any?>>>) -> Unit) {
        deferrable.deferred.onComplete(actor, callback)
    }
}
