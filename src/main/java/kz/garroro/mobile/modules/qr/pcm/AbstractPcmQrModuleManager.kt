/*
 * Base for QR page campaign managers. A subclass supplies the adapter and its campaign items.
 * Callers subscribe to view data with onViewDataChanged and may refresh. They must call dispose to
 * release the subscription, the adapter and the module manager together.
 */
package kz.garroro.mobile.modules.qr.pcm

import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.async.model.Disposable
import kz.garroro.mobile.core.pcm.PcmModuleManager
import kz.garroro.mobile.core.pcm.converter.PcmCampaignsAdapter
import kz.garroro.mobile.core.pcm.converter.model.PcmCampaignItem
import kz.garroro.mobile.core.pcm.view.model.PcmModuleViewData

internal abstract class AbstractPcmQrModuleManager(
    private val moduleManager: PcmModuleManager
) {
    abstract val adapter: PcmCampaignsAdapter
    private var disposable: Disposable? = null

    abstract fun getCampaignItems(): List<PcmCampaignItem>

    fun dispose() {
        disposable?.dispose()
        adapter.dispose()
        moduleManager.dispose()
    }

    fun onViewDataChanged(
        actor: Actor,
        callback: (PcmModuleViewData) -> Unit
    ) {
        // Drops any earlier subscription first, so repeated calls leave only one observer.
        disposable?.dispose()
        disposable = adapter.viewData.observe(actor) {
            // Null emissions are skipped, so the callback only ever gets real view data.
            it?.let(callback)
        }
        // Any value the adapter already holds is sent at once through the actor, so a new
        // subscriber is not left empty.
        adapter.viewData.data?.let { data -> actor.execute { callback(data) } }
    }

    fun refresh() {
        moduleManager.refresh()
    }

    companion object {
        const val MODULE_NAME = "pcmQr"
    }
}
