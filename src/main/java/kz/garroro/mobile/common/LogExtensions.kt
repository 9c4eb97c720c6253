/*
 * Creates a Log tagged with the simple name of the receiver's runtime class.
 */
@file:JvmName("LogKt")

package kz.garroro.mobile.common

fun Any.Log() = Log(this::class)
