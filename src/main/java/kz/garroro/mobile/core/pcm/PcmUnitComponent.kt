/*
 * Holds the unit's three parts and forwards app lifecycle calls to them; resume and pause reach
 * only the network manager, and start does nothing.
 */
package kz.garroro.mobile.core.pcm

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.allOf
import kz.garroro.mobile.core.pcm.config.PcmConfigController
import kz.garroro.mobile.core.pcm.network.PcmNetworkManager

internal class PcmUnitComponent(
    override val pcmConfigController: PcmConfigController,
    override val pcmServer: PcmNetworkManager,
    override val pcmManager: PcmManager,
): PcmUnitInterface {
    fun onAppStart() {
    }

    fun onAppResume() {
        pcmServer.onAppResume()
    }

    fun onAppPause() {
        pcmServer.onAppPause()
    }

    fun onAppClear(): DeferredResult<List<Any?>> {
        // Starts all three clears together and combines their deferred results into one list
        // result.
        return DeferredResult.allOf(pcmConfigController.clear(), pcmServer.onClear(), pcmManager.clear())
    }
}
