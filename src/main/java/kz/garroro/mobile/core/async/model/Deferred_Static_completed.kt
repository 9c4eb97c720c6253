/*
 * Builds a Deferred that is already completed with the given value. Its onComplete still posts the
 * callback through the actor rather than calling it inline.
 */
package kz.garroro.mobile.core.async.model

import kz.garroro.mobile.core.Actor

fun <T> Deferred.Static.completed(result: T): Deferred<T> {
    return object : Deferred<T> {
        override val result = result
        override val isCompleted = true

        override fun onComplete(actor: Actor, callback: (T) -> Unit) { actor.execute { callback(result) } }

        override fun cancel() = Unit
    }
}
