/*
 * Passes functionName and scanInfoText to jsDelegate.scanQr, which gets both the return function
 * and the text to show; skipped when no delegate is set.
 */
package kz.garroro.mobile.core.web

class MobappScanQrAction(private val mobappInterface: MobappInterface, private val functionName: String, private val scanInfoText: String) : () -> Unit {
    override fun invoke() {
        mobappInterface.webPageView.jsDelegate?.scanQr(functionName, scanInfoText)
    }
}
