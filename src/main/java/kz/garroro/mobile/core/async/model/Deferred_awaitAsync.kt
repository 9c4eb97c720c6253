/*
 * Suspends until a Deferred yields its value. It resumes at once when result is non-null, and
 * otherwise waits through onComplete on the Actor, which the coroutine context must contain.
 */
package kz.garroro.mobile.core.async.model

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kz.garroro.mobile.core.Actor

suspend inline fun <T> Deferred<T>.awaitAsync(): T {
    return suspendCoroutine {
        val immediateResult = result

        if (immediateResult != null) {
            it.resume(immediateResult)
        } else {
            val actor = it.context[Actor.Key]!!
            this.onComplete(actor) { result ->
                it.resume(result)
            }
        }
    }
}
