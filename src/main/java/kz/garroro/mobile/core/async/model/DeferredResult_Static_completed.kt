/*
 * Builds a deferred that is finished from creation. Its onComplete always posts the stored result
 * through the given actor, and cancel has no effect.
 */
package kz.garroro.mobile.core.async.model

import kz.garroro.mobile.core.Actor

fun <T> DeferredResult.Static.completed(result: AsyncResult<T>) = object : DeferredResult<T> {
    override val isCompleted: Boolean = true
    override val result: AsyncResult<T> = result

    override fun cancel() {
        // do nothing (deferred can't be cancelled)
    }

    override fun onComplete(actor: Actor, callback: (AsyncResult<T>) -> Unit) {
        actor.execute {
            callback(result)
        }
    }
}
