/*
 * Suspends a coroutine until a DeferredResult finishes, returning its data on success or throwing
 * an AsyncException that wraps the error on failure. A result that is already available resumes at
 * once, without registering a callback.
 */
package kz.garroro.mobile.core.async.model

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

import kz.garroro.mobile.core.Actor

suspend inline fun <T> DeferredResult<T>.awaitAsync(): T {
    return suspendCoroutine {
        val immediateResult = result

        when (immediateResult) {
            is AsyncResult.Success -> it.resume(immediateResult.data)
            is AsyncResult.Failure -> it.resumeWithException(AsyncException(immediateResult.error))
            else -> {
                // Precondition: the coroutine context must carry an Actor, or the !! throws before
                // any callback is registered.
                val actor = it.context[Actor.Key]!!
                onComplete(actor) { result ->
                    when (result) {
                        is AsyncResult.Success -> it.resume(result.data)
                        is AsyncResult.Failure -> it.resumeWithException(AsyncException(result.error))
                    }
                }
            }
        }
    }
}
