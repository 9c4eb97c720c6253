/*
 * Holds one campaign parsed from JSON: identity, dates, priority, optional payload and trigger,
 * and a rotation flag.
 */
package kz.garroro.mobile.core.pcm.repos.model

import java.util.Date
import kz.garroro.mobile.core.pcm.analytics.model.PcmCampaignTrigger
import kz.garroro.mobile.utils.json.JSObject

class PcmCampaign(
    val objectId: String,
    val campaignId: String,
    val timestamp: Date,
    val data: JSObject?,
    val priority: Int,
    val startDate : Date,
    val endDate : Date,
    val trigger: PcmCampaignTrigger?,
    val rotation: Boolean
) {
    /**
     * Equal only when both objectId and campaignId match; dates, priority and payload are ignored.
     */
    override fun equals(other: Any?): Boolean {
        return when (other) {
            is PcmCampaign -> objectId == other.objectId && campaignId == other.campaignId
            else -> false
        }
    }

    /**
     * Uses campaignId alone, which stays consistent with equals since equal campaigns share a
     * campaignId.
     */
    override fun hashCode(): Int {
        return campaignId.hashCode()
    }

    companion object {

        /**
         * Reads fields by the short keys oid, cid, udate, sdate and edate; data and trigger come
         * from optional getters.
         */
        val READER = { obj: JSObject ->
            PcmCampaign(
                    obj.getString("oid"),
                    obj.getString("cid"),
                    obj.getDate("udate"),
                    obj.getJSObjectOpt("data"),
                    obj.getInt("priority"),
                    obj.getDate("sdate"),
                    obj.getDate("edate"),
                    PcmCampaignTrigger.fromStringValue(obj.getStringOpt("trigger")),
                /**
                 * rotation is set to false if it is not present on campaign
                 */
                    obj.getBooleanOpt("rotation") ?: false
            )
        }
    }

}
