/*
 * Creates an HttpNetworkComponent whose HTTP client runs its requests on the given actor.
 */
package kz.garroro.mobile.core.network.http

import kz.garroro.mobile.core.Actor

class HttpNetworkBuilder {

    fun build(networkActor: Actor): HttpNetworkComponent =
        HttpNetworkComponent(networkActor)
}
