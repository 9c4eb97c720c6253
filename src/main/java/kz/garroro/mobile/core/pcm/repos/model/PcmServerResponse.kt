/*
 * Holds the campaigns parsed from a server response.
 */
package kz.garroro.mobile.core.pcm.repos.model

import kz.garroro.mobile.utils.json.JSObject

class PcmServerResponse(
    val campaigns: List<PcmCampaign>
) {
    companion object {
        /**
         * Parses each campaigns array entry with PcmCampaign.READER.
         */
        val READER = { obj: JSObject ->
            PcmServerResponse(
                obj.getSafeObjectArrayOpt("campaigns", PcmCampaign.READER)
            )
        }
    }
}
