/*
 * Watches a page load on an actor and reports that the internet is unavailable when the load
 * stalls. start creates a Task and schedules the first Step. Each Step checks the delegate's load
 * status and the network, then uses launch to schedule the next Step. The Task holds the most
 * recently scheduled timer and an atomic state of running, cancelled or completed. The Cancellable
 * returned by start can stop the chain, and every step first exits if its task is already done.
 */
package kz.garroro.mobile.core.web

import java.util.concurrent.atomic.AtomicInteger

import kz.garroro.mobile.common.Cancellable
import kz.garroro.mobile.common.Cancelled
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.network.NetworkAvailabilityManager

object WebPageLoadTimer {

	/**
	 * Запускает таймер загрузки страницы
	 * Шаги срабатывают через [STEP_5], [STEP_10], [STEP_15], [STEP_20], [STEP_30] и [STEP_40] мс от старта,
	 * пока страница все еще грузится, **и** на каждом шаге проверяет доступность сети
	 * на шаге [STEP_30] запускает проверку [NetworkAvailabilityManager] на доступность интернета
	 * на шаге [STEP_40], если прогресс страницы слишком мал, сообщает об отсутствии интернета и завершает таймер
	 * Если страница уже не грузится, таймер завершается
	 */
	fun start(actor: Actor, delegate: Delegate, url: String): Cancellable {
		// The start time is captured once, and each step's delay is measured from it.
		val task = Task(System.currentTimeMillis(), actor, delegate, url)
		launch(Step.After5(task))
		return task
	}

	private fun launch(step: Step) {
		// Delays are offsets from the start, not intervals: After10 launched 5,000 ms in gets
		// 10,000 - 5,000 = 5,000 ms, so scheduling lag does not pile up.
		val delay = step.delayMillis - (System.currentTimeMillis() - step.task.startMillis)
		// Overwriting timer lets cancel and complete always target the latest scheduled step.
		step.task.timer = step.task.actor.executeAfter(delay, step)
	}

	private abstract class Step(val task: Task) : () -> Unit {

		abstract val delayMillis: Long

		override fun invoke() {
			// Stops here if the task was cancelled or completed while this step was pending.
			if (task.isDone) return
			if (task.delegate.loadStatus != PageLoadStatus.LOADING) {
				task.complete()
				return
			}
			// The task is cancelled rather than completed, so isCancelled is already true when the
			// delegate is told.
			if (!NetworkAvailabilityManager.isNetworkEnabled()) {
				task.cancel()
				task.delegate.setInternetUnavailable()
				return
			}
			val needKeepAlive = launchNext()
			if (!needKeepAlive) task.complete()
		}

		/**
		 * @return true to keep alive
		 */
		protected abstract fun launchNext(): Boolean

		class After5(task: Task) : Step(task) {

			override val delayMillis: Long get() = STEP_5

			override fun launchNext(): Boolean {
				launch(After10(task))
				return true
			}
		}

		class After10(task: Task) : Step(task) {

			override val delayMillis: Long get() = STEP_10

			override fun launchNext(): Boolean {
				launch(After15(task))
				return true
			}
		}

		class After15(task: Task) : Step(task) {

			override val delayMillis: Long get() = STEP_15

			override fun launchNext(): Boolean {
				launch(After20(task))
				return true
			}
		}

		class After20(task: Task) : Step(task) {

			override val delayMillis: Long get() = STEP_20

			override fun launchNext(): Boolean {
				launch(After30(task))
				return true
			}
		}

		class After30(task: Task) : Step(task) {

			override val delayMillis: Long get() = STEP_30

			override fun launchNext(): Boolean {
				NetworkAvailabilityManager.scheduleCheck(task.actor)
				launch(After40(task))
				return true
			}
		}

		class After40(task: Task) : Step(task) {

			override val delayMillis: Long get() = STEP_40

			override fun launchNext(): Boolean {
				// Progress of 10 or below at 40 s counts as no connection: a progress of 10 is
				// reported, while 11 ends without a report.
				if (task.delegate.pageProgress <= 10) {
					Log(this).error(Exception("WebPageLoadTimer intercept occurred on 40`s sec. Status:${NetworkAvailabilityManager.status}, pageProgress:${task.delegate.pageProgress}, url:${task.url}"))
					task.delegate.setInternetUnavailable()
				}
				// This is the last step, so returning false makes invoke complete the task in
				// either branch.
				return false
			}
		}
	}

	private class Task(
			val startMillis: Long,
			val actor: Actor,
			val delegate: Delegate,
			val url: String
	) : Cancellable {

		private val state = AtomicInteger(RUNNING)

		/**
		 * Starts as Cancelled so that cancel and complete have a timer to cancel before launch
		 * assigns a real one.
		 */
		var timer: Cancellable = Cancelled

		override val isCancelled: Boolean
			get() = state.get() == CANCELLED

		override val isDone: Boolean
			get() = state.get() != RUNNING

		override fun cancel(): Boolean {
			timer.cancel()
			// Returns true if this call cancelled the task or it was already cancelled, and false
			// if it had already completed.
			return state.compareAndSet(RUNNING, CANCELLED)
					|| state.get() == CANCELLED
		}

		fun complete(): Boolean {
			timer.cancel()
			// Returns true if this call completed the task or it was already completed, and false
			// if it had been cancelled.
			return state.compareAndSet(RUNNING, COMPLETED)
					|| state.get() == COMPLETED
		}

		companion object {

			private const val RUNNING = 1
			private const val CANCELLED = 2
			private const val COMPLETED = 3
		}
	}

	/**
	 * Supplies the page state that each step reads and receives the report that the internet is
	 * unavailable.
	 */
	interface Delegate {

		val loadStatus: PageLoadStatus

		val pageProgress: Int

		fun setInternetUnavailable()
	}

	private const val STEP_5 = 5_000L
	private const val STEP_10 = 10_000L
	private const val STEP_15 = 15_000L
	private const val STEP_20 = 20_000L
	private const val STEP_30 = 30_000L
	private const val STEP_40 = 40_000L
}
