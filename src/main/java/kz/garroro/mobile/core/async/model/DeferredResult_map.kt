/*
 * Returns a MappedDeferredResult built from this result and the transform block.
 */
package kz.garroro.mobile.core.async.model

fun <I, O> DeferredResult<I>.map(block: (I) -> O): DeferredResult<O> {
    return MappedDeferredResult<I, O>(this, block)
}
