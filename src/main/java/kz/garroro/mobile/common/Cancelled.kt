/*
 * Shared Cancellable that is already cancelled and done, so cancel() always returns false.
 */
package kz.garroro.mobile.common

object Cancelled : Cancellable {
    override val isCancelled: Boolean = true
    override val isDone: Boolean = true
    
    override fun cancel() = false
}
