/*
 * Routes either a success value or an AsyncError to subclass handlers by scheduling them on a
 * weakly held actor. Each fire method returns false once that actor is gone.
 */
package kz.garroro.mobile.core.async.model

import java.lang.ref.WeakReference

import kz.garroro.mobile.core.Actor

@Deprecated("replace with deferred")
abstract class ResultCallback<R> constructor(receiver: Actor) {

    private val receiverRef = WeakReference(receiver)

    abstract fun onSuccess(response: R)
    abstract fun onError(error: AsyncError)

    fun fireError(error: AsyncError): Boolean {
        return receiverRef.get()?.schedule { onError(error) } ?: false
    }

    fun fireSuccess(result: R): Boolean {
        return receiverRef.get()?.schedule { onSuccess(result) } ?: false
    }

}
