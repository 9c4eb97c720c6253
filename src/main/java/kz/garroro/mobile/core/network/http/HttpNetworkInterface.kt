package kz.garroro.mobile.core.network.http

/**
 * [HttpNetworkInterface] - rest network module.
 *
 * Provides rest network services.
 */
interface HttpNetworkInterface {

    /**
     * Client used for all HTTP requests.
     */
    val httpNetworkClient: HttpClient
}
