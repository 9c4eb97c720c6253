/*
 * Holds a pair of characters, wrong and right, compared by value.
 */
package kz.garroro.mobile.utils

internal data class Swap(val wrong: Char, val right: Char)
