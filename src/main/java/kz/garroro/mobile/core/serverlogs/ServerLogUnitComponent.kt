package kz.garroro.mobile.core.serverlogs

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.allOf
import kz.garroro.mobile.core.serverlogs.logger.ServerLogger

class ServerLogUnitComponent(
    override val serverLogger: ServerLogger
): ServerLogInterface {

    /**
     * Completes once the logger's clear is queued on its worker thread, where it runs before any later log.
     */
    fun onAppClear(): DeferredResult<List<Any>> =
        DeferredResult.allOf(
            serverLogger.clear()
        )

}
