/*
 * Sends a pincode check message over the shared server connection and maps the parsed reply into
 * the domain PincodeCheckResponse, copying its key and response code.
 */
package kz.garroro.mobile.modules.entrance.data.ws

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.map
import kz.garroro.mobile.core.network.MainServerConnection
import kz.garroro.mobile.modules.entrance.domain.model.PincodeCheckRequest
import kz.garroro.mobile.modules.entrance.domain.model.PincodeCheckResponse

class PincodeCheckWsAction(private val server: MainServerConnection) {
    fun call(request: PincodeCheckRequest): DeferredResult<PincodeCheckResponse> {
        // Req and Res resolve to the package-level classes here, because the Req nested in
        // SignInWsAction is private to it.
        return server.sendMessage(Req(request.pincode), Res.READER)
            .map { res -> PincodeCheckResponse(res.key, res.responseCode) }
    }
}
