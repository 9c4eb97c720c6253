/*
 * Builds an already finished deferred holding the given error as a Failure.
 */
package kz.garroro.mobile.core.async.model

fun <T> DeferredResult.Static.rejected(error: AsyncError) =
        completed<T>(AsyncResult.Failure(error))
