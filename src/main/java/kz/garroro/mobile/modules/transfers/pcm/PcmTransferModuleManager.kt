/*
 * Connects the transfers screen to the PCM module named pcmTransfers and exposes its campaign view
 * data. It maps the promo and products object ids to their campaign types, both using one config
 * name. Instances come only from invoke, which returns null when the PCM unit, its manager or the
 * module manager is missing. The adapter is built from the module's campaigns when the instance is
 * created. onViewDataChanged subscribes to the adapter, refresh goes to the module manager, and
 * dispose releases the subscription, the adapter and the module manager.
 */
package kz.garroro.mobile.modules.transfers.pcm

import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.async.model.Disposable
import kz.garroro.mobile.core.pcm.PcmModule
import kz.garroro.mobile.core.pcm.PcmModuleManager
import kz.garroro.mobile.core.pcm.pcmUnit
import kz.garroro.mobile.core.pcm.converter.PcmCampaignsAdapter
import kz.garroro.mobile.core.pcm.converter.model.PcmCampaignItem
import kz.garroro.mobile.core.pcm.converter.model.PcmCampaignType
import kz.garroro.mobile.core.pcm.view.model.PcmModuleViewData

class PcmTransferModuleManager private constructor(
        private val moduleManager: PcmModuleManager, workerThreadActor: Actor) {

    companion object {
        private const val MODULE_NAME = "pcmTransfers"

        private const val TYP_PROMO_OBJECT_ID = "142002"
        private const val TYP_PRODUCTS_OBJECT_ID = "142006"

        private const val CONFIG_NAME = "transferConfigs"

        /**
         * The ids listed here are the same ids that getCampaignItems maps to campaign types, so
         * adding a block means updating both.
         */
        val pcmModule = PcmModule(
            name = MODULE_NAME,
            objectIds = listOf(
                TYP_PROMO_OBJECT_ID, // Промо-блок.
                TYP_PRODUCTS_OBJECT_ID, // Блок продуктов.
            )
        )

        /**
         * A null at any step of the lookup yields null instead of an exception, so callers must
         * handle an absent manager.
         */
        operator fun invoke(workerThreadActor: Actor): PcmTransferModuleManager? {
            val moduleManager = pcmUnit?.pcmManager?.getModuleManager(MODULE_NAME) ?: return null
            return PcmTransferModuleManager(moduleManager, workerThreadActor)
        }
    }

    /**
     * Список доступных кампаний для модуля и настройки параметров.
     */
    private val adapter = PcmCampaignsAdapter(
        campaigns = moduleManager.campaigns,
        campaignItems = getCampaignItems(),
        workerThreadActor = workerThreadActor,
    )

    /**
     * Holds the current view-data subscription so that a later onViewDataChanged call or dispose
     * can cancel it.
     */
    private var disposable: Disposable? = null

    private fun getCampaignItems(): List<PcmCampaignItem> = listOf(
        // Промо-блок
        PcmCampaignItem(
            objectId = TYP_PROMO_OBJECT_ID,
            type = PcmCampaignType.PROMO,
            configName = CONFIG_NAME,
        ),
        // Блок продуктов
        PcmCampaignItem(
            objectId = TYP_PRODUCTS_OBJECT_ID,
            type = PcmCampaignType.PRODUCTS,
            configName = CONFIG_NAME,
        ),
    )

    /**
     * The subscription is disposed before the adapter that feeds it, and the module manager is
     * disposed last.
     */
    fun dispose() {
        disposable?.dispose()
        adapter.dispose()
        moduleManager.dispose()
    }

    fun onViewDataChanged(actor: Actor, callback: (PcmModuleViewData) -> Unit) {
        // Any earlier observer is cancelled first, so only the most recent callback receives
        // updates.
        disposable?.dispose()
        disposable = adapter.viewData.observe(actor) { it?.let(callback) }
        // Data that is already present is also passed to the callback through the actor, so the
        // caller gets the current state without waiting for a change. Null data is skipped here
        // and in the observer.
        adapter.viewData.data?.let { data -> actor.execute { callback(data) } }
    }

    fun refresh() {
        moduleManager.refresh()
    }
}
