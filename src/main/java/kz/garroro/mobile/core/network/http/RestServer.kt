package kz.garroro.mobile.core.network.http

/**
 * Resolved on each access of httpServer; __HttpNetworkImpl.init must run before that.
 */
@get:JvmName("getHttpNetworkClient")
private val HttpServer
    get() = __HttpNetworkImpl.unit
        .httpNetworkClient

val httpServer: HttpClient
    get() = HttpServer
