/*
 * Builds an already finished deferred holding the shared cancelled failure.
 */
package kz.garroro.mobile.core.async.model

fun <T> DeferredResult.Static.cancelled() = completed<T>(AsyncResult.Failure(AsyncError.cancelled))
