/*
 * Creates one HttpClientImpl on the given actor at construction and returns that same instance
 * from httpNetworkClient.
 */
package kz.garroro.mobile.core.network.http

import kz.garroro.mobile.core.Actor

class HttpNetworkComponent(
    networkActor: Actor
) : HttpNetworkInterface {

    private val restNetworkImpl = HttpClientImpl(networkActor)

    override val httpNetworkClient: HttpClient
        get() = restNetworkImpl
}
