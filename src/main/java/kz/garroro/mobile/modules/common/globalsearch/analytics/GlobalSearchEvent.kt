package kz.garroro.mobile.modules.common.globalsearch.analytics

import kz.garroro.mobile.common.analytics.AnalyticsEvent
import kz.garroro.mobile.modules.common.globalsearch.analytics.model.CacheStatus
import kz.garroro.mobile.modules.common.globalsearch.analytics.model.ResultType
import kz.garroro.mobile.modules.common.globalsearch.analytics.model.UpdateErrorType
import kz.garroro.mobile.modules.common.globalsearch.analytics.model.UpdateResult
import kz.garroro.mobile.modules.common.globalsearch.analytics.model.UpdateSource

class GlobalSearchEvent(
    from: UpdateSource,
    cache: CacheStatus,
    update: UpdateResult? = null,
    updateError: UpdateErrorType? = null,
    result: ResultType? = null,
    archiveVersion: String? = null
): AnalyticsEvent {
    override val name = "wvGlobalSearch"

    /**
     * Absent optional values stay as null entries, so every event carries the same six keys.
     */
    override val parameters: Map<String, String?> = mapOf(
        "from" to from.name,
        "cache" to cache.name,
        "update" to update?.name,
        "updateError" to updateError?.name,
        "result" to result?.name,
        "archiveVersion" to archiveVersion
    )
}
