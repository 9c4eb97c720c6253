/*
 * Maps "1" to true, any other string to false and null to null. Writes "0" or "1".
 */
package kz.garroro.mobile.utils

private const val ZERO = "0"
private const val ONE = "1"

internal fun intStringToBoolean(value: String?): Boolean? = value?.let { it == ONE }
internal fun booleanToIntString(value: Boolean): String = if (value) ONE else ZERO
