package kz.garroro.mobile.core.network.http

/**
 * Resolved on first access of httpServer; __HttpNetworkImpl.init must run before that.
 */
private val HttpServer =
    __HttpNetworkImpl.unit
        .httpNetworkClient

val httpServer: HttpClient
    get() = HttpServer
