/*
 * Builds a new Bundle, runs the given block on it and returns it.
 */
package kz.garroro.mobile.utils

import android.os.Bundle

fun Bundle(b: Bundle.() -> Unit) = Bundle().apply { b(this) }
