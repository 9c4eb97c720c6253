/*
 * Wraps the core module manager registered as pcmBurger, passes its campaigns to a
 * PcmNavModuleConverter and exposes the converter's pcmViewInfo as data. Callers get instances
 * only through invoke, then call refresh to reload and dispose when done.
 */
package kz.garroro.mobile.common.navigation.pcm

import kz.garroro.mobile.common.navigation.pcm.view.model.PcmNavViewInfo
import kz.garroro.mobile.core.async.model.ScalarObservable
import kz.garroro.mobile.core.pcm.PcmModule
import kz.garroro.mobile.core.pcm.PcmModuleManager
import kz.garroro.mobile.core.pcm.pcmUnit

class PcmNavModuleManager private constructor(
    private val moduleManager: PcmModuleManager
) {

    private val navModuleConverter = PcmNavModuleConverter(moduleManager.campaigns)
    val data: ScalarObservable<PcmNavViewInfo> = navModuleConverter.pcmViewInfo

    /**
     * The converter is released before the module manager whose campaigns it was built from.
     */
    fun dispose() {
        navModuleConverter.dispose()
        moduleManager.dispose()
    }

    fun refresh() {
        moduleManager.refresh()
    }

    companion object {
        private const val NAME = "pcmBurger"

        val pcmModule = PcmModule(NAME, PcmNavObjectDict.values().map { it.id })

        /**
         * Returns null when pcmUnit, its pcmManager or the module manager for NAME is missing, so
         * callers must handle absence.
         */
        operator fun invoke(): PcmNavModuleManager? {
            return pcmUnit
                ?.pcmManager
                ?.getModuleManager(NAME)
                ?.let(::PcmNavModuleManager)
        }
    }

}
