/*
 * Implements EntranceGateway over HTTP by handing each call to a newly created action object. The
 * password sign-in and the PIN check both receive the same client, front-camera flag and IP
 * address captured at construction, so these values stay fixed for the gateway's lifetime. Each
 * action builds, sends and parses its own request.
 */
package kz.garroro.mobile.modules.entrance.data.http

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.http.HttpClient
import kz.garroro.mobile.modules.entrance.domain.EntranceGateway
import kz.garroro.mobile.modules.entrance.domain.model.PincodeCheckRequest
import kz.garroro.mobile.modules.entrance.domain.model.PincodeCheckResponse
import kz.garroro.mobile.modules.entrance.domain.model.SignInRequest
import kz.garroro.mobile.modules.entrance.domain.model.SignInResult

class EntranceHttpGateway(
    private val httpClient: HttpClient,
    private val hasFrontCamera: Boolean,
    private val ipAddress: String?,
) : EntranceGateway {
    override fun singInWithPassword(request: SignInRequest): DeferredResult<SignInResult> =
        SignInHttpAction(httpClient, hasFrontCamera, ipAddress).call(request)

    override fun singInWithPincodeCheck(request: PincodeCheckRequest): DeferredResult<PincodeCheckResponse> =
        PincodeCheckHttpAction(httpClient, hasFrontCamera, ipAddress).call(request)
}
