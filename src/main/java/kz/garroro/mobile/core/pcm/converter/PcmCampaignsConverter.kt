/*
 * Common contract that turns the campaigns of one object and its optional JSON config into a
 * converted value, or null.
 */
package kz.garroro.mobile.core.pcm.converter

import kz.garroro.mobile.core.pcm.converter.model.PcmConvertData
import kz.garroro.mobile.core.pcm.repos.model.PcmCampaign
import kz.garroro.mobile.utils.json.JSObject

internal interface PcmCampaignsConverter {


    fun convert(
        campaigns: List<PcmCampaign>,
        config: JSObject?,
    ) : PcmConvertData?
}
