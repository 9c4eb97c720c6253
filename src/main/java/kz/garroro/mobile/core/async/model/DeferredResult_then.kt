/*
 * Chains a second asynchronous step after this DeferredResult and returns a DeferredResult for
 * that step's outcome.
 */
package kz.garroro.mobile.core.async.model

import kz.garroro.mobile.core.Actor

fun <T, U> DeferredResult<T>.then(actor: Actor, block: (result: AsyncResult<T>) -> DeferredResult<U>): DeferredResult<U> {
    val immediateResult = this.result
    
    // When this result has already finished, the DeferredResult from block is returned as is.
    if (immediateResult != null) {
        return block(immediateResult)
    }
    
    val deferrableResult = DeferrableResult<U>()
    
    // On success, this result is fed to block and block's later outcome is forwarded into
    // deferrableResult. On failure, deferrableResult is rejected directly, so block is not called.
    this.onComplete(actor) { result1: AsyncResult<T> ->
        when (result1) {
            is AsyncResult.Success -> block(result1).onComplete(actor) { result2: AsyncResult<U> ->
                when (result2) {
                    is AsyncResult.Success -> deferrableResult.resolve(result2.data)
                    is AsyncResult.Failure -> deferrableResult.reject(result2.error)
                }
            }
            
            is AsyncResult.Failure -> deferrableResult.reject(result1.error)
        }
    }
    
    return deferrableResult.deferred
}
