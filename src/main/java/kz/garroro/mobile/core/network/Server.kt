package kz.garroro.mobile.core.network

/**
 * Gives global access to the main server connection by reading networkManager from
 * __MainNetworkImpl.unit on every access.
 */
val server: MainServerConnection
    get() = __MainNetworkImpl.unit.networkManager
