/*
 * Holds one campaign entry: its object id, campaign type and config name.
 */
package kz.garroro.mobile.core.pcm.converter.model

internal class PcmCampaignItem(
    val objectId: String,
    val type: PcmCampaignType,
    val configName: String,
) {
}
