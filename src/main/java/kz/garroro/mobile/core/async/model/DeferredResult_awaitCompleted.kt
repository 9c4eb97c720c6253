/*
 * Passes a DeferredResult's outcome to the callback on the actor. While the result is pending, a
 * ProgressPopup is shown and is dismissed before the callback runs; an already completed result
 * skips the popup.
 */
package kz.garroro.mobile.core.async.model

import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.view.widgets.ProgressPopup

inline fun <T> DeferredResult<T>.awaitCompleted(actor: Actor, crossinline callback: (AsyncResult<T>) -> Unit) {
    if (isCompleted) {
        result?.run {
            actor.execute { callback(this) }
        }
    } else {
        val progressPopup = ProgressPopup(actor)

        this.onComplete(actor) { result ->
            progressPopup.dismiss()

            actor.execute { callback(result) }
        }
    }
}
