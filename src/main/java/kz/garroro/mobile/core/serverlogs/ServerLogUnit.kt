/*
 * Gives the current server-log unit, which stays null until init receives a component.
 */
package kz.garroro.mobile.core.serverlogs

val serverLogUnit: ServerLogInterface? get() = __ServerLogUnitImpl.unit
