/*
 * Contract for sending one HttpRequest and receiving its HttpResponse, or a rejection, later
 * through a DeferredResult.
 */
package kz.garroro.mobile.core.network.http

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.http.model.HttpRequest
import kz.garroro.mobile.core.network.http.model.HttpResponse

interface HttpClient {

    fun send(request: HttpRequest)
            : DeferredResult<HttpResponse>
}
