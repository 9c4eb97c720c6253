/*
 * Campaign manager for the QR thank-you page. It differs from the scan page manager only in its
 * campaign item, a single promo object read with its own config name. It inherits observation,
 * refresh and dispose from the base class and is created only through the companion invoke.
 */
package kz.garroro.mobile.modules.qr.pcm

import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.pcm.PcmModule
import kz.garroro.mobile.core.pcm.PcmModuleManager
import kz.garroro.mobile.core.pcm.pcmUnit
import kz.garroro.mobile.core.pcm.converter.PcmCampaignsAdapter
import kz.garroro.mobile.core.pcm.converter.model.PcmCampaignItem
import kz.garroro.mobile.core.pcm.converter.model.PcmCampaignType

internal class PcmQrThankYouPageManager
/**
 * The constructor is private, so every instance passes through invoke's null-safe lookup.
 */
private constructor(
    moduleManager: PcmModuleManager,
    workerThreadActor: Actor
) : AbstractPcmQrModuleManager(moduleManager) {

    // Created eagerly from the module's campaigns and the promo item list, with the adapter's work
    // handed to the worker actor.
    override val adapter: PcmCampaignsAdapter =
        PcmCampaignsAdapter(moduleManager.campaigns, getCampaignItems(), workerThreadActor)

    override fun getCampaignItems(): List<PcmCampaignItem> {
        return listOf(
            PcmCampaignItem(
                objectId = QR_TYP_PROMO_OBJECT_ID,
                type = PcmCampaignType.PROMO,
                configName = TYP_CONFIG_NAME
            )
        )
    }

    companion object {
        private const val QR_TYP_PROMO_OBJECT_ID = "150007"
        private const val TYP_CONFIG_NAME = "qrCompleteConfigs"

        /**
         * Uses the same MODULE_NAME as the scan page but lists the promo object ID instead.
         */
        val pcmModule = PcmModule(
            name = MODULE_NAME,
            objectIds = listOf(QR_TYP_PROMO_OBJECT_ID)
        )

        /**
         * Gives null when pcmUnit, its pcmManager or the module manager for MODULE_NAME is absent.
         * In that case the page has no campaign manager at all.
         */
        operator fun invoke(workerThreadActor: Actor): PcmQrThankYouPageManager? {
            return pcmUnit?.pcmManager?.getModuleManager(MODULE_NAME)
                ?.let { PcmQrThankYouPageManager(it, workerThreadActor) }
        }
    }
}
