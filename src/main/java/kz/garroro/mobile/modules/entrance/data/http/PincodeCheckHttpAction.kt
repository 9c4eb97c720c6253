/*
 * Sends a PIN-code check as a JSON POST to the configured PIN-check URL and turns the reply into a
 * PincodeCheckResponse. The body is built from the domain request plus app meta, the front-camera
 * flag and the device address. The reply's "data" object is parsed by Res.READER, so an unknown
 * responseCode throws JSException inside the mapping step.
 */
package kz.garroro.mobile.modules.entrance.data.http

import java.util.UUID

import kz.garroro.mobile.core.app.meta
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.map
import kz.garroro.mobile.core.configuration.ConfigurationController
import kz.garroro.mobile.core.network.http.HttpClient
import kz.garroro.mobile.core.network.http.model.HTTPMethod
import kz.garroro.mobile.core.network.http.model.HttpRequest
import kz.garroro.mobile.modules.entrance.data.http.model.PincodeCheckHttpRequest
import kz.garroro.mobile.modules.entrance.domain.model.PincodeCheckRequest
import kz.garroro.mobile.modules.entrance.domain.model.PincodeCheckResponse

class PincodeCheckHttpAction(
    private val httpClient: HttpClient,
    private val hasFrontCamera: Boolean,
    private val deviceApAddress: String?,
) {
    fun call(request: PincodeCheckRequest): DeferredResult<PincodeCheckResponse> {
        val httpRequest = PincodeCheckHttpRequest.create(request, meta, hasFrontCamera, deviceApAddress)
        val builder = HttpRequest.Builder(ConfigurationController.pinCodeCheckRestUrl, HTTPMethod.POST)
        // A new random UUID is generated on every call, so each sent request carries its own
        // X-Request-ID.
        builder.header("X-Request-ID", UUID.randomUUID().toString())
        builder.body(httpRequest.toJSObject().toString())
        return httpClient.send(builder.build()).map { response ->
            val res = response.body.getObject("data", Res.READER)
            // Only key and responseCode are copied; key is null when the reply omits it.
            PincodeCheckResponse(res.key, res.responseCode)
        }
    }
}
