/*
 * Supplies one shared single-thread scheduler, on a named thread, for actors' delayed and
 * repeating work.
 */
@file:JvmName("ActorKt")

package kz.garroro.mobile.core

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

internal val scheduler: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor { runnable -> Thread(runnable, "garroro-scheduler-thread") }
