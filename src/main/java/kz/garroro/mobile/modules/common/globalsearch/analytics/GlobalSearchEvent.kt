/*
 * Builds the single global search analytics event, in which each constructor value becomes a
 * string parameter under a fixed key and enums are sent by their name. For example,
 * GlobalSearchEvent(UpdateSource.APP, CacheStatus.ACTUAL) yields from=APP and cache=ACTUAL, with
 * null for update, updateError, result and archiveVersion.
 */
package kz.garroro.mobile.modules.common.globalsearch.analytics

import kz.garroro.mobile.common.analytics.AnalyticsEvent
import kz.garroro.mobile.modules.common.globalsearch.analytics.model.CacheStatus
import kz.garroro.mobile.modules.common.globalsearch.analytics.model.ResultType
import kz.garroro.mobile.modules.common.globalsearch.analytics.model.UpdateErrorType
import kz.garroro.mobile.modules.common.globalsearch.analytics.model.UpdateResult
import kz.garroro.mobile.modules.common.globalsearch.analytics.model.UpdateSource

class GlobalSearchEvent(
    from: UpdateSource,
    cacheStatus: CacheStatus,
    update: UpdateResult? = null,
    errorType: UpdateErrorType? = null,
    resultType: ResultType? = null,
    archiveVersion: String? = null
): AnalyticsEvent {
    override val name = "wvGlobalSearch"

    /**
     * All six keys are always present, and optional values that are absent stay in the map as null
     * entries.
     */
    override val parameters: Map<String, String?> = mapOf(
        "from" to from.name,
        "cache" to cacheStatus.name,
        "update" to update?.name,
        "updateError" to errorType?.name,
        "result" to resultType?.name,
        "archiveVersion" to archiveVersion
    )
}
