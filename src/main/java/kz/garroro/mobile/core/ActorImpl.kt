/*
 * Runs blocks on a Handler's thread only while the owner's lifecycle state allows it. While paused
 * or stopped, blocks wait in a queue, and after destruction they are dropped. The owner drives the
 * state through create, start, resume, pause, stop and destroy, and resume drains the queue one
 * block per posted message. Delayed and repeating work fires on the shared scheduler thread, which
 * only passes the block to schedule, so the block itself still runs on the handler.
 */
package kz.garroro.mobile.core

import android.content.Context
import android.os.Handler
import android.os.Looper

import java.lang.ref.WeakReference
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.TimeUnit

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import kz.garroro.mobile.common.Cancellable
import kz.garroro.mobile.common.Cancelled
import kz.garroro.mobile.common.isIn
import kz.garroro.mobile.common.toCancellable
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.DeferrableResult
import kz.garroro.mobile.core.async.model.DeferredResult

class ActorImpl private constructor(
    context: Context,
    private val handler: Handler,
    private val fragment: BaseFragment?,
    private val dialog: BaseDialog?
) : AbstractCoroutineContextElement(Actor),
    Actor,
    CoroutineScope {

    companion object {
        /**
         * Without an explicit handler, blocks run on the main looper; the fragment and dialog
         * variants call requireContext, which throws if they are not attached.
         */
        fun create(context: Context, handler: Handler? = null) = ActorImpl(context, handler ?: Handler(Looper.getMainLooper()), null, null)

        fun create(fragment: BaseFragment) = ActorImpl(fragment.requireContext(), Handler(Looper.getMainLooper()), fragment, null)

        fun create(dialog: BaseDialog) = ActorImpl(dialog.requireContext(), Handler(Looper.getMainLooper()), null, dialog)
    }

    /**
     * Held weakly, so context returns null once the Context has been garbage collected.
     */
    private val ctxRef = WeakReference(context)

    /**
     * Volatile because execute, schedule and the scheduler thread read the state from threads
     * other than the one changing it.
     */
    @Volatile
    private var state: State = State.INITIALIZED

    private val queue: Queue<() -> Unit> = ConcurrentLinkedQueue()

    /**
     * Each posted message runs a single job and then posts the next, and it rechecks isCreated
     * first. A pause between jobs therefore leaves the rest queued until the next resume.
     */
    private fun executeQueued() {
        if (isCreated && queue.isNotEmpty()) {
            handler.post {
                if (!isCreated) return@post
                val job = queue.poll()
                if (job != null) {
                    job.invoke()
                    executeQueued()
                }
            }
        }
    }

    override fun asActivity(): BaseActivity? {
        return context as? BaseActivity
    }

    override fun asDialog(): BaseDialog? = dialog

    override fun asFragment(): BaseFragment? = fragment

    override fun asSingleActivity(): SingleActivity? {
        return context as? SingleActivity
    }

    override fun async(block: suspend CoroutineScope.() -> Unit) {
        launch(block = block)
    }

    override fun <T> asyncDeferredResult(block: suspend CoroutineScope.() -> T): DeferredResult<T> {
        val deferrable = DeferrableResult<T>()
        val deferred = async(block = block)
        // An AsyncException passes on its own error; any other failure, including cancellation, is
        // reported as a SYSTEM error.
        deferred.invokeOnCompletion { exception ->
            if (exception != null) {
                val asyncError = ((exception as? AsyncException)?.error) ?: AsyncError(AsyncErrorType.SYSTEM)
                deferrable.reject(asyncError)
                return@invokeOnCompletion
            }
            try {
                // getCompleted is only reached on normal completion; anything it throws is still
                // turned into a SYSTEM rejection, so the deferred result is always settled.
                deferrable.resolve(deferred.getCompleted())
            } catch (e: Exception) {
                deferrable.reject(AsyncError(AsyncErrorType.SYSTEM))
            }
        }
        return deferrable.deferred
    }

    /**
     * Does not drain the queue; only resume does.
     */
    fun create() {
        state = State.CREATED
    }

    /**
     * The queue is cleared so pending blocks never run; after this, execute and schedule return
     * false.
     */
    fun destroy() {
        queue.clear()
        state = State.DESTROYED
    }

    override fun execute(block: () -> Unit): Boolean {
        return when (state) {
            State.RESUMED, State.CREATED, State.STARTED -> {
                // On the handler's own thread the block runs inline, right away.
                if (handler.looper.thread == Thread.currentThread()) {
                    block.invoke()
                } else {
                    // The posted message rechecks the state because it may change before the
                    // message runs; if paused or stopped by then, the block is queued instead. A
                    // non-empty queue means earlier blocks are waiting, so the new one goes behind
                    // them until resume drains them.
                    if (queue.isEmpty()) {
                        handler.post {
                            when (state) {
                                State.RESUMED, State.CREATED, State.STARTED -> {
                                    block.invoke()
                                }
                                State.PAUSED, State.STOPPED -> queue.add(block)
                                else -> {}
                            }
                        }
                    } else {
                        queue.add(block)
                    }
                }
                true
            }
            State.PAUSED, State.STOPPED -> {
                queue.add(block)
                true
            }
            else -> false
        }
    }

    /**
     * After the delay, schedule decides by the state at that moment, for example queueing the
     * block if the owner is paused at fire time.
     */
    override fun executeAfter(delayMillis: Long, block: () -> Unit): Cancellable {
        val future = scheduler.schedule({
            schedule(block)
        }, delayMillis, TimeUnit.MILLISECONDS)
        return future.toCancellable()
    }

    /**
     * Nothing is scheduled unless created. Ticks start at once, and each tick goes through
     * schedule, so while paused every tick adds another copy to the queue.
     */
    override fun executeEvery(intervalMillis: Long, block: () -> Unit): Cancellable {
        return if (isCreated) {
            val future = scheduler.scheduleWithFixedDelay({
                schedule(block)
            }, 0L, intervalMillis, TimeUnit.MILLISECONDS)
            future.toCancellable()
        } else {
            Cancelled
        }
    }

    override fun executeEvery(intervalMillis: Long, delayMillis: Long, block: () -> Unit): Cancellable {
        return if (isCreated) {
            val future = scheduler.scheduleWithFixedDelay({
                schedule(block)
            }, delayMillis, intervalMillis, TimeUnit.MILLISECONDS)
            future.toCancellable()
        } else {
            Cancelled
        }
    }

    /**
     * A new context is built on each access from ActorDispatcher and this actor, and launch and
     * async here use it.
     */
    override val coroutineContext: CoroutineContext
        get() = ActorDispatcher(this) + this

    override val context: Context?
        get() = ctxRef.get()

    /**
     * Unlike execute, this always posts, even from the handler thread, so the block never runs
     * inline.
     */
    override fun schedule(block: () -> Unit): Boolean {
        return when (state) {
            State.RESUMED, State.CREATED, State.STARTED -> {
                if (queue.isEmpty()) {
                    handler.post {
                        when (state) {
                            State.RESUMED, State.CREATED, State.STARTED -> {
                                block.invoke()
                            }
                            State.PAUSED, State.STOPPED -> queue.add(block)
                            else -> {}
                        }
                    }
                } else {
                    queue.add(block)
                }
                true
            }
            State.PAUSED, State.STOPPED -> {
                queue.add(block)
                true
            }
            else -> false
        }
    }

    /**
     * PAUSED and STOPPED count as not created, so executeEvery returns Cancelled in those states.
     */
    override val isCreated
        get() = state.isIn(State.CREATED, State.STARTED, State.RESUMED)

    override val isResumed
        get() = state == State.RESUMED

    fun pause() {
        state = State.PAUSED
    }

    /**
     * The state is set before draining because each posted job rechecks isCreated.
     */
    fun resume() {
        state = State.RESUMED
        executeQueued()
    }

    fun start() {
        state = State.STARTED
    }

    fun stop() {
        state = State.STOPPED
    }

}
