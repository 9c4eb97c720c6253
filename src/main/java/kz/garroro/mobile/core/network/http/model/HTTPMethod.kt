package kz.garroro.mobile.core.network.http.model

/**
 * Http request methods type
 */
enum class HTTPMethod {
    /**
     * Only these two methods are available to requests.
     */
    GET,
    POST
}
