/*
 * Top-level accessor giving __AppUnitImpl.unit typed as AppUnitInterface.
 */
@file:JvmName("AppUnitKt")

package kz.garroro.mobile.core.app

val appUnit: AppUnitInterface
    get() = __AppUnitImpl.unit
