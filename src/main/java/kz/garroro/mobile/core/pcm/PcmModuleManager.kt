/*
 * Contract for a named module exposing observable campaigns, with refresh and dispose operations.
 */
package kz.garroro.mobile.core.pcm

import kz.garroro.mobile.core.async.model.ListDataObservable
import kz.garroro.mobile.core.pcm.repos.model.PcmCampaign

interface PcmModuleManager {
    val name: String
    val campaigns: ListDataObservable<PcmCampaign>
    fun refresh()
    fun dispose()
}
