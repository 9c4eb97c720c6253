package kz.garroro.mobile.core.network.http.model

import kz.garroro.mobile.utils.json.JSObject

/**
 * HttpResponse holds the status code, parsed JSON body, optional raw bytes, max age and success
 * flag.
 */
class HttpResponse(
    val code: Int,
    val body: JSObject,
    val bodyMedia: ByteArray? = null,
    val maxAge: Int? = null,
    val isSuccessful: Boolean? = true
)
