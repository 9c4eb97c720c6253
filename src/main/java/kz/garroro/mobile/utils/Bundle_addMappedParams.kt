package kz.garroro.mobile.utils

import android.os.Bundle

/**
 * Puts every entry of params into the bundle as a String and returns the bundle.
 */
fun Bundle.addMappedParams(params: Map<String, String?>): Bundle {
    for ((key, value) in params) putString(key, value)
    return this
}
