/*
 * Wraps the payments PCM module manager and feeds its campaigns, plus the given campaign items,
 * into an adapter that builds module view data on the worker actor. Callers get an instance
 * through the companion invoke, register one view-data callback at a time, may trigger refreshes,
 * and must call dispose to release everything.
 */
package kz.garroro.mobile.modules.payments.pcm

import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.async.model.Disposable
import kz.garroro.mobile.core.pcm.PcmModule
import kz.garroro.mobile.core.pcm.PcmModuleManager
import kz.garroro.mobile.core.pcm.pcmUnit
import kz.garroro.mobile.core.pcm.converter.PcmCampaignsAdapter
import kz.garroro.mobile.core.pcm.converter.model.PcmCampaignItem
import kz.garroro.mobile.core.pcm.view.model.PcmModuleViewData

class PcmPaymentModuleManager private constructor(
    private val moduleManager: PcmModuleManager,
    workerThreadActor: Actor,
    campaignItems: List<PcmCampaignItem>
) {
    private val adapter = PcmCampaignsAdapter(moduleManager.campaigns, campaignItems, workerThreadActor)
    private var disposable: Disposable? = null

    fun dispose() {
        // Teardown runs from the outside in: the view subscription first, then the adapter, then
        // the module manager whose campaigns the adapter reads.
        disposable?.dispose()
        adapter.dispose()
        moduleManager.dispose()
    }

    fun onViewDataChanged(actor: Actor, callback: (PcmModuleViewData) -> Unit) {
        // Only one observer is kept, so a second call replaces the first callback instead of
        // adding to it.
        disposable?.dispose()
        // Null view data is skipped, so the callback only ever receives a value.
        disposable = adapter.viewData.observe(actor) { it?.let(callback) }
        // Pushes any data already available to the new callback on the same actor, so the view is
        // filled without waiting for the next change.
        adapter.viewData.data?.let { data -> actor.execute { callback(data) } }
    }

    fun refresh() {
        moduleManager.refresh()
    }

    companion object {
        private const val MODULE_NAME = "pcmPayments"
        const val CONFIG_NAME = "paymentConfigs"
        const val TYP_PROMO_OBJECT_ID = "141001"
        const val TYP_PRODUCTS_OBJECT_ID = "141005"
        const val MAIN_PAGE_RECOMMENDATIONS_OBJECT_ID = "150001"

        // Returns null when the PCM unit, its manager or the payments module is unavailable.
        internal operator fun invoke(
            workerThreadActor: Actor,
            campaignItems: List<PcmCampaignItem>
        ): PcmPaymentModuleManager? {
            val pcmModuleManager = pcmUnit?.pcmManager?.getModuleManager(MODULE_NAME)
                ?: return null
            return PcmPaymentModuleManager(pcmModuleManager, workerThreadActor, campaignItems)
        }

        /**
         * Declares the payments module by its name with the three object ids it serves.
         */
        val pcmModule = PcmModule(
            MODULE_NAME,
            listOf(
                TYP_PROMO_OBJECT_ID,
                TYP_PRODUCTS_OBJECT_ID,
                MAIN_PAGE_RECOMMENDATIONS_OBJECT_ID
            )
        )
    }
}
