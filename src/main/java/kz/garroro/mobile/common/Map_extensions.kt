/*
 * Reads an optional map of URL extras and builds a list of event names and a parameter map, with
 * defaults for missing input.
 */
package kz.garroro.mobile.common

/**
 * The "ae" value is split on commas, so "a,b" gives [a, b]. A null or empty map, or one without
 * "ae", gives [auth-complete].
 */
fun Map<String, String>?.getUrlEvents(): List<String> {
    val extra = this ?: emptyMap()

    val result = mutableListOf<String>()

    if (extra.isNotEmpty()) {

        for ((key, value) in extra) {

            when (key) {
                "ae" -> result.addAll(value?.split(",") ?: listOf("auth-complete"))
            }
        }

        if (result.isEmpty()) {
            result.add("auth-complete")
        }

    } else {
        result.add("auth-complete")
    }

    return result
}

/**
 * "startedfrom" becomes "started_from", and "ap-" keys lose their prefix, so "ap-product"="x"
 * gives product=x. Other keys are dropped.
 */
fun Map<String, String>?.getUrlParameters(startedFrom: String?): Map<String, String?> {
    val extra = this ?: emptyMap()

    val result = mutableMapOf<String, String?>()

    if (extra.isNotEmpty()) {

        for ((key, value) in extra) {

            when {
                key == "startedfrom" -> result["started_from"] = value
                // "ap-" parameters are passed on without the prefix
                key.startsWith("ap-") -> result[key.substring(3, key.length)] = value
            }
        }

        // startedFrom fills product only when no "ap-product" entry supplied one.
        if (result["product"] == null) {
            result["product"] = startedFrom
        }
    } else {
        result["product"] = startedFrom
    }

    return result
}
