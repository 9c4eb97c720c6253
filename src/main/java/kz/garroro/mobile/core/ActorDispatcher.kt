package kz.garroro.mobile.core

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Runs coroutine steps through the actor, so they follow its lifecycle: queued while it is paused,
 * dropped once it is destroyed.
 */
class ActorDispatcher(private val actor: Actor) : CoroutineDispatcher() {

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        actor.schedule { block.run() }
    }
}
