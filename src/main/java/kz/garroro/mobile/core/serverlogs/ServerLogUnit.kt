package kz.garroro.mobile.core.serverlogs

/**
 * Null until __ServerLogUnitImpl.init has run.
 */
fun getServerLogUnit(): ServerLogInterface? = __ServerLogUnitImpl.unit
