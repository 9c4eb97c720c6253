/*
 * Gives the QR module an empty init and an app lifecycle listener. Its start, resume and pause
 * callbacks do nothing, and its clear and configuration-change hooks return results that are
 * already resolved with Unit.
 */
package kz.garroro.mobile.modules.qr

import kz.garroro.mobile.core.app.AppListener
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.resolved

internal object __QrUnitImpl {
    fun init() {}

    val listener = object : AppListener {
        override fun onAppStart() {}
        override fun onAppResume() {}
        override fun onAppPause() {}

        override fun onClear(): DeferredResult<Unit> = DeferredResult.resolved(Unit)

        override fun onConfigurationsChange(): DeferredResult<Unit> = DeferredResult.resolved(Unit)
    }

}
