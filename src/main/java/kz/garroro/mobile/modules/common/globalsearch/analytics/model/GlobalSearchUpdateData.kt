/*
 * Pairs an update outcome with an optional error type, both of which are enums from this package.
 */
package kz.garroro.mobile.modules.common.globalsearch.analytics.model

class GlobalSearchUpdateData(
    val update: UpdateResult,
    val errorType: UpdateErrorType?
)
