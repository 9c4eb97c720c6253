/*
 * Adds query parameters to a URL and strips all whitespace from nullable strings.
 */
package kz.garroro.mobile.utils

import android.net.Uri

fun String.buildUrl(params: Map<String, Any?>): String =
    Uri.parse(this).buildUpon().run {
        // A null value becomes the text "null".
        params.forEach { (name, value) -> appendQueryParameter(name, "$value") }
        build().toString()
    }

fun String?.trimAll() = this?.replace("\\s".toRegex(), "")
