/*
 * Converts between the domain PcmCampaign and its Room row. Date fields become epoch milliseconds
 * and back, while the data JSON and trigger are stored as strings. The module name is not on the
 * domain object, so the caller supplies it.
 */
@file:JvmName("PcmStoreKt")

package kz.garroro.mobile.core.pcm.repos.db.store

import java.util.Date
import kz.garroro.mobile.core.pcm.analytics.model.PcmCampaignTrigger
import kz.garroro.mobile.core.pcm.repos.db.entities.PcmCampaignDb
import kz.garroro.mobile.core.pcm.repos.model.PcmCampaign
import kz.garroro.mobile.utils.json.JSObject

internal fun PcmCampaignDb.toPcmCampaign() : PcmCampaign = PcmCampaign(
    objectId,
    id,
    Date(timestamp),
    JSObject(data),
    priority,
    Date(startDate),
    Date(endDate),
    PcmCampaignTrigger.fromStringValue(trigger),
    rotation
)

/**
 * A null data or trigger stays null in the row; toPcmCampaign later passes these values directly
 * to JSObject and fromStringValue.
 */
internal fun PcmCampaign.toPcmCampaignDb(moduleName: String) = PcmCampaignDb(
    campaignId,
    timestamp.time,
    data?.toString(),
    priority,
    startDate.time,
    endDate.time,
    objectId,
    moduleName,
    trigger?.value,
    rotation
)
