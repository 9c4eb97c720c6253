/*
 * Holds the HttpNetworkComponent given to init and exposes it as HttpNetworkInterface, and reading
 * unit before init throws.
 */
package kz.garroro.mobile.core.network.http

object __HttpNetworkImpl {

    private lateinit var component: HttpNetworkComponent

    fun init(httpNetworkComponent: HttpNetworkComponent) {
        __HttpNetworkImpl.component = httpNetworkComponent
    }

    val isInitialized get() = ::component.isInitialized

    val unit
        get() = component as HttpNetworkInterface
}
