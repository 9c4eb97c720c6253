/*
 * Outcomes sent as the result parameter of a global search event.
 */
package kz.garroro.mobile.modules.common.globalsearch.analytics.model

enum class ResultType {
    CACHE,
    LOADED,
    FAILED
}
