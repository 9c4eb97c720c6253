/*
 * Builds the server-log component by wrapping the given connection in a new ServerLogger, which
 * starts its own worker actor when constructed.
 */
package kz.garroro.mobile.core.serverlogs

import kz.garroro.mobile.core.network.ServerConnection
import kz.garroro.mobile.core.serverlogs.logger.ServerLogger

internal class ServerLogUnitBuilder {

    fun build(
        serviceConnection: ServerConnection
    ): ServerLogUnitComponent = ServerLogUnitComponent(
        serverLogger = ServerLogger(
            serviceConnection
        )
    )
}
