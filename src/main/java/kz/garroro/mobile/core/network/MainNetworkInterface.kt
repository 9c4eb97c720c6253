/*
 * Gives read-only access to the main server connection.
 */
package kz.garroro.mobile.core.network

interface MainNetworkInterface {

    val networkManager: MainServerConnection

}
