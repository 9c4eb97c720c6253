/*
 * Campaign manager for the QR scan page. It watches a single offers campaign from the module
 * registered under MODULE_NAME and gets its subscribe, refresh and dispose behaviour from the base
 * class. Instances come only from the companion invoke, which may return null.
 */
package kz.garroro.mobile.modules.qr.pcm

import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.pcm.PcmModule
import kz.garroro.mobile.core.pcm.PcmModuleManager
import kz.garroro.mobile.core.pcm.pcmUnit
import kz.garroro.mobile.core.pcm.converter.PcmCampaignsAdapter
import kz.garroro.mobile.core.pcm.converter.model.PcmCampaignItem
import kz.garroro.mobile.core.pcm.converter.model.PcmCampaignType

/**
 * The constructor is private, so creation has to go through invoke and its null checks.
 */
internal class PcmQrScanPageManager private constructor(
    moduleManager: PcmModuleManager,
    workerThreadActor: Actor
) : AbstractPcmQrModuleManager(moduleManager) {

    /**
     * Built at construction from the module's campaigns and this page's item list. The adapter's
     * work runs on the given worker actor.
     */
    override val adapter: PcmCampaignsAdapter =
        PcmCampaignsAdapter(moduleManager.campaigns, getCampaignItems(), workerThreadActor)

    override fun getCampaignItems(): List<PcmCampaignItem> {
        return listOf(
            PcmCampaignItem(
                objectId = QR_OFFERS_OBJECT_ID,
                type = PcmCampaignType.OFFERS,
                configName = CONFIG_NAME
            )
        )
    }

    companion object {
        private const val CONFIG_NAME = "qrConfigs"
        private const val QR_OFFERS_OBJECT_ID = "120001"

        /**
         * Declares the module under the shared MODULE_NAME with this page's offers object ID. The
         * thank-you page manager declares the same name with its own ID.
         */
        val pcmModule = PcmModule(
            name = MODULE_NAME,
            objectIds = listOf(QR_OFFERS_OBJECT_ID)
        )

        /**
         * Returns null if pcmUnit, its pcmManager or the module manager for MODULE_NAME is
         * missing, so callers must handle the absent case.
         */
        operator fun invoke(workerThreadActor: Actor): PcmQrScanPageManager? {
            return pcmUnit?.pcmManager?.getModuleManager(MODULE_NAME)
                ?.let { PcmQrScanPageManager(it, workerThreadActor) }
        }
    }
}
