/*
 * Builds an already finished Success deferred; T must be non-null.
 */
package kz.garroro.mobile.core.async.model

fun <T : Any> DeferredResult.Static.resolved(result: T) = completed(AsyncResult.Success(result))
