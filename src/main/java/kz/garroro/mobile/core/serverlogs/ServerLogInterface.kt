/*
 * Exposes the server logger that the server-log unit provides to callers.
 */
package kz.garroro.mobile.core.serverlogs

import kz.garroro.mobile.core.serverlogs.logger.ServerLogger

interface ServerLogInterface {
    val serverLogger: ServerLogger
}
