/*
 * Batches server events and sends them over the connection from a dedicated worker actor. Each
 * logged event is deduplicated and queued, and it restarts a 3000 ms timer, so a burst goes out as
 * one request. Only one request runs at a time. A failed batch is put back in the queue, and
 * sending resumes on the next log, successful send or Connected status. Clearing drops queued
 * events and cancels the pending timer and request.
 */
package kz.garroro.mobile.core.serverlogs.logger

import kz.garroro.mobile.common.Cancellable
import kz.garroro.mobile.common.Cancelled
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.ActorImpl
import kz.garroro.mobile.core.app.App
import kz.garroro.mobile.core.async.handlers.Handlers
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.cancelled
import kz.garroro.mobile.core.async.model.resolved
import kz.garroro.mobile.core.network.NetworkStatus
import kz.garroro.mobile.core.network.ServerConnection
import kz.garroro.mobile.core.serverlogs.action.ServerAction
import kz.garroro.mobile.core.serverlogs.model.ServerEvent

class ServerLogger(pcmServer: ServerConnection) {

    private val analyticsWorkerThreadActor: Actor =
        ActorImpl.create(
            context = App.context,
            handler = Handlers.forName("garroro-server-log-handler")
        ).also {
            // Resumed right away, since Logger posts work to it from its constructor onward.
            it.resume()
        }

    private val logger = Logger(
        serverConnection = pcmServer,
        workerThreadActor = analyticsWorkerThreadActor
    )

    /**
     * The returned result is already resolved and does not wait for the queued clear to run.
     */
    fun clear(): DeferredResult<Unit> {
        analyticsWorkerThreadActor.execute { logger.clear() }
        return DeferredResult.resolved(Unit)
    }

    fun log(event: ServerEvent) {
        logger.log(event)
    }

    fun log(events: List<ServerEvent>) {
        events.forEach { event ->
            logger.log(event)
        }
    }

    // Queues events and sends them in batches after a delay, one request at a time
    class Logger(
        private val serverConnection: ServerConnection,
        private val workerThreadActor: Actor
    ) {
        /**
         * The in-flight request; while it is not completed, sendEvents and setTimer do nothing.
         */
        private var deferred: DeferredResult<Unit> = DeferredResult.cancelled()
        /**
         * Cancelled means no send is scheduled; setTimer only schedules when the current timer
         * reports cancelled.
         */
        private var timer: Cancellable = Cancelled
        // Every event is logged at most once
        private val sentEvents = HashSet<ServerEvent>()
        /**
         * Insertion-ordered, so a batch keeps log order, and a requeued event that is already
         * waiting is not added twice.
         */
        internal val queuedEvents = LinkedHashSet<ServerEvent>()

        init {
            subscribePcmNetworkState()
        }

        /**
         * sentEvents is kept, so events logged before a clear are still skipped afterwards.
         */
        fun clear() {
            deferred.cancel()
            timer.cancel()
            timer = Cancelled
            queuedEvents.clear()
        }

        fun log(event: ServerEvent) {
            // The duplicate check runs on the caller's thread and uses ServerEvent equality; the
            // queueing runs on the worker.
            if (sentEvents.add(event).not()) return
            workerThreadActor.execute {
                // Restarts the delay on every event: events logged at 0 ms and 2000 ms are both
                // sent at about 5000 ms.
                timer.cancel()
                timer = Cancelled
                queuedEvents.add(event)
                setTimer()
            }
        }

        private fun sendEvents() {
            // A request is still running, so the queued events wait for a later batch.
            if (deferred.isCompleted.not()) return

            // Snapshot and empty the queue first, so events logged during the request form the
            // next batch.
            val events = queuedEvents.toList().also {
                queuedEvents.clear()
            }

            val result = ServerAction.call(events).also {
                // Runs on the worker. Success asks setTimer to schedule the next batch. Failure
                // appends the batch back after any newer events and schedules nothing.
                it.onComplete(workerThreadActor) { res ->
                    when (res) {
                        is AsyncResult.Success -> setTimer()
                        is AsyncResult.Failure -> {
                            Log(it).error(Exception(res.error.description))

                            queuedEvents.addAll(events.toMutableSet())
                        }
                    }
                }
            }
            deferred = result
        }

        private fun subscribePcmNetworkState() {
            // Observed on the worker; on Connected, queued events such as a failed batch get a
            // send scheduled.
            serverConnection.status.observe(workerThreadActor) {
                when (it) {
                    is NetworkStatus.Connected -> setTimer()
                    else -> Unit
                }
            }
        }

        internal fun setTimer() {
            // Schedules only when no request is in flight, no timer is pending and something is
            // queued.
            if (deferred.isCompleted.not()) return
            if (timer.isCancelled.not()) return
            queuedEvents.isEmpty() && return

            timer = workerThreadActor.executeAfter(TIMEOUT_MILLIS) { sendEvents() }
        }

        companion object {
            private const val TIMEOUT_MILLIS: Long = 3000
        }
    }
}
