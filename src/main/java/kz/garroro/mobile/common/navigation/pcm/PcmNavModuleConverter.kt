/*
 * The module converter keeps a PcmNavViewInfo in step with a campaign list. Its observer rebuilds
 * the info with PcmNavCampaignsConverter on every list change, running on
 * pcmManagerWorkerThreadActor, and publishes the result through pcmViewInfo. The value starts as
 * PcmNavViewInfo.EMPTY. dispose detaches the observer, and after that no further updates arrive.
 */
package kz.garroro.mobile.common.navigation.pcm

import kz.garroro.mobile.common.navigation.pcm.view.model.PcmNavViewInfo
import kz.garroro.mobile.core.async.model.ListData
import kz.garroro.mobile.core.async.model.ListDataObservable
import kz.garroro.mobile.core.async.model.ListDataObserver
import kz.garroro.mobile.core.async.model.ScalarMutable
import kz.garroro.mobile.core.async.model.ScalarObservable
import kz.garroro.mobile.core.pcm.pcmManagerWorkerThreadActor
import kz.garroro.mobile.core.pcm.repos.model.PcmCampaign

/**
 * Этот класс обрабатывает кампании, трансформируя их в модели представления которые помнит
 * и знает этот модуль
 */
internal class PcmNavModuleConverter(private val campaigns: ListDataObservable<PcmCampaign>) {

    private val pcmNavViewInfoMutable = ScalarMutable(PcmNavViewInfo.EMPTY)

    val pcmViewInfo: ScalarObservable<PcmNavViewInfo> = pcmNavViewInfoMutable.observable

    private val converter = PcmNavCampaignsConverter()

    private val observer = object : ListDataObserver<PcmCampaign>(pcmManagerWorkerThreadActor) {
        override fun onChanged(data: ListData<PcmCampaign>) {
            val viewInfo = converter.convert(data.items)
            // The new info is published only when it differs from the current value by equals, so
            // observers are not notified of an unchanged result.
            if (pcmNavViewInfoMutable.data != viewInfo) {
                pcmNavViewInfoMutable.data = viewInfo
            }
        }
    }

    /**
     * The init block runs after the property initializers above it. The observer must therefore
     * stay declared before init, or addObserver would receive null.
     */
    init {
        campaigns.addObserver(observer)
    }

    fun dispose() {
        campaigns.removeObserver(observer)
    }
}
