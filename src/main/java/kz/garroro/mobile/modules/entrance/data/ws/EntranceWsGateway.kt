/*
 * Implements the entrance gateway by handing each sign-in variant to its own action class over one
 * shared server connection. A fresh action is built per call, so no state carries over between
 * calls.
 */
package kz.garroro.mobile.modules.entrance.data.ws

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.MainServerConnection
import kz.garroro.mobile.modules.entrance.domain.EntranceGateway
import kz.garroro.mobile.modules.entrance.domain.model.PincodeCheckRequest
import kz.garroro.mobile.modules.entrance.domain.model.PincodeCheckResponse
import kz.garroro.mobile.modules.entrance.domain.model.SignInRequest
import kz.garroro.mobile.modules.entrance.domain.model.SignInResult

class EntranceWsGateway(private val server: MainServerConnection) : EntranceGateway {
    override fun singInWithPassword(request: SignInRequest): DeferredResult<SignInResult> =
        SignInWsAction(server).call(request)

    /**
     * Returns the deferred pincode check reply, mapped to the domain response.
     */
    override fun singInWithPincodeCheck(request: PincodeCheckRequest): DeferredResult<PincodeCheckResponse> =
        PincodeCheckWsAction(server).call(request)
}
