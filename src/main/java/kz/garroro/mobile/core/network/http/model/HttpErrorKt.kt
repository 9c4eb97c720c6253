package kz.garroro.mobile.core.network.http.model

import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.utils.json.JSObject

/**
 * Error codes of the application itself start with `#`, e.g. `#CANCELED`.
 */

/** Error code of a cancelled request */
private const val ERROR_CANCELLED = "#CANCELED"
/** Error code of a timed out request */
private const val ERROR_TIMEOUT = "#TIMEOUT"

/**
 * Converts to AsyncError, copying parameters and adding actions as JSON under "details"; a
 * "details" entry in parameters is overwritten when actions exist.
 */
fun HttpError.toAsyncError(): AsyncError {
    val parameters = mutableMapOf<String, String>()

    this.parameters?.let { parameters.putAll(it) }

    if (actions.isNotEmpty()) {
        parameters["details"] = JSObject().apply {
            putObjectArray("actions", actions)
        }.toString()
    }

    // Types without an AsyncErrorType of the same value map to SYSTEM.
    return AsyncError(
        type = AsyncErrorType.fromStringValue(type.value) ?: AsyncErrorType.SYSTEM,
        code = code,
        title = title,
        description = description,
        parameters = parameters
    )
}
