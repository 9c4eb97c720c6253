/*
 * Adapts any Java Future to Cancellable by wrapping it in CancellableFuture.
 */
@file:JvmName("CancellableKt")

package kz.garroro.mobile.common

import java.util.concurrent.Future

fun Future<*>.toCancellable(): Cancellable = CancellableFuture(this)
