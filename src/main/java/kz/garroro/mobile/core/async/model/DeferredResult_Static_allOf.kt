/*
 * Wraps any number of deferreds into one list-valued ListDeferredResult.
 */
package kz.garroro.mobile.core.async.model

fun DeferredResult.Static.allOf(vararg deferredArray: DeferredResult<Any?>): DeferredResult<List<Any>> {
    return ListDeferredResult(deferredArray)
}
